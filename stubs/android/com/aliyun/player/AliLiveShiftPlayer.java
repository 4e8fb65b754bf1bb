// 阿里云播放器 SDK 中 AliLiveShiftPlayer（直播时移播放器）的替身（stand-in），按本应用的调用方编写
package com.aliyun.player;

import android.os.SystemClock;

import com.aliyun.player.source.LiveShift;

public class AliLiveShiftPlayer extends AliPlayer {

    private LiveShift liveShift;
    //直播时间（毫秒），0 表示未设置（取当前时间）
    private long liveTime;
    //开始播放的时刻，-1 表示未在播放
    private long playingSince = -1;

    public void setDataSource(LiveShift source) {
        liveShift = source;
        setUrl(source == null ? null : source.getUrl());
    }

    public LiveShift getLiveShift() {
        return liveShift;
    }

    //设置当前直播时间（毫秒）
    public void setLiveTime(long time) {
        liveTime = time;
        playingSince = isPlaying() ? SystemClock.elapsedRealtime() : -1;
    }

    //当前直播时间 = 设置的时间 + 播放经过的时间
    public long getCurrentLiveTime() {
        if (liveTime <= 0) {
            return System.currentTimeMillis();
        }
        return liveTime + (playingSince >= 0 ? SystemClock.elapsedRealtime() - playingSince : 0);
    }

    public void seekToLiveTime(long time) {
        // Here a seek only resets the stub's clock to the given time, while the SDK moves the
        // stream itself to that point.
        setLiveTime(time);
    }

    @Override
    protected void onStateChanged(int oldState, int newState) {
        if (newState == STATE_STARTED) {
            playingSince = SystemClock.elapsedRealtime();
        } else if (oldState == STATE_STARTED) {
            if (liveTime > 0) {
                liveTime = getCurrentLiveTime();
            }
            playingSince = -1;
        }
    }
}
