// 阿里云播放器 SDK 中 UrlSource 的替身（stand-in），按本应用的调用方编写
package com.aliyun.player.source;

public class UrlSource {

    private String uri;
    private String coverPath;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
