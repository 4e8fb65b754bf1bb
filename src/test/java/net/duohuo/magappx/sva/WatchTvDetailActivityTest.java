/*
 * Drives WatchTvDetailActivity, opened either by a televisionDetail link or by a direct intent,
 * and checks its day list on the left, its programme list on the right, and the player, which it
 * reads through TextViews found by tag. Further checks cover time-shift sources that follow
 * SiteConfig, full screen by button, back key and accelerometer, and release of the player on
 * destroy. bind refreshes the view fields after every open, so assertions always read the last
 * activity opened; settle and waitUntil let asynchronous loads finish between steps. Row helpers
 * take child indexes, which match adapter positions only while a list starts at its top.
 */
package net.duohuo.magappx.sva;

import static net.duohuo.magappx.AppRobolectric.assertTimeShiftWindow;
import static net.duohuo.magappx.AppRobolectric.settle;
import static net.duohuo.magappx.AppRobolectric.visibleTexts;
import static net.duohuo.magappx.AppRobolectric.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.*;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.drawee.view.SimpleDraweeView;

import java.time.LocalDate;
import java.time.format.*;
import java.util.Locale;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppRobolectric;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.aliyunplayer.com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import net.duohuo.magappx.sva.dataview.WatchTvDetailLeftDataView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

// Tall enough that all four day rows are laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h800dp")
public class WatchTvDetailActivityTest {

    /**
     * Group 1, channel 11: this channel loads four day rows.
     */
    private static final String CCTV1 = "group_id=1&channel_id=11&title=CCTV-1综合";
    /**
     * What the render tag shows for this channel's live source; with time shift a newline, 时移 and
     * the timeline address follow.
     */
    private static final String LIVE = "直播 http://live.tv.example/live/news1.m3u8";
    /**
     * Base address returned by startServer; expected cover and timeline URLs start with it, and it
     * restores Net.ORIGIN_PROPERTY after a failing-origin step.
     */
    private String origin;
    private WatchTvDetailActivity a;
    private ListView left, right;
    private AliyunVodPlayerView player;

    @Before
    public void setUp() throws Exception {
        origin = AppRobolectric.startServer();
    }

    /**
     * Through the link the extras are named group_id and channel_id, while byIntent passes groupId
     * and channelId; both forms must reach a.groupId and a.channelId.
     */
    private void byLink(String query) {
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), "magapp://televisionDetail?" + query);
        bind((WatchTvDetailActivity) AppRobolectric.startNextActivity().get());
    }

    /**
     * Returns the controller so that tests can drive the lifecycle and configuration changes of
     * this activity.
     */
    private ActivityController<WatchTvDetailActivity> byIntent(String group, String channel, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchTvDetailActivity.class)
                .putExtra("groupId", group).putExtra("channelId", channel).putExtra("title", title);
        ActivityController<WatchTvDetailActivity> c = Robolectric.buildActivity(WatchTvDetailActivity.class, intent).setup();
        bind(c.get());
        return c;
    }

    /**
     * Must run after every open; otherwise left, right and player would still point at views of an
     * earlier activity.
     */
    private void bind(WatchTvDetailActivity activity) {
        a = activity;
        left = a.findViewById(R.id.listleft);
        right = a.findViewById(R.id.listright);
        player = a.findViewById(R.id.video_view);
    }

    private void loaded(int days) throws InterruptedException {
        // Counts laid-out children, not adapter rows, which is why the class asks for a tall
        // screen; it waits for all day rows and at least one programme row.
        waitUntil("days", () -> left.getChildCount() == days && right.getChildCount() > 0);
    }

    private String tag(String tag) {
        return ((TextView) player.findViewWithTag(tag)).getText().toString();
    }

    private String row(ListView list, int i) {
        // The i-th attached child's visible texts joined by "|", so a row with its time and name
        // in one view and its box in another reads as "07:00    朝闻天下|回看".
        return String.join("|", visibleTexts(list.getChildAt(i)));
    }

    private int color(int res) {
        return a.getResources().getColor(res);
    }

    private void day(int i) throws InterruptedException {
        // Passes the child view and uses i as both position and id.
        left.performItemClick(left.getChildAt(i), i, i);
        settle();
    }

    private void programme(int i) throws InterruptedException {
        // The click goes to text_box inside the row, not through the list's item click.
        right.getChildAt(i).findViewById(R.id.text_box).performClick();
        settle();
    }

    /**
     * Checks the box's text colour and also its GradientDrawable stroke, so the background must be
     * a GradientDrawable.
     */
    private void assertBox(int i, int color) {
        TextView box = right.getChildAt(i).findViewById(R.id.text2);
        assertEquals(color, box.getCurrentTextColor());
        assertEquals(color, shadowOf((GradientDrawable) box.getBackground()).getStrokeColor());
    }

    /**
     * Only the start is compared exactly; AppRobolectric.assertTimeShiftWindow checks the rest of
     * the render text.
     */
    private void assertTimeline(String expectedStart) {
        String r = tag("render");
        assertTrue(r, r.startsWith(expectedStart));
        assertTimeShiftWindow(r);
    }

    /**
     * Not full: the box is screen width by width*9/16, so 360 px gives 202 px after integer
     * division; full: both sides are MATCH_PARENT and the back control replaces the navigator bar.
     */
    private void assertFull(boolean full, int orientation) {
        assertEquals(full ? View.GONE : View.VISIBLE, a.findViewById(R.id.navigator_bar).getVisibility());
        assertEquals(full ? View.VISIBLE : View.GONE, a.findViewById(R.id.navi_backs).getVisibility());
        assertEquals(orientation, a.getRequestedOrientation());
        assertEquals(full ? "退出全屏" : "全屏", tag("screen_mode"));
        ViewGroup.LayoutParams box = a.findViewById(R.id.video_pay_box).getLayoutParams();
        int width = a.getResources().getDisplayMetrics().widthPixels, match = ViewGroup.LayoutParams.MATCH_PARENT;
        assertEquals(full ? match : width, box.width);
        assertEquals(full ? match : width * 9 / 16, box.height);
    }

    private String title() {
        return ((TextView) a.findViewById(R.id.navigator_bar).findViewById(R.id.navi_title)).getText().toString();
    }

    @Test
    public void extrasArriveUnderBothNamesAndTitleFallsBack() throws Exception {
        byLink(CCTV1);
        assertEquals("CCTV-1综合", title());
        assertEquals("1", a.groupId);
        assertEquals("11", a.channelId);
        loaded(4);
        byLink("group_id=2&channel_id=21");
        // Without a title parameter the heading falls back to 看电视, and the same happens with an
        // empty title through the intent.
        assertEquals("看电视", title());
        byIntent("2", "21", "");
        assertEquals("看电视", title());
        assertEquals("2", a.groupId);
        assertEquals("21", a.channelId);
        // Group 2, channel 21 has two day rows.
        loaded(2);
    }

    @Test
    public void daysShowTodayOrWeekdayWithDateAndFirstIsSelected() throws Exception {
        byLink(CCTV1);
        loaded(4);
        for (int i = 0; i < 4; i++) {
            // Rows run from two days ago to tomorrow, so row 2 is today and is labelled 今天.
            LocalDate date = LocalDate.now().plusDays(i - 2);
            // Other rows use the full Chinese weekday, with 星期 shortened to 周.
            String name = i == 2 ? "今天" : date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA).replace("星期", "周");
            assertEquals(name + "\n" + date.format(DateTimeFormatter.ofPattern("MM月dd日")), row(left, i));
            View item = left.getChildAt(i);
            // Only row 0 starts selected, even though today is row 2.
            assertEquals(color(i == 0 ? R.color.gray_f4 : R.color.white), ((ColorDrawable) item.getBackground()).getColor());
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, item.findViewById(R.id.list_line).getVisibility());
            assertEquals(color(i == 0 ? R.color.bule : R.color.grey_dark), ((TextView) item.findViewById(R.id.name)).getCurrentTextColor());
        }
    }

    @Test
    public void programmesShowTimeNameAndBoxWithLiveOrFirstPlayedOverCover() throws Exception {
        byLink(CCTV1);
        loaded(4);
        assertEquals("07:00    朝闻天下|回看", row(right, 0));
        assertBox(0, color(R.color.red));
        // Opening plays the first day's first programme as a replay over the channel's cover
        // picture.
        assertEquals("点播 http://vod.tv.example/replay/cctv1/d2_0700.mp4", tag("render"));
        assertTrue(player.isPlaying());
        assertTrue(String.valueOf(((SimpleDraweeView) player.findViewWithTag("cover")).getController())
                .contains("uri=" + origin + "/img/tv/cctv1_bg.png"));
        // Choosing today plays the live source with its timeline, marks the live row 2 with 直播中
        // and moves the list selection to it.
        day(2);
        waitUntil("timeline", () -> tag("render").startsWith(LIVE + "\n时移 "));
        assertEquals("19:00    新闻联播|直播中", row(right, 2));
        assertBox(2, color(R.color.red));
        // The playing row's box is red and every other box is blue.
        assertBox(0, color(R.color.bule));
        assertEquals(2, right.getSelectedItemPosition());
        assertTrue(player.isPlaying());
    }

    @Test
    public void tapsSelectDayAndProgrammeEmptyLinkWarnsAndTapsBeforeLoadDoNothing() throws Exception {
        byLink(CCTV1);
        loaded(4);
        // Choosing a past day plays its first programme; tapping row 2 switches to that
        // programme's replay.
        day(1);
        assertEquals(color(R.color.gray_f4), ((ColorDrawable) left.getChildAt(1).getBackground()).getColor());
        assertEquals("点播 http://vod.tv.example/replay/cctv1/d1_0700.mp4", tag("render"));
        programme(2);
        assertEquals("点播 http://vod.tv.example/replay/cctv1/d1_1938.mp4", tag("render"));
        assertTrue(player.isPlaying());
        assertBox(2, color(R.color.red));
        assertBox(0, color(R.color.bule));
        day(3);
        // Tomorrow's first programme has an empty link: choosing the day shows the error in the
        // player without a toast, and tapping the row brings the toast and an empty replay source.
        assertEquals("07:00    朝闻天下（预告）|回看", row(right, 0));
        assertEquals("播放地址为空", tag("error_msg"));
        assertNull(ShadowToast.getTextOfLatestToast());
        programme(0);
        assertEquals("请先配置播放链接", ShadowToast.getTextOfLatestToast());
        assertEquals("点播 ", tag("render"));

        // today has 20 programmes: the live one, row 17, is scrolled to in touch mode, as after a
        // finger's tap; an empty link changes nothing
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Group 3, channel 31 has three days, where row 1 is today with 20 programmes.
        byLink("group_id=3&channel_id=31");
        loaded(3);
        day(1);
        String city = "直播 http://live.tv.example/live/city.m3u8\n时移 ";
        waitUntil("live", () -> tag("render").startsWith(city));
        assertTrue(right.getFirstVisiblePosition() <= 17 && 17 <= right.getLastVisiblePosition());
        // Row 17's child index is its position minus the first visible position.
        assertEquals("18:30    城市新闻|直播中", row(right, 17 - right.getFirstVisiblePosition()));
        // Row 19 has an empty link: it only shows the toast, and retry restarts the same live
        // source.
        right.getChildAt(19 - right.getFirstVisiblePosition()).findViewById(R.id.text_box).performClick();
        assertEquals("请先配置播放链接", ShadowToast.getTextOfLatestToast());
        player.findViewWithTag("retry").performClick();
        waitUntil("retry", () -> tag("render").startsWith(city));
        // tomorrow has no programmes yet: its empty view shows and nothing new plays
        day(2);
        // An empty day lays out no rows, shows the empty view and stops the player.
        assertEquals(0, right.getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
        assertEquals("已停止", tag("state"));
        day(1);
        waitUntil("live again", () -> tag("render").startsWith(city) && player.isPlaying());

        // Channel 99 loads no days, so a tap on row 1 leaves the static day selection at 0 and
        // nothing plays.
        byLink("group_id=1&channel_id=99");
        settle();
        left.performItemClick(null, 1, 1);
        settle();
        assertEquals(0, WatchTvDetailLeftDataView.selection);
        assertEquals("", tag("render"));
        assertEquals("未播放", tag("state"));
    }

    @Test
    public void playerSourcesFollowSiteConfigAndRetrySetsTheSameSource() throws Exception {
        // Fields of the SiteConfig held by Ioc are changed in the middle of the test; they are set
        // back by hand before the intent-opened channel below.
        SiteConfig config = Ioc.get(SiteConfig.class);
        byLink(CCTV1);
        loaded(4);
        day(2);
        waitUntil("timeline", () -> tag("render").contains("时移"));
        // With the default config the timeline comes from the server origin and carries a token.
        assertTimeline(LIVE + "\n时移 " + origin + "/openapi/timeline/query?token=local-timeline-token&app=live&stream=news1&format=ts");
        // With the auth code set to "1" the timeline moves to the stream's own host, drops the
        // token and takes the configured app name.
        config.open_client_auth_code = "1";
        config.video_lhs_app_name = "tvapp";
        day(2);
        assertTimeline(LIVE + "\n时移 http://live.tv.example/openapi/timeline/query?app=tvapp&stream=news1&format=ts");
        config.open_client_auth_code = "0";
        config.video_lhs_app_name = "";
        // With this origin the timeline request cannot succeed, so only the bare live source
        // plays; the origin is restored in finally because it is a system property.
        System.setProperty(Net.ORIGIN_PROPERTY, "http://127.0.0.1:1");
        try {
            day(2);
            waitUntil("live source without timeline", () -> tag("render").equals(LIVE) && player.isPlaying());
        } finally {
            System.setProperty(Net.ORIGIN_PROPERTY, origin);
        }
        day(3);
        // Retrying tomorrow's empty link shows 加载中 at once and the same empty-address error once
        // settled.
        player.findViewWithTag("retry").performClick();
        assertEquals("加载中", tag("state"));
        settle();
        assertEquals("点播 ", tag("render"));
        assertEquals("播放地址为空", tag("error_msg"));

        byIntent("2", "21", "湖南卫视");
        loaded(2);
        // The referer is joined with "?" because these sources have no query, and the live-shift
        // player's config holds it as its referrer.
        String referer = "?referer=https%3A%2F%2Fapp.example";
        assertEquals("点播 http://vod.tv.example/replay/hunan/d1_1930.mp4" + referer, tag("render"));
        day(1);
        waitUntil("timeline", () -> tag("render").contains("时移"));
        assertTimeline("直播 http://live.tv.example/live/hunan.m3u8" + referer + "\n时移 " + origin
                + "/openapi/timeline/query?token=local-timeline-token&app=live&stream=hunan&format=ts");
        assertEquals("https://app.example", player.aliLiveShiftPlayer.getConfig().mReferrer);
    }

    @Test
    public void screenGoesFullAndBackAndLifecycleStopsRestartsAndReleasesPlayer() throws Exception {
        // Adds an accelerometer so the activity's orientation listener has a sensor to register
        // on; the listener count then shows when that listener is registered.
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<WatchTvDetailActivity> c = byIntent("1", "11", "CCTV-1综合");
        loaded(4);
        day(2);
        waitUntil("timeline", () -> tag("render").contains("时移"));
        assertFull(false, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // The button requests landscape, and turn applies the matching configuration change to the
        // controller.
        player.findViewWithTag("screen_mode").performClick();
        AppRobolectric.turn(c, "+land");
        assertFull(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        a.findViewById(R.id.navi_backs).performClick();
        settle();
        AppRobolectric.turn(c, "+port");
        assertFull(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Accelerometer readings for the angles 90 (reverse landscape), 0 (portrait), 270 (landscape).
        float[][] readings = {{-9.8f, 0, 0}, {0, 9.8f, 0}, {9.8f, 0, 0}};
        // Index-matched to readings: the first and third readings are landscape ones, so only i ==
        // 1 leaves full screen.
        int[] expected = {ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
        for (int i = 0; i < 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, readings[i]).build());
            assertFull(i != 1, expected[i]);
        }
        // Back while in full screen, after the last, landscape reading, only leaves full screen:
        // onKeyDown returns false and the activity keeps running.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFull(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        assertFalse(a.isFinishing());

        // Stopping shows 已停止 and unregisters the sensor listener; restarting plays again with
        // exactly one listener.
        c.pause().stop();
        assertEquals("已停止", tag("state"));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        c.restart().start().resume();
        settle();
        assertTrue(player.isPlaying());
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // closed while today's time-shift address is still on its way: its answer finds no player
        left.performItemClick(left.getChildAt(2), 2, 2);
        // The half second of real time lets the time-shift request get under way before destroy;
        // after settling, the player's live-shift player is null and no listener remains.
        Thread.sleep(500);
        c.pause().stop().destroy();
        settle();
        assertNull(player.aliLiveShiftPlayer);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
