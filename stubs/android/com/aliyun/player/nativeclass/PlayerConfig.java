// 阿里云播放器 SDK 中 PlayerConfig 的替身（stand-in），按本应用的调用方编写
package com.aliyun.player.nativeclass;

public class PlayerConfig {

    //请求来源
    public String mReferrer;
}
