// 阿里云播放器 SDK 中 IPlayer 的替身（stand-in），按本应用的调用方编写：不解码、不联网
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;

public interface IPlayer {

    //播放状态
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_STARTED = 3;
    int STATE_PAUSED = 4;
    int STATE_STOPPED = 5;
    int STATE_ERROR = 7;
    int STATE_RELEASED = 8;

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    int getState();

    void setAutoPlay(boolean autoPlay);

    void setLoop(boolean loop);

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);
}
