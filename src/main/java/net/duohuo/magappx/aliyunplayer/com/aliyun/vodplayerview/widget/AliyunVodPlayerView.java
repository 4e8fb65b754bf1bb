/*
 * Frame layout that builds its own child views in code and drives two Aliyun players, one for
 * on-demand urls and one for live time-shift; currentPlayer points at the one last given a source.
 * Each player's listeners act only while it is current, so events from the idle player never touch
 * the UI. refreshUi is the single place that rewrites the url text, the state label and the cover
 * visibility from currentPlayer's state, and runs after source and lifecycle changes. Screen mode
 * is tracked locally and reported to the host only when the user switches it. onDestroy releases
 * both players, and a later source or config call recreates them.
 */
package net.duohuo.magappx.aliyunplayer.com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.player.AliLiveShiftPlayer;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.LiveShift;
import com.aliyun.player.source.UrlSource;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.widget.ScreenMode;

/**
 * 播放器控件：封面、画面（显示播放地址）、播放状态、错误重试、全屏切换
 * 子控件 tag：render 画面、cover 封面、state 播放状态、screen_mode 全屏按钮、error 错误面板、error_msg 错误信息、retry 重试
 */
public class AliyunVodPlayerView extends FrameLayout {

    /**
     * Picks the accent color used by setTheme.
     */
    public enum Theme { Blue, Green, Orange, Red }

    /**
     * Told only of user-driven switches, always with isStatus false.
     */
    public interface OnchangeScreenMode {
        void onchangeScreenMode(ScreenMode screenMode, boolean isStatus);
    }

    /**
     * When set, retry calls this instead of preparing the current player again.
     */
    public interface OnListenerReTry {
        void onListenerReTry();
    }

    //直播时移播放器
    public AliLiveShiftPlayer aliLiveShiftPlayer;
    //点播播放器
    private AliPlayer aliPlayer;
    //当前使用的播放器
    private AliPlayer currentPlayer;

    private TextView renderV;
    private FrescoImageView coverV;
    private TextView stateV;
    private TextView screenModeV;
    private LinearLayout errorV;
    private TextView errorMsgV;
    private TextView retryV;
    private View naviBackV;

    /**
     * Starts Small; updateScreenModeBtn is its only writer.
     */
    private ScreenMode mScreenMode = ScreenMode.Small;
    /**
     * Kept so players made again later get the same setting.
     */
    private boolean tvAutoPlay;
    private boolean circlePlay;
    private boolean isLive;
    //当前资源是否已开始播放过（隐藏封面）
    private boolean started;
    /**
     * Live start time, applied to the time-shift player on each recreation and each live source; 0
     * after onDestroy.
     */
    private long currentTime;
    /**
     * The cover shows only while this is non-empty and the current source has not started.
     */
    private String coverUri;

    private IPlayer.OnErrorListener onErrorListener;
    private OnchangeScreenMode onchangeScreenMode;
    private OnListenerReTry onListenerReTry;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        // Child views first: againinit ends in refreshUi, which writes to them.
        againinit();
    }

    private void initViews() {
        setBackgroundColor(0xFF000000);
        //画面：显示正在播放的地址
        renderV = new TextView(getContext());
        renderV.setTag("render");
        renderV.setTextColor(0xFFFFFFFF);
        renderV.setTextSize(12);
        renderV.setGravity(Gravity.CENTER);
        renderV.setPadding(dp(12), dp(12), dp(12), dp(12));
        // Children stack in add order, so later ones draw over the render text.
        addView(renderV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //封面
        coverV = new FrescoImageView(getContext());
        coverV.setTag("cover");
        coverV.setVisibility(GONE);
        addView(coverV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //播放状态，点击播放/暂停
        stateV = new TextView(getContext());
        stateV.setTag("state");
        stateV.setTextSize(12);
        stateV.setPadding(dp(10), dp(6), dp(10), dp(6));
        stateV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the current player; with no source neither call does anything.
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        addView(stateV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        //全屏切换
        screenModeV = new TextView(getContext());
        screenModeV.setTag("screen_mode");
        screenModeV.setTextSize(12);
        screenModeV.setPadding(dp(10), dp(6), dp(10), dp(6));
        screenModeV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchScreenMode(mScreenMode == ScreenMode.Full ? ScreenMode.Small : ScreenMode.Full);
            }
        });
        addView(screenModeV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        //错误面板
        errorV = new LinearLayout(getContext());
        errorV.setTag("error");
        errorV.setOrientation(LinearLayout.VERTICAL);
        errorV.setGravity(Gravity.CENTER);
        errorV.setBackgroundColor(0xCC000000);
        // Clickable so taps on the panel do not reach the controls beneath it.
        errorV.setClickable(true);
        errorV.setVisibility(GONE);
        errorMsgV = new TextView(getContext());
        errorMsgV.setTag("error_msg");
        errorMsgV.setTextColor(0xFFFFFFFF);
        errorMsgV.setGravity(Gravity.CENTER);
        errorV.addView(errorMsgV, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryV = new TextView(getContext());
        retryV.setTag("retry");
        retryV.setText("重试");
        retryV.setTextColor(0xFFFFFFFF);
        retryV.setPadding(dp(20), dp(6), dp(20), dp(6));
        retryV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel first; the host callback, when set, replaces the default
                // prepare.
                errorV.setVisibility(GONE);
                if (onListenerReTry != null) {
                    onListenerReTry.onListenerReTry();
                } else if (currentPlayer != null) {
                    currentPlayer.prepare();
                }
            }
        });
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = dp(12);
        errorV.addView(retryV, retryParams);
        addView(errorV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Default colors and a Small-mode label.
        setTheme(Theme.Blue);
        updateScreenModeBtn(false);
    }

    private int dp(int value) {
        return IUtil.dip2px(getContext(), value);
    }

    /**
     * 重新创建播放器（onDestroy 之后调用）
     */
    public void againinit() {
        // Old players are released before new ones are made; currentPlayer stays null until the
        // next source.
        releasePlayers();
        aliPlayer = new AliPlayer();
        aliLiveShiftPlayer = new AliLiveShiftPlayer();
        // Both get the same listeners and the saved auto-play and loop flags.
        bindPlayer(aliPlayer);
        bindPlayer(aliLiveShiftPlayer);
        // Restores the saved live time after recreation.
        aliLiveShiftPlayer.setLiveTime(currentTime);
        refreshUi();
    }

    private void bindPlayer(final AliPlayer player) {
        player.setAutoPlay(tvAutoPlay);
        player.setLoop(circlePlay);
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // State changes of the idle player are ignored, since only the current one is
                // shown.
                if (player == currentPlayer) {
                    refreshUi();
                }
            }
        });
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (player != currentPlayer) {
                    return;
                }
                errorV.setVisibility(GONE);
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                if (player != currentPlayer) {
                    return;
                }
                // Falls back to a fixed message when the SDK gives no text.
                errorMsgV.setText(errorInfo == null || errorInfo.getMsg() == null ? "播放出错" : errorInfo.getMsg());
                errorV.setVisibility(VISIBLE);
                // The host listener is told after the panel is shown.
                if (onErrorListener != null) {
                    onErrorListener.onError(errorInfo);
                }
            }
        });
    }

    private void releasePlayers() {
        if (aliPlayer != null) {
            aliPlayer.release();
        }
        if (aliLiveShiftPlayer != null) {
            aliLiveShiftPlayer.release();
        }
        aliPlayer = null;
        aliLiveShiftPlayer = null;
        // Nulls tell ensurePlayers to recreate.
        currentPlayer = null;
    }

    private void ensurePlayers() {
        // Recreates both if either is missing, as after onDestroy.
        if (aliPlayer == null || aliLiveShiftPlayer == null) {
            againinit();
        }
    }

    /**
     * 释放播放器
     */
    public void onDestroy() {
        releasePlayers();
        // Resets per-source state so the view starts fresh on the next source.
        currentTime = 0;
        isLive = false;
        started = false;
        errorV.setVisibility(GONE);
        refreshUi();
    }

    //刷新画面文字、播放状态、封面
    private void refreshUi() {
        String text = "";
        // An identity check tells which player is current; the time-shift line is added only when
        // isLive is set and a timeline url exists.
        if (currentPlayer != null && currentPlayer == aliLiveShiftPlayer) {
            text = "直播 " + nonNull(currentPlayer.getUrl());
            LiveShift liveShift = aliLiveShiftPlayer.getLiveShift();
            if (isLive && liveShift != null && !TextUtils.isEmpty(liveShift.getTimeLineUrl())) {
                text += "\n时移 " + liveShift.getTimeLineUrl();
            }
        } else if (currentPlayer != null) {
            text = "点播 " + nonNull(currentPlayer.getUrl());
        }
        renderV.setText(text);
        int state = currentPlayer == null ? IPlayer.STATE_IDLE : currentPlayer.getState();
        if (state == IPlayer.STATE_STARTED) {
            // Once set, started is cleared only by a new source or onDestroy.
            started = true;
        }
        stateV.setText(stateText(state));
        // Example: cover set and a new source preparing, cover visible; first STARTED state hides
        // it until the next source.
        coverV.setVisibility(!started && !TextUtils.isEmpty(coverUri) ? VISIBLE : GONE);
    }

    private static String stateText(int state) {
        switch (state) {
            case IPlayer.STATE_PREPARING:
                return "加载中";
            case IPlayer.STATE_PREPARED:
                return "已就绪";
            case IPlayer.STATE_STARTED:
                return "播放中";
            case IPlayer.STATE_PAUSED:
                return "已暂停";
            case IPlayer.STATE_STOPPED:
                return "已停止";
            case IPlayer.STATE_ERROR:
                return "播放出错";
            default:
                // Every other state code, idle included, shows the not-playing label.
                return "未播放";
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Each theme maps to one ARGB color for the two control labels and the retry background; any
     * other value, null included, gets the Blue color.
     */
    public void setTheme(Theme theme) {
        int color;
        if (theme == Theme.Green) {
            color = 0xFF43A047;
        } else if (theme == Theme.Orange) {
            color = 0xFFFB8C00;
        } else if (theme == Theme.Red) {
            color = 0xFFE53935;
        } else {
            color = 0xFF1E88E5;
        }
        stateV.setTextColor(color);
        screenModeV.setTextColor(color);
        retryV.setBackgroundColor(color);
    }

    //准备好后自动播放
    public void setTvAutoPlay(boolean autoPlay) {
        tvAutoPlay = autoPlay;
        // Null checks cover the gap after onDestroy; the field is applied later through
        // bindPlayer.
        if (aliPlayer != null) {
            aliPlayer.setAutoPlay(autoPlay);
        }
        if (aliLiveShiftPlayer != null) {
            aliLiveShiftPlayer.setAutoPlay(autoPlay);
        }
    }

    //循环播放
    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
        if (aliPlayer != null) {
            aliPlayer.setLoop(circlePlay);
        }
        if (aliLiveShiftPlayer != null) {
            aliLiveShiftPlayer.setLoop(circlePlay);
        }
    }

    public void setCoverUri(String uri) {
        coverUri = uri;
        // A null or empty uri leaves the cover hidden by refreshUi.
        coverV.loadView(uri, android.R.color.black);
        refreshUi();
    }

    //点播地址
    public void setLocalSource(UrlSource source) {
        // Recreates players after onDestroy before using them.
        ensurePlayers();
        // The other player is stopped so only one source plays.
        aliLiveShiftPlayer.stop();
        currentPlayer = aliPlayer;
        // Reset so the cover shows again until this source starts.
        started = false;
        errorV.setVisibility(GONE);
        aliPlayer.setDataSource(source);
        aliPlayer.prepare();
        refreshUi();
    }

    //直播（时移）地址
    public void setLiveSource(LiveShift liveShift) {
        ensurePlayers();
        aliPlayer.stop();
        currentPlayer = aliLiveShiftPlayer;
        started = false;
        errorV.setVisibility(GONE);
        aliLiveShiftPlayer.setDataSource(liveShift);
        // The saved live time is applied before prepare.
        aliLiveShiftPlayer.setLiveTime(currentTime);
        aliLiveShiftPlayer.prepare();
        refreshUi();
    }

    public PlayerConfig getPlayerConfig() {
        ensurePlayers();
        // Reads from the on-demand player only; setPlayerConfig writes to both.
        return aliPlayer.getConfig();
    }

    public void setPlayerConfig(PlayerConfig config) {
        ensurePlayers();
        aliPlayer.setConfig(config);
        aliLiveShiftPlayer.setConfig(config);
    }

    //直播当前时间（毫秒）
    public void setCurrentTime(long time) {
        currentTime = time;
        // Saved even without a player, so the next recreation or live source applies it.
        if (aliLiveShiftPlayer != null) {
            aliLiveShiftPlayer.setLiveTime(time);
        }
    }

    public void clearTime() {
        setCurrentTime(0);
    }

    //是否时移直播
    public void setLive(boolean live) {
        // Only changes whether refreshUi adds the timeline line.
        isLive = live;
        refreshUi();
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    //亮度由宿主窗口决定，这里没有画面需要调整
    public void setScreenBrightness(int brightness) {
    }

    public void setOnchangeScreenMode(OnchangeScreenMode listener) {
        onchangeScreenMode = listener;
    }

    public void setOnListenerReTry(OnListenerReTry listener) {
        onListenerReTry = listener;
    }

    //外部的返回按钮：全屏时显示，点击回到小屏（宿主已设点击事件时保留宿主的）
    public void setNaviBackV(View view) {
        naviBackV = view;
        if (naviBackV == null) {
            return;
        }
        // Shown at once if already full screen.
        if (mScreenMode == ScreenMode.Full) {
            naviBackV.setVisibility(VISIBLE);
        }
        if (naviBackV.hasOnClickListeners()) {
            return;
        }
        naviBackV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchScreenMode(ScreenMode.Small);
            }
        });
    }

    //用户切换：更新自己并通知宿主
    private void switchScreenMode(ScreenMode mode) {
        // Local mode is updated first, so the host callback sees the new state.
        changeScreenMode(mode, false);
        if (onchangeScreenMode != null) {
            onchangeScreenMode.onchangeScreenMode(mode, false);
        }
    }

    //只更新自己的模式和按钮，不回调监听
    public void changeScreenMode(ScreenMode mode, boolean isStatus) {
        // Updating the button writes mScreenMode, so the check below tests the new mode: switching
        // to Full shows naviBackV.
        updateScreenModeBtn(mode == ScreenMode.Full);
        if (mScreenMode == ScreenMode.Full && naviBackV != null) {
            naviBackV.setVisibility(VISIBLE);
        }
    }

    public void updateScreenModeBtn(boolean isFull) {
        mScreenMode = isFull ? ScreenMode.Full : ScreenMode.Small;
        screenModeV.setText(isFull ? "退出全屏" : "全屏");
    }

    public void onStop() {
        // Both are stopped but kept, so no recreation is needed after onStop.
        if (aliPlayer != null) {
            aliPlayer.stop();
        }
        if (aliLiveShiftPlayer != null) {
            aliLiveShiftPlayer.stop();
        }
        refreshUi();
    }

    public void onResume() {
        // Shows the controls again and refreshes labels from the current state.
        showControlView();
        refreshUi();
    }

    public void start() {
        // Does nothing until a source has been set.
        if (currentPlayer != null) {
            currentPlayer.start();
        }
    }

    private void pause() {
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return currentPlayer != null && currentPlayer.isPlaying();
    }

    public void showControlView() {
        stateV.setVisibility(VISIBLE);
        screenModeV.setVisibility(VISIBLE);
    }

    /**
     * 全屏时按返回键回到小屏并返回 false，其他情况返回 true
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mScreenMode == ScreenMode.Full) {
            switchScreenMode(ScreenMode.Small);
            return false;
        }
        // Other keys, and back in Small mode, take no action here.
        return true;
    }
}
