/*
 * Shows a TV channel screen with a left list of entries loaded by channel and group id, a right
 * list of programmes for the selected entry, and a player box above them. A successful left load
 * stores the raw and parsed entries and calls setRightData(0). setRightData fills the right
 * adapter, picks the first programme or the one flagged as now playing, and hands its link to
 * setVideo. setVideo rebuilds the player on every call and picks either a plain URL source or a
 * live source, with a time-shift timeline URL when the site config and now-playing flag allow one.
 * Orientation watchdog, player callbacks and lifecycle methods keep the box size, bar visibility
 * and isFullScreen in step.
 */
package net.duohuo.magappx.sva;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.LiveShift;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.aliyunplayer.com.aliyun.vodplayerview.view.gesturedialog.BrightnessDialog;
import net.duohuo.magappx.aliyunplayer.com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.OrientationWatchDog;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.common.widget.ScreenMode;
import net.duohuo.magappx.sva.dataview.WatchTvDetailLeftDataView;
import net.duohuo.magappx.sva.dataview.WatchTvDetailRightDataView;
import net.duohuo.magappx.sva.model.RightTVItem;
import net.duohuo.magappx.sva.model.WatchTvDetailLeftItem;
import net.duohuo.magappx.sva.model.WatchTvDetailRightItem;

@SchemeName(value = "televisionDetail")
public class WatchTvDetailActivity extends MagBaseActivity {


    /**
     * Filled from the intent by the generated proxy and sent as group_id with the left list
     * request.
     */
    @Extra
    String groupId;
    @Extra(def = "看电视")
    String title;
    /**
     * Sent as channel_id with the left list request.
     */
    @Extra
    String channelId;

    @BindView(R.id.listleft)
    ListView listLeft;
    @BindView(R.id.listright)
    ListView listRight;
    @BindView(R.id.empty_box)
    ViewStub stub;
    /**
     * Inflated once in onCreate from the stub and used as the right list's empty view, so it shows
     * whenever the right adapter holds no programmes.
     */
    View viewStub;
    TypefaceTextView emptyV;
    @BindView(R.id.navi_back_text)
    TextView naviBackTextV;
    @BindView(R.id.navi_backs)
    View naviBackV;
    @BindView(R.id.navigator_bar)
    View navigatorBar;
    @BindView(R.id.video_pay_box)
    ViewGroup videoPayBoxV;

    DataPageAdapter adapterLeft;
    DataPageAdapter adapterRight;
    /**
     * Raw array from the last successful left load; the left click handler ignores clicks while it
     * is empty.
     */
    JSONArray list = new JSONArray();
    /**
     * Typed copy of list; entry p's getList() holds the programmes that setRightData(p) shows on
     * the right.
     */
    List<WatchTvDetailLeftItem> listLeftItems;
    private boolean portrait;
    /**
     * Tracks whether the player box fills the screen; naviBackClick acts only while it is true.
     */
    public boolean isFullScreen =false;
    /**
     * Read only by changedToPortraits, so the sensor can return to portrait only after a switch to
     * Full has been recorded here.
     */
    private ScreenMode mCurrentScreenMode = ScreenMode.Small;

    private OrientationWatchDog mOrientationWatchDog;
    /**
     * True when the current programme is flagged as now playing; setVideo and onResume need it
     * before they use time-shift live playback.
     */
    private boolean isNow;
    private String picUrl;
    private String videoPath;
    /**
     * Source code of the current programme; the value "7" makes setVideo set a referrer and pass
     * URLs through UrlUtils.addUrl.
     */
    private String source;
    /**
     * 播放器
     */
    @BindView(R.id.video_view)
    AliyunVodPlayerView mAliyunVodPlayerView;

    /**
     * Multiplies the right adapter's row count. At 1 the real count is used; at 3 with 4
     * programmes the list shows 12 rows, and row 5 maps to programme 5 % 4 = 1.
     */
    private int looperCount = 1;

    SiteConfig siteConfig;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_tv_detail_activity);
        setTitle(title);
        naviBackTextV.setText("  ");
        //播放器区域按16:9设置
        ViewGroup.LayoutParams layoutParams = videoPayBoxV.getLayoutParams();
        // Sizes the box to 16:9 from the display width; a width of 1080 gives 1080 * 9 / 16 = 607
        // after integer division.
        layoutParams.width = IUtil.getDisplayWidth();
        layoutParams.height = layoutParams.width * 9 / 16;
        videoPayBoxV.setLayoutParams(layoutParams);

        siteConfig = Ioc.get(SiteConfig.class);
        // A ViewStub can be inflated only once, and this must happen before init, which installs
        // the result as the right list's empty view.
        viewStub = stub.inflate();
        emptyV = viewStub.findViewById(R.id.empty);
        // init starts the left load; the watchdog is only set up here and begins listening in
        // onResume.
        init();
        initOrientationWatchdog();

    }

    /*
       * 初始化横竖屏监听
       */
    private void initOrientationWatchdog() {
        // Reuses an existing watchdog instead of creating a second one.
        if (mOrientationWatchDog == null) {
            mOrientationWatchDog = new OrientationWatchDog(getActivity());
        }
        mOrientationWatchDog.setOnOrientationListener(new OrientationWatchDog.OnOrientationListener() {

            @Override
            public void changedToLandForwardScape(boolean fromPortraitScreen) {
                changedToLandForwardScapes(fromPortraitScreen);
            }

            @Override
            public void changedToLandReverseScape(boolean fromPortraitScreen) {
                changedToLandReverseScapes(fromPortraitScreen);
            }

            @Override
            public void changedToPortrait(boolean fromLandForwardScreen) {
                changedToPortraits(fromLandForwardScreen);
            }
        });
    }

    /*
     * 横屏监听实现，通过视图判定，横竖屏只能二选一
     */
    private void changedToLandForwardScapes(boolean fromPortraitScreen) {//横
        //通过视图判定，还剩全屏和半全屏，只需执行一次
        if (!fromPortraitScreen) {
            // Only a turn that starts in portrait switches to full screen; a turn between the two
            // landscape sides is ignored.
            return;
        }
        // Forward landscape passes false, so changeScreenMode requests normal landscape; the
        // reverse handler passes true for reverse landscape. The player view is told false in both
        // cases.
        changeScreenMode(ScreenMode.Full, false);
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.changeScreenMode(ScreenMode.Full, false);
        }
    }

    private void changedToLandReverseScapes(boolean fromPortraitScreen) {//横
        //通过视图判定，还剩全屏和半全屏，只需执行一次
        if (!fromPortraitScreen) {
            return;
        }
        changeScreenMode(ScreenMode.Full, true);
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.changeScreenMode(ScreenMode.Full, false);
        }
    }

    /**
     * 切到竖屏
     */
    private void changedToPortraits(boolean fromLandForwardScreen) {
        //只有处于全屏下，方向感应才能切换竖屏
        if (mCurrentScreenMode == ScreenMode.Full) {
            // A sensor turn back to portrait is honoured only when it comes from forward
            // landscape; a turn from reverse landscape leaves full screen as it is.
            if (fromLandForwardScreen) {
                changeScreenMode(ScreenMode.Small, false);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.changeScreenMode(ScreenMode.Small, false);
                }
            }
        }
    }

    /**
     * 屏幕横竖屏切换实际操作的方法
     */
    public void changeScreenMode(ScreenMode mode, boolean statusBar) {
        // The mode is stored first, and the layout work below runs even when the mode has not
        // changed.
        if (mode != mCurrentScreenMode) {
            mCurrentScreenMode = mode;
        }
        // 全屏
        if (mode == ScreenMode.Full) {
            //记录播放器在全屏或小屏时的状态
            isFullScreen = true;
            // The statusBar flag chooses the landscape side: true gives reverse landscape, false
            // normal landscape.
            if (statusBar) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            ViewGroup.LayoutParams params = videoPayBoxV.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPayBoxV.setLayoutParams(params);
            // In full screen the navigator bar is hidden and the separate back button is shown in
            // its place; the Small branch reverses this.
            navigatorBar.setVisibility(View.GONE);
            naviBackV.setVisibility(View.VISIBLE);
        } else if (mode == ScreenMode.Small) { //小屏
            //记录播放器在全屏或小屏时的状态
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup.LayoutParams params = videoPayBoxV.getLayoutParams();
            params.width = IUtil.getDisplayWidth();
            // Returns the box to the same 16:9 size that onCreate set.
            params.height = params.width * 9 / 16;
            videoPayBoxV.setLayoutParams(params);
            navigatorBar.setVisibility(View.VISIBLE);
            naviBackV.setVisibility(View.GONE);
        }
    }

    private void init() {
        // The left list is a paged request filtered by channel_id and group_id; the highlighted
        // entry is held in a static field on the data view, so it is reset to the first row here.
        adapterLeft = new DataPageAdapter(getActivity(), "https://app.tvportal.example/mag/city/v1/amusement/getChannelTvList", WatchTvDetailLeftItem.class, WatchTvDetailLeftDataView.class);
        adapterLeft.param("channel_id", channelId);
        adapterLeft.param("group_id", groupId);
        adapterLeft.refresh();
        listLeft.setAdapter(adapterLeft);
        WatchTvDetailLeftDataView.selection = 0;
        adapterLeft.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int pageNo) {
                // On success, background_url becomes the player cover, the rows replace list and
                // are parsed into listLeftItems, and the first entry's programmes are shown.
                if (task.getResult().success()) {
                    picUrl = SafeJsonUtil.getString(task.getResult().json(), "background_url");
                    list.clear();
                    list = task.getResult().getList();
                    listLeftItems = JSON.parseArray(list.toJSONString(), WatchTvDetailLeftItem.class);
                    setRightData(0);
                }
            }
        });
        listRight.setEmptyView(viewStub);

        // The right adapter gets an empty URL and is filled by hand in setRightData; its overrides
        // map every position back into the real data with a modulo so that looperCount can repeat
        // rows.
        adapterRight = new DataPageAdapter(getActivity(), "", WatchTvDetailRightItem.class, WatchTvDetailRightDataView.class) {
            @Override
            public int getCount() {
                if (looperCount == 1) {
                    return super.getCount();
                } else {
                    return super.getCount() * looperCount;
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position % super.getCount(), convertView, parent);
            }

            @Override
            public Object getItem(int position) {
                return super.getItem(position % super.getCount());
            }

            @Override
            public <T> T getTItem(int position) {
                return super.getTItem(position % super.getCount());
            }
        };
        listRight.setAdapter(adapterRight);

        listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicks before the left data has loaded are ignored.
                if (list == null || list.size() <= 0) {
                    return;
                }
                // Stops the current stream, moves the static left highlight to the tapped row and
                // redraws it, then loads that entry's programmes.
                mAliyunVodPlayerView.onStop();
                WatchTvDetailLeftDataView.selection = i;
                adapterLeft.notifyDataSetChanged();
                setRightData(i);
            }
        });
        adapterRight.setOnClickCallBack(new BeanAdapter.OnClickCallBack() {
            @Override
            public void OnClickCallBack(Object o, int i) {
                // Any exception in this handler is swallowed, and fields already written before it
                // stay changed. Java's split drops trailing empty parts, so "L,," gives one part
                // and keeps the earlier source and isNow, while "L,7,1" sets source to "7" and
                // isNow to true.
                try {
                    // The click payload is a comma-separated string in this order: link, source
                    // code, then an is-now flag where "1" means true. Missing trailing fields
                    // leave the earlier source and isNow values unchanged.
                    String[] split = o.toString().split(",");

                    // An empty link stops here, before any field is written, the current playback
                    // is stopped or the selection moves.
                    if (TextUtils.isEmpty(split[0])) {
                        showToast("请先配置播放链接");
                        return;
                    }
                    videoPath = split[0];
                    if (split.length > 1) {
                        source = split[1];
                    }
                    if (split.length > 2) {
                        isNow = "1".equals(split[2]);
                    }
                    // Playback is stopped and restarted with the new link before the right
                    // highlight moves to the tapped row.
                    mAliyunVodPlayerView.onStop();
                    setVideo(picUrl, videoPath);

                    WatchTvDetailRightDataView.selection = i;
                    adapterRight.notifyDataSetChanged();
                } catch (Exception e) {

                }

            }
        });
    }

    private void setRightData(int p) {
        // With no parsed left entries there is nothing to show, and the right list is left as it
        // was.
        if (listLeftItems == null || listLeftItems.size() <= 0) {
            return;
        }
        adapterRight.clear();
        listRightItems.clear();
        // p must be a valid index into listLeftItems; callers pass 0 or the tapped left row.
        listRightItems = JSON.parseArray(listLeftItems.get(p).getList().toString(), WatchTvDetailRightItem.class);

        adapterRight.addAll(listRightItems);
        adapterRight.notifyDataSetChanged();
        // A day with no programmes leaves the right list empty, so its empty view shows.
        if (listRightItems.isEmpty()) {
            return;
        }
        // The first programme is played and selected by default, so the player always has
        // something to play even when no programme is flagged as now playing.
        source = listRightItems.get(0).getCodeSource();
        videoPath = listRightItems.get(0).getLink();
        isNow = "1".equals(listRightItems.get(0).getIs_now());
        setVideo(picUrl, videoPath);
        WatchTvDetailRightDataView.selection = 0;
        adapterRight.notifyDataSetChanged();
        listRight.setSelection(0);

        // The first programme flagged "1" then overrides the default. With flags 0, 0, 1, setVideo
        // runs for index 0 and again for index 2, and the selection ends on 2.
        for (int i = 0; i < listRightItems.size(); i++) {
            RightTVItem rightTVItem = listRightItems.get(i);
            if ("1".equals(rightTVItem.getIs_now())) {
                source = rightTVItem.getCodeSource();
                videoPath = rightTVItem.getLink();
                isNow = true;
                setVideo(picUrl, videoPath);
                WatchTvDetailRightDataView.selection = i;
                adapterRight.notifyDataSetChanged();
                listRight.setSelection(i);
                break;
            }
        }
    }

    //设置播放视频信息
    UrlSource urlSource = new UrlSource();
    LiveShift liveShift = new LiveShift();

    /**
     * Tears down and re-initialises the player on every call, then loads videoUrl with videoImgUrl
     * as the cover. It reads source and isNow from fields rather than parameters, so callers set
     * those first.
     */
    private void setVideo(String videoImgUrl, String videoUrl) {
        mAliyunVodPlayerView.onDestroy();
        mAliyunVodPlayerView.againinit();
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Red);
        //设置开启电视自动播放
        mAliyunVodPlayerView.setTvAutoPlay(true);
        //设置循环播放，只在点播播放中支持
        mAliyunVodPlayerView.setCirclePlay(true);
        mAliyunVodPlayerView.setCoverUri(videoImgUrl);
        if (videoUrl.indexOf(".m3u8") != -1||videoUrl.indexOf("rtmp://") != -1) {
            mAliyunVodPlayerView.clearTime();
            // For source "7", the site's global_refer_domain is set as the player referrer and the
            // stream URL goes through UrlUtils.addUrl.
            if("7".equals(source)){
                PlayerConfig playerConfig = mAliyunVodPlayerView.getPlayerConfig();
                playerConfig.mReferrer = siteConfig.global_refer_domain;
                mAliyunVodPlayerView.setPlayerConfig(playerConfig);
                LogUtil.i("xsx","df: "+UrlUtils.addUrl(videoUrl));
                liveShift.setUrl(UrlUtils.addUrl(videoUrl));
            }else {
                LogUtil.i("xsx","df: "+videoUrl);
                liveShift.setUrl(videoUrl);
            }
            // With open_client_auth_code "1", the timeline URL is built locally from the stream's
            // own host; otherwise its base is fetched from the server below.
            if ("1".equals(siteConfig.open_client_auth_code)) {
                //设置直播流、timeLine url 和直播时间对象
                if ("1".equals(siteConfig.video_is_open_lhs) && isNow) {
                    Uri uri = Uri.parse(videoUrl);
                    //主机地址
                    String host = uri.getScheme() + "://" + uri.getAuthority();
                    String timeLineUrl = host + "/openapi/timeline/query";
                    // For the path /live/ch1.m3u8, the last segment "ch1.m3u8" gives the stream
                    // "ch1", and splitting the path on "/" gives "", "live", "ch1.m3u8", so app
                    // becomes "live".
                    String[] split = uri.getLastPathSegment().split("\\.");
                    long currentTime = System.currentTimeMillis();
                    stream = uri.getLastPathSegment();
                    if (split != null && split.length > 1) {
                        stream = split[0];
                    }
                    if (TextUtils.isEmpty(siteConfig.video_lhs_app_name)) {
                        //流名称
                        String[] path = uri.getPath().split("\\/");
                        // When the path has no second part, app keeps its earlier value, which
                        // starts as the field's initial value.
                        if (path != null && path.length > 1) {
                            app = path[1];
                        }
                    } else {
                        app = siteConfig.video_lhs_app_name;
                    }
                    timeLineUrl += "?app=" + app;
                    timeLineUrl += "&stream=" + stream;
                    timeLineUrl += "&format=ts";
                    // The time-shift window runs from one hour before now to one hour after, in
                    // Unix seconds. For example, 10,000,000 ms gives 10,000 s, so the start is
                    // 6,400 and the end is 13,600.
                    timeLineUrl += "&lhs_start_unix_s_0=" + (currentTime / 1000 - 60 * 60);
                    timeLineUrl += "&lhs_end_unix_s_0=" + (currentTime / 1000 + 60 * 60);
                    timeLineUrl += "&aliyunols=on";
                    if("7".equals(source)){
                        timeLineUrl = UrlUtils.addUrl(timeLineUrl);
                    }
                    LogUtil.i("xsx", "url: " + timeLineUrl);
                    // The current time and live mode are set on the player before the live source
                    // is handed over at the end of this branch.
                    mAliyunVodPlayerView.setCurrentTime(currentTime);
                    mAliyunVodPlayerView.setLive(true);
                    liveShift.setTimeLineUrl(timeLineUrl);
                } else {
                    // Without time-shift, the stream plays as plain live with no timeline.
                    mAliyunVodPlayerView.setLive(false);
                }
                mAliyunVodPlayerView.setLiveSource(liveShift);
            } else {
                // Here the timeline base comes from a request, and setLiveSource runs only in the
                // callback, after the answer arrives. app and stream are fields so that the
                // callback can read them.
                if ("1".equals(siteConfig.video_is_open_lhs) && isNow) {
                    Uri uri = Uri.parse(videoUrl);
                    String[] split = uri.getLastPathSegment().split("\\.");
                    stream = uri.getLastPathSegment();
                    if (split != null && split.length > 1) {
                        stream = split[0];
                    }
                    if (TextUtils.isEmpty(siteConfig.video_lhs_app_name)) {
                        //流名称
                        String[] path = uri.getPath().split("\\/");
                        if (path != null && path.length > 1) {
                            app = path[1];
                        }
                    } else {
                        app = siteConfig.video_lhs_app_name;
                    }
                    // 请求时移地址
                    Net.url("https://app.tvportal.example/mag/city/v1/amusement/nxxLiveTimelineUrl")
                            .get(new Task<Result>() {
                                @Override
                                public void onError() {
                                    // A failed request still starts the stream, without a
                                    // timeline.
                                    super.onError();
                                    // A screen closed before the answer has released its player.
                                    if (mAliyunVodPlayerView == null) {
                                        return;
                                    }
                                    mAliyunVodPlayerView.setLiveSource(liveShift);
                                }

                                @Override
                                public void onResult(Result result) {
                                    if (mAliyunVodPlayerView == null) {
                                        return;
                                    }
                                    if (result.success()) {

                                        String data = SafeJsonUtil.getString(result.json(), "data");
                                        long currentTime = System.currentTimeMillis();

                                        // The same app, stream, format and one-hour window
                                        // parameters are appended with "&" directly after the
                                        // returned value.
                                        data += "&app=" + app;
                                        data += "&stream=" + stream;
                                        data += "&format=ts";
                                        data += "&lhs_start_unix_s_0=" + (currentTime / 1000 - 60 * 60);
                                        data += "&lhs_end_unix_s_0=" + (currentTime / 1000 + 60 * 60);
                                        data += "&aliyunols=on";
                                        mAliyunVodPlayerView.setCurrentTime(currentTime);
                                        mAliyunVodPlayerView.setLive(true);
                                        liveShift.setTimeLineUrl(data);
                                        LogUtil.i("xsx", "timeUrl: " + data);
                                    }
                                    // The stream starts whether or not the request succeeded; the
                                    // timeline is set only on success.
                                    mAliyunVodPlayerView.setLiveSource(liveShift);
                                }
                            });
                } else {
                    mAliyunVodPlayerView.setLive(false);
                    mAliyunVodPlayerView.setLiveSource(liveShift);
                }
            }
        } else {
            // On-demand playback: the cover and URI are set on the reused UrlSource, and source
            // "7" passes the URI through UrlUtils.addUrl.
            urlSource.setCoverPath(videoImgUrl);
            if("7".equals(source)){
                urlSource.setUri(UrlUtils.addUrl(videoUrl));
            }else {
                urlSource.setUri(videoUrl);
            }
            mAliyunVodPlayerView.setLocalSource(urlSource);
        }
        // Player errors are only logged; recovery goes through the retry listener below.
        mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i("xsx", "errorInfo: " + errorInfo.getMsg());
            }
        });
        // Carries the activity's current brightness into the rebuilt player.
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(getActivity()));
        // The player's own full-screen control routes back through changeScreenMode, so the
        // activity layout follows it.
        mAliyunVodPlayerView.setOnchangeScreenMode(new AliyunVodPlayerView.OnchangeScreenMode() {
            @Override
            public void onchangeScreenMode(ScreenMode screenMode, boolean statusBar) {
                changeScreenMode(screenMode, statusBar);
            }
        });
        mAliyunVodPlayerView.setOnListenerReTry(new AliyunVodPlayerView.OnListenerReTry() {
            @Override
            public void onListenerReTry() {
                // A retry replays the same cover and URL. It reads source and isNow as they are at
                // retry time, not as they were when the first attempt ran.
                setVideo(videoImgUrl, videoUrl);
            }
        });
    }

    /**
     * Filled by setVideo and read later by the timeline request callback, so they persist between
     * calls.
     */
    String app = "bdrm";
    String stream = "";
    /**
     * The parsed programmes currently shown; setRightData clears and replaces it for each selected
     * left entry.
     */
    List<WatchTvDetailRightItem> listRightItems = new ArrayList<>();
    /**
     * 更新播放器View模式。当横竖屏切换时，更新View
     */
    private void updatePlayerViewMode() {
        // Called from onResume to match the box size, window flags and bars to whatever
        // orientation the screen is in now.
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                tryFullScreen(false);
                //取消全屏设置
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                ViewGroup.LayoutParams params = videoPayBoxV.getLayoutParams();
                params.width = IUtil.getDisplayWidth();
                params.height = params.width * 9 / 16;
                videoPayBoxV.setLayoutParams(params);
                isFullScreen = false;
                navigatorBar.setVisibility(View.VISIBLE);
                naviBackV.setVisibility(View.GONE);

            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tryFullScreen(true);
                ViewGroup.LayoutParams params = videoPayBoxV.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoPayBoxV.setLayoutParams(params);
                isFullScreen = true;
                naviBackV.setVisibility(View.VISIBLE);
                navigatorBar.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The back button over the player only returns from full screen to portrait; the Small-mode
     * 16:9 layout is restored and the player's screen mode button is reset.
     */
    @OnClick(R.id.navi_backs)
    public void naviBackClick() {
        //只在全屏时退回竖屏
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup.LayoutParams params = videoPayBoxV.getLayoutParams();
            params.width = IUtil.getDisplayWidth();
            params.height = params.width * 9 / 16;
            videoPayBoxV.setLayoutParams(params);
            isFullScreen = false;
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.updateScreenModeBtn(false);
            }
            navigatorBar.setVisibility(View.VISIBLE);
            naviBackV.setVisibility(View.GONE);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait counts as full screen here.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        } else {
            portrait = false;
        }
        tryFullScreen(!portrait);
        videoModeChange(!portrait);

    }
    /**
     * 尝试全屏显示
     */
    private void tryFullScreen(boolean fullScreen) {
        // getActionBar can return null, for example under a theme without one, so hiding or
        // showing it is skipped in that case.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (fullScreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        setFullScreen(fullScreen);
    }
    /**
     * 全屏或者半全屏
     */
    private void setFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullScreen) {
            // Full screen sets FLAG_FULLSCREEN through the window attributes and lets the layout
            // extend past the screen edges; the other branch clears both.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback and the orientation watchdog while the screen is hidden; onResume
        // restarts both.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.stopWatch();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mOrientationWatchDog != null && list != null) {
            // Restarts orientation watching, matching stopWatch in onStop.
            mOrientationWatchDog.startWatch();
        }
        //按当前屏幕方向更新播放器布局
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();

            // When resuming a now-playing time-shift stream, playback jumps to the player's
            // current live time before it starts again.
            if ("1".equals(siteConfig.video_is_open_lhs) && isNow && mAliyunVodPlayerView.aliLiveShiftPlayer != null) {
                mAliyunVodPlayerView.aliLiveShiftPlayer.seekToLiveTime(mAliyunVodPlayerView.aliLiveShiftPlayer.getCurrentLiveTime());
            }
            mAliyunVodPlayerView.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player view returns false for a key, that key is not passed on to the
        // activity's default handling; otherwise the default handling runs.
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            // Nulling the player makes the pending timeline request callbacks in setVideo return
            // early instead of touching a destroyed player.
            mAliyunVodPlayerView = null;
        }
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
        }
        mOrientationWatchDog = null;
    }

}
