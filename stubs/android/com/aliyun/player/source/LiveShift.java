// 阿里云播放器 SDK 中 LiveShift 的替身（stand-in），按本应用的调用方编写
package com.aliyun.player.source;

public class LiveShift {

    //直播地址
    private String url;
    //时移时间线地址
    private String timeLineUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTimeLineUrl() {
        return timeLineUrl;
    }

    public void setTimeLineUrl(String timeLineUrl) {
        this.timeLineUrl = timeLineUrl;
    }
}
