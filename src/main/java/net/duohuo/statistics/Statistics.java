/*
 * Static hooks for analytics events: app start and stop, browsing, comments, shares, favourites,
 * likes, video watching, login and live video. Every method body here is empty, so calls have no
 * effect.
 */
package net.duohuo.statistics;

import android.content.Context;

import java.util.Map;

public class Statistics {

    /**
     * Accepts a context and parameter map but does nothing with either.
     */
    public static void init(Context context, Map params){
    }

    public static void startApp(String activityName){

    }

    public static void stopApp(){

    }

    //浏览动态
    public static void browse(Context context, Map params, Map extra){
    }

    public static void comment(Context context, Map params, Map extra){
    }

    //分享
    public static void share(Context context, Map params, Map extra){
    }

    //收藏
    public static void collection(Context context, Map params, Map extra){
    }

    public static void thumbsUp(Context context, Map params, Map extra){
    }


    public static void watchVideo(Context context, Map params, Map extra){
    }

    /**
     * startWatchVideo and endWatchVideo are named as a pair, but neither keeps any state, so they
     * can be called in any order.
     */
    public static void startWatchVideo(Context context, Map params, Map extra){
    }

    public static void endWatchVideo(Context context, Map params, Map extra){
    }

    public static void login(Context context, Map params, Map extra){
    }

    public static void liveVideo(Context context, Map params, Map extra){
    }

}
