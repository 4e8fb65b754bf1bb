/*
 * Turns a link string into an Intent and starts it. Web links go to the system viewer for that
 * Uri; any other scheme is routed by host against the annotations of the classes in pages, with
 * query params copied as strings into a Bundle. An Activity page gets them as extras, while a
 * Fragment page is shown inside FragmentDisplayActivity with its class name and the Bundle as
 * args.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.sva.WatchTvDetailActivity;
import net.duohuo.magappx.sva.fragment.WatchTVFragment;

/**
 * 链接跳转：http(s) 用浏览器打开；scheme://name?k=v 打开 @SchemeName 为 name 的页面，
 * 或用 FragmentDisplayActivity 显示 @FragmentSchemeName 为 name 的 Fragment，参数都作字符串传入
 */
public class UrlScheme {

    //可由链接打开的页面
    static final Class[] pages = {WatchTvDetailActivity.class, WatchTVFragment.class};

    /**
     * A null or empty link does nothing; a link with no matching page is only logged.
     */
    public static void toUrl(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        Intent intent;
        // Scheme comparison ignores case, so HTTPS links also go to the viewer.
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            Bundle params = new Bundle();
            //tel:、mailto: 等不透明链接没有参数，也没有页面
            if (!uri.isOpaque()) {
                for (String key : uri.getQueryParameterNames()) {
                    params.putString(key, uri.getQueryParameter(key));
                }
            }
            intent = null;
            // Each class is checked; if two share a host name, the later one in pages wins.
            for (Class page : pages) {
                SchemeName schemeName = (SchemeName) page.getAnnotation(SchemeName.class);
                FragmentSchemeName fragmentSchemeName = (FragmentSchemeName) page.getAnnotation(FragmentSchemeName.class);
                // A link with no host matches nothing, since equalsIgnoreCase returns false for
                // null.
                if (schemeName != null && schemeName.value().equalsIgnoreCase(uri.getHost())) {
                    intent = new Intent(context, page).putExtras(params);
                } else if (fragmentSchemeName != null && fragmentSchemeName.value().equalsIgnoreCase(uri.getHost())) {
                    intent = new Intent(context, FragmentDisplayActivity.class)
                            .putExtra(FragmentDisplayActivity.FRAGMENT, page.getName())
                            .putExtra(FragmentDisplayActivity.ARGS, params);
                }
            }
            if (intent == null) {
                LogUtil.e("UrlScheme", "no page for " + link);
                return;
            }
        }
        // Starting an Activity from a non-Activity Context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
