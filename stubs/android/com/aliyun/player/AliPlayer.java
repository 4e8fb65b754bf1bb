// 阿里云播放器 SDK 中 AliPlayer 的替身（stand-in），按本应用的调用方编写：不解码、不联网，只记录状态
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {

    //回调都投递到主线程
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private int state = STATE_IDLE;
    private boolean autoPlay;
    private boolean loop;
    //准备完成后开始播放
    private boolean startOnPrepared;
    private PlayerConfig config = new PlayerConfig();
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnStateChangedListener stateListener;

    public void setDataSource(UrlSource source) {
        setUrl(source == null ? null : source.getUri());
    }

    protected void setUrl(String url) {
        if (state == STATE_RELEASED) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        startOnPrepared = false;
        this.url = url;
        setState(STATE_IDLE);
    }

    //当前播放地址
    public String getUrl() {
        return url;
    }

    @Override
    public void prepare() {
        if (state == STATE_RELEASED) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        startOnPrepared = false;
        setState(STATE_PREPARING);
        final String target = url;
        // Preparing here only waits one main-thread pass and fails just on an empty address, while
        // the SDK opens the stream and can report load or format errors.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(target)) {
                    startOnPrepared = false;
                    setState(STATE_ERROR);
                    ErrorInfo info = new ErrorInfo();
                    info.setMsg("播放地址为空");
                    if (errorListener != null) {
                        errorListener.onError(info);
                    }
                    return;
                }
                boolean play = autoPlay || startOnPrepared;
                startOnPrepared = false;
                setState(STATE_PREPARED);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (play && state == STATE_PREPARED) {
                    start();
                }
            }
        });
    }

    @Override
    public void start() {
        switch (state) {
            case STATE_PREPARED:
            case STATE_PAUSED:
                setState(STATE_STARTED);
                break;
            case STATE_PREPARING:
                startOnPrepared = true;
                break;
            case STATE_IDLE:
            case STATE_STOPPED:
                //停止后再开始：重新准备
                if (!TextUtils.isEmpty(url)) {
                    prepare();
                    startOnPrepared = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        if (state == STATE_STARTED) {
            setState(STATE_PAUSED);
        } else if (state == STATE_PREPARING) {
            startOnPrepared = false;
        }
    }

    @Override
    public void stop() {
        if (state == STATE_RELEASED) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        startOnPrepared = false;
        if (state != STATE_IDLE) {
            setState(STATE_STOPPED);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        preparedListener = null;
        errorListener = null;
        stateListener = null;
        setState(STATE_RELEASED);
    }

    protected void setState(int newState) {
        if (state == newState) {
            return;
        }
        int old = state;
        state = newState;
        onStateChanged(old, newState);
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    protected void onStateChanged(int oldState, int newState) {
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setLoop(boolean loop) {
        // Nothing in this stub reads the flag, so playback never restarts, while in the SDK it
        // replays the source when it ends.
        this.loop = loop;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        // The config is only stored here, so fields such as mReferrer reach no request, unlike the
        // SDK, which applies it to playback.
        this.config = config == null ? new PlayerConfig() : config;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }
}
