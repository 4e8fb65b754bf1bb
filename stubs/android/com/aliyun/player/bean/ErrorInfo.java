// 阿里云播放器 SDK 中 ErrorInfo 的替身（stand-in），按本应用的调用方编写
package com.aliyun.player.bean;

public class ErrorInfo {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
