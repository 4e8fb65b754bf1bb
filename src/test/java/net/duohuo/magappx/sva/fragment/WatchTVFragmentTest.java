package net.duohuo.magappx.sva.fragment;

import static android.content.pm.ActivityInfo.*;
import static net.duohuo.magappx.AppRobolectric.assertTimeShiftWindow;
import static net.duohuo.magappx.AppRobolectric.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.*;
import android.os.Looper;
import android.support.v4.app.*;
import android.support.v7.widget.GridLayoutManager;
import android.view.*;
import android.widget.*;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.*;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.sva.WatchTvDetailActivity;
import net.duohuo.magappx.sva.dataview.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WatchTVFragmentTest {
	/**
	 * HUNAN is the hunan live source with its encoded referer, the form it takes in the render
	 * text.
	 */
	static final String LIVE = "直播 http://live.tv.example/live/", HUNAN = LIVE + "hunan.m3u8?referer=https%3A%2F%2Fapp.example";
	static final String API = "/openapi/timeline/query?";
	String origin;
	Activity act;
	org.robolectric.android.controller.ActivityController<? extends Activity> ctrl;
	WatchTVFragment f;
	SiteConfig cfg;
	ShadowSensorManager sensors;
	/**
	 * The accelerometer is added to the sensor manager in setUp, and tilt sends readings through
	 * it.
	 */
	Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void setUp() throws Exception {
		origin = AppRobolectric.startServer();
		cfg = Ioc.get(SiteConfig.class);
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(acc);
		// Running reset in setUp as well means each test starts with the looper settled and the
		// click guard cleared.
		reset();
	}

	// the double-tap guard's static time outlives each test's clock; answers still on their way
	// land in the test that asked for them
	@After
	public void reset() throws Exception {
		AppRobolectric.settle();
		set(OnClickUtil.class, "lastClickTime", 0L);
	}

	/**
	 * Passing null as the target works only because the field is static.
	 */
	static void set(Class<?> c, String name, Object value) throws Exception {
		java.lang.reflect.Field field = c.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	void start(String query) {
		UrlScheme.toUrl(RuntimeEnvironment.getApplication(), "magapp://television" + query);
		ctrl = AppRobolectric.startNextActivity();
		act = ctrl.get();
		f = (WatchTVFragment) ((FragmentActivity) act).getSupportFragmentManager().findFragmentById(R.id.fragment_box);
	}

	static String txt(View v) { return ((TextView) v).getText().toString(); }
	View pv(String t) { return f.mAliyunVodPlayerView.findViewWithTag(t); }
	String tag(String t) { return txt(pv(t)); }
	void play(String part) throws Exception { waitUntil(part, () -> tag("render").contains(part) && tag("state").equals("播放中")); }
	static String pic(View v) { return String.valueOf(((com.facebook.drawee.view.DraweeView) v).getController()); }
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
	/**
	 * Needs the cell's view holder to be bound, or it throws; hence the waits for cells before a
	 * tap.
	 */
	View cell(int i) { return f.listView.findViewHolderForAdapterPosition(i).itemView; }
	boolean marked(int i) { return cell(i).findViewById(R.id.shadew).getVisibility() == View.VISIBLE; }
	View tab(int i) { return f.tabsViewV.getChildAt(i); }
	/**
	 * A tab is lit only when its line shows and its name has the fragment's link colour.
	 */
	boolean lit(int i) { return tab(i).findViewById(R.id.tab_line).getVisibility() == View.VISIBLE
			&& ((TextView) tab(i).findViewById(R.id.tab_name)).getCurrentTextColor() == f.link; }
	/**
	 * Selecting and idling attaches the row; its child index is its position minus the first
	 * visible position.
	 */
	View row(ListView l, int pos) { l.setSelection(pos); idle(); return l.getChildAt(pos - l.getFirstVisiblePosition()); }
	void tilt(float x, float y) { sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{x, y, 0}).build()); }
	/**
	 * Order: grid, right list, list, left list.
	 */
	static void selections(int grid, int right, int list, int left) {
		assertArrayEquals(new int[]{grid, right, list, left}, new int[]{WatchTVDataview.selection,
				RightTVDataView.selection, WatchTvListDataView.selection, LeftTVDataView.selection});
	}

	@Test
	public void groupTabsHighlightArgumentAndSwitchGroup() throws Exception {
		// groupId=2 lights tab 1, and that group's grid holds four channels.
		start("?groupId=2");
		play(HUNAN);
		assertEquals("卫视频道", txt(tab(1).findViewById(R.id.tab_name)));
		assertTrue(lit(1) && !lit(0) && !lit(2));
		assertEquals(4, f.adapter.getItemCount());
		// These non-default statics are what a group switch must reset to -1, -1, -1 and 0.
		RightTVDataView.selection = 3; WatchTvListDataView.selection = 2; LeftTVDataView.selection = 2;
		tab(2).performClick();
		assertEquals("已停止", tag("state"));
		selections(-1, -1, -1, 0);
		assertTrue(lit(2) && !lit(1));
		play("city.m3u8");
		// A tab tap just after the previous one falls inside the double-tap guard and changes
		// nothing; after 2 s on the clock the same tap switches.
		tab(0).performClick();
		AppRobolectric.settle();
		assertTrue(lit(2) && !lit(0) && tag("render").contains("city.m3u8"));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		tab(0).performClick();
		assertTrue(lit(0) && !lit(2));
		// an id of no group: the first group is lit and loads, and a tab tap loads its own group
		start("?groupId=9");
		// An unknown group id falls back to the first group, which has three cells.
		waitUntil("first group", () -> f.adapter != null && f.adapter.getItemCount() == 3);
		assertTrue(lit(0) && !lit(1));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		tab(1).performClick();
		play(HUNAN);
		assertEquals(4, f.adapter.getItemCount());
	}

	@Test
	public void gridSelectsPlaysRefreshesAndPages() throws Exception {
		// Channel 22 is grid cell 1, so that cell carries the mark and supplies the cover.
		start("?groupId=2&channelId=22");
		play("zhejiang.m3u8");
		assertEquals(3, ((GridLayoutManager) f.listView.getLayoutManager()).getSpanCount());
		assertTrue(marked(1) && !marked(0));
		assertTrue(pic(pv("cover")).contains("zhejiang_head.png"));
		cell(0).performClick();
		play(HUNAN);
		idle();
		assertTrue(marked(0) && !marked(1));
		// Cell 2 has an empty link: it shows a toast and leaves the mark and the player on cell 0.
		cell(2).performClick();
		assertEquals("请先配置播放链接", ShadowToast.getTextOfLatestToast());
		// nothing changed: a retry of the playing channel still carries its code-7 referer
		pv("retry").performClick();
		waitUntil("retry", () -> tag("render").contains("时移"));
		assertEquals(HUNAN, tag("render").split("\n")[0]);
		assertTrue(marked(0) && !marked(2));
		cell(3).performClick();
		play("点播 http://vod.tv.example/video/jiangsu1.mp4");
		// a finger on a cell pulls down: the cell takes the press, the list the moves
		float x = cell(0).getX() + 10, y = cell(0).getY() + 10;
		// Down, then moves 300 and 600 px lower at the same x: a pull-down refresh that ends with
		// cell 0 playing and marked again.
		for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 600}})
			f.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], x, y + e[1], 0));
		play(HUNAN);
		idle();
		assertTrue(marked(0) && !marked(3));
		List<Integer> pages = new ArrayList<>();
		f.adapter.addOnLoadSuccessCallBack((t, p) -> pages.add(p));
		// After scrolling far down, idle state 0 is reported by hand so that the adapter loads
		// page 2.
		f.listView.scrollBy(0, 5000);
		f.listView.onScrollStateChanged(0);
		waitUntil("page 2", () -> pages.contains(2));
	}

	@Test
	public void gridCellOpensDetailScreen() throws Exception {
		// Style 4: a cell opens the detail screen instead of playing.
		cfg.tv_style_type = "4";
		start("");
		waitUntil("cells", () -> f.listView.getChildCount() == 3);
		cell(1).performClick();
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(WatchTvDetailActivity.class.getName() + " 1 12",
				i.getComponent().getClassName() + " " + i.getStringExtra("group_id") + " " + i.getStringExtra("channel_id"));
	}

	@Test
	public void listMarksPlayingRowAndPlaysTappedRow() throws Exception {
		// Style 3: a list whose row 3 is channel 24; the playing row reads 正在播放 and the others
		// 点击播放.
		cfg.tv_style_type = "3";
		start("?groupId=2&channelId=24");
		play("点播 http://vod.tv.example/video/jiangsu1.mp4");
		ListView l = f.magListView;
		assertEquals("正在播放", txt(row(l, 3).findViewById(R.id.tag)));
		assertEquals("点击播放", txt(row(l, 0).findViewById(R.id.tag)));
		row(l, 0).findViewById(R.id.layout).performClick();
		play(HUNAN);
		assertTrue(pic(pv("cover")).contains("hunan_bg.png"));
		assertEquals("正在播放", txt(row(l, 0).findViewById(R.id.tag)));
		assertEquals("点击播放", txt(row(l, 3).findViewById(R.id.tag)));
		row(l, 2).findViewById(R.id.layout).performClick();
		assertEquals("请先配置播放链接", ShadowToast.getTextOfLatestToast());
		pv("retry").performClick();
		play(HUNAN + "\n时移 ");
	}

	@Test
	public void replayShowsChannelsDaysAndPlaysLiveProgramme() throws Exception {
		// Style 1: channels on the left, programmes on the right; the first channel's 14
		// programmes open scrolled to the live row 11.
		cfg.tv_style_type = "1";
		start("?groupId=1");
		play(LIVE + "news1.m3u8\n时移 ");
		ListView left = f.listLeft, right = f.listRight;
		idle();
		assertEquals(3, left.getAdapter().getCount());
		assertEquals(View.VISIBLE, left.getChildAt(0).findViewById(R.id.list_line).getVisibility());
		assertEquals(14, right.getAdapter().getCount());
		assertTrue(right.getFirstVisiblePosition() > 0 && right.getLastVisiblePosition() >= 11);
		assertEquals(11, RightTVDataView.selection);
		// Row 13 has an empty link, so it only warns, and retry resumes the live programme.
		row(right, 13).findViewById(R.id.text_box).performClick();
		assertEquals("请先配置播放链接", ShadowToast.getTextOfLatestToast());
		pv("retry").performClick();
		play(LIVE + "news1.m3u8\n时移 ");
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM月dd日")), txt(row(right, 8).findViewById(R.id.day)));
		// Row 9 plays a replay and takes the right-list selection.
		row(right, 9).findViewById(R.id.text_box).performClick();
		play("点播 http://vod.tv.example/replay/cctv1/d0_0700.mp4");
		assertEquals(9, RightTVDataView.selection);
		// Channel 2 has no programmes: its video plays, and the empty view shows 暂无节目单.
		left.performItemClick(left.getChildAt(2), 2, 2);
		play("点播 http://vod.tv.example/video/film1.mp4");
		assertEquals(0, right.getAdapter().getCount());
		assertEquals(View.VISIBLE, f.viewStub.getVisibility());
		assertEquals("暂无节目单", txt(f.emptyV));
		assertEquals(2, LeftTVDataView.selection);
	}

	@Test
	public void playerSourcesTimeShiftAndRetry() throws Exception {
		start("");
		// With the default style the first cell's live source gets a timeline from the server
		// origin, with a token.
		play(LIVE + "news1.m3u8\n时移 " + origin + API + "token=local-timeline-token&app=live&stream=news1&format=ts");
		assertTimeShiftWindow(tag("render"));
		cell(2).performClick();
		play("点播 http://vod.tv.example/video/film1.mp4");
		assertEquals(origin + "/img/tv/cctv6_head.png", f.urlSource.getCoverPath());
		ShadowLog.clear();
		// An empty address shows the player's error and logs it under tag xsx.
		f.setVideo("");
		View error = pv("error");
		waitUntil("error", () -> error.getVisibility() == View.VISIBLE);
		assertEquals("播放地址为空", tag("error_msg"));
		assertTrue(ShadowLog.getLogsForTag("xsx").stream().anyMatch(l -> l.msg.equals("errorInfo: 播放地址为空")));
		Object player = f.mAliyunVodPlayerView.aliLiveShiftPlayer;
		pv("retry").performClick();
		// Retry builds a new live-shift player instance rather than reusing the old one.
		assertNotSame(player, f.mAliyunVodPlayerView.aliLiveShiftPlayer);
		waitUntil("error again", () -> error.getVisibility() == View.VISIBLE);
		// Auth code "1" moves the timeline to the stream's own host without a token; an app name,
		// once set, replaces "live", and an rtmp source keeps its scheme.
		cfg.open_client_auth_code = "1";
		cell(0).performClick();
		play(LIVE + "news1.m3u8\n时移 http://live.tv.example" + API + "app=live&stream=news1&format=ts");
		assertTimeShiftWindow(tag("render"));
		cfg.video_lhs_app_name = "tvapp";
		cell(1).performClick();
		play("直播 rtmp://live.tv.example/live/sport\n时移 rtmp://live.tv.example" + API + "app=tvapp&stream=sport&format=ts");
		tab(1).performClick();
		play(HUNAN + "\n时移 http://live.tv.example" + API + "app=tvapp&stream=hunan&format=ts");
		// For the hunan source the timeline gains aliyunols=on and the referer.
		assertTrue(tag("render").endsWith("&aliyunols=on&referer=https%3A%2F%2Fapp.example"));
		assertEquals("https://app.example", f.mAliyunVodPlayerView.getPlayerConfig().mReferrer);
		// With video_is_open_lhs set to "0" no time-shift line is added.
		cfg.video_is_open_lhs = "0";
		cell(1).performClick();
		play("zhejiang");
		assertEquals(LIVE + "zhejiang.m3u8", tag("render"));
	}

	@Test
	public void playButtonTogglesAdvertisement() throws Exception {
		start("?groupId=2");
		play(HUNAN);
		View button = act.findViewById(R.id.video_start_pause), box = f.advertisementBoxV;
		// Pausing stops the player and shows the advertisement box with the channel's picture;
		// pressing again hides it and resumes.
		button.performClick();
		assertEquals("已停止", tag("state"));
		assertEquals(View.VISIBLE, box.getVisibility());
		assertTrue(pic(f.advertisementPicV).contains("hunan_bg.png"));
		idle();
		button.performClick();
		assertEquals(View.GONE, box.getVisibility());
		play(HUNAN);
		button.performClick();
		idle();
		// Close hides the box, and a tap on the picture opens its link as ACTION_VIEW.
		act.findViewById(R.id.close).performClick();
		assertEquals(View.GONE, box.getVisibility());
		idle();
		f.advertisementPicV.performClick();
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " https://www.baidu.com", i.getAction() + " " + i.getDataString());
	}

	/**
	 * -1 is MATCH_PARENT; the advertisement width is 261/650 of the screen width when not full,
	 * e.g. 360 px gives 144 px, and of display height plus status bar height when full.
	 */
	void mode(boolean full, int orientation) {
		int w = act.getResources().getDisplayMetrics().widthPixels, v = full ? View.GONE : View.VISIBLE;
		assertEquals(v, act.findViewById(R.id.navigator_bar).getVisibility());
		assertEquals(v, act.findViewById(R.id.blank_for_statue).getVisibility());
		assertEquals(full ? View.VISIBLE : View.GONE, f.naviBackV.getVisibility());
		assertEquals(orientation, act.getRequestedOrientation());
		ViewGroup.LayoutParams box = f.videoPayBoxV.getLayoutParams();
		assertEquals(full ? -1 : w, box.width);
		assertEquals(full ? -1 : w * 9 / 16, box.height);
		assertEquals((full ? IUtil.getDisplayHeight() + IUtil.getStatusHeight() : w) * 261 / 650, f.advertisementPicV.getLayoutParams().width);
	}

	@Test
	public void fullScreenSwitchesBothWays() throws Exception {
		start("?groupId=2");
		play(HUNAN);
		pv("screen_mode").performClick();
		AppRobolectric.turn(ctrl, "+land");
		mode(true, SCREEN_ORIENTATION_LANDSCAPE);
		act.findViewById(R.id.icon_navi_back).performClick();
		AppRobolectric.turn(ctrl, "+port");
		mode(false, SCREEN_ORIENTATION_PORTRAIT);
		// Tilting along x goes to full screen (positive: landscape, negative: reverse landscape)
		// and along y back to portrait.
		tilt(1, 0);
		mode(true, SCREEN_ORIENTATION_LANDSCAPE);
		tilt(0, 1);
		mode(false, SCREEN_ORIENTATION_PORTRAIT);
		tilt(-1, 0);
		mode(true, SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		// Back in full screen only leaves full screen, and the activity keeps running.
		act.onBackPressed();
		mode(false, SCREEN_ORIENTATION_PORTRAIT);
		assertFalse(act.isFinishing());
		assertEquals("全屏", tag("screen_mode"));
	}

	// on: orientation listener and live programme playing; off: neither
	void watching(boolean on) throws Exception {
		// One sensor listener while watching, and none when stopped.
		assertEquals(on ? 1 : 0, sensors.getListeners().size());
		if (on) play("news1.m3u8\n时移 "); else assertEquals("已停止", tag("state"));
	}

	@Test
	public void visibilityStopsAndResumesAndResets() throws Exception {
		start("?groupId=1");
		watching(true);
		FragmentManager fm = ((FragmentActivity) act).getSupportFragmentManager();
		// Hiding the fragment and clearing its user-visible hint each stop the player and
		// unregister the listener; showing it again resumes both.
		fm.beginTransaction().hide(f).commitNow();
		watching(false);
		fm.beginTransaction().show(f).commitNow();
		watching(true);
		f.setUserVisibleHint(false);
		watching(false);
		f.setUserVisibleHint(true);
		watching(true);
		WatchTVDataview.selection = 2; RightTVDataView.selection = 5; WatchTvListDataView.selection = 3; LeftTVDataView.selection = 2;
		View old = tab(0);
		// refresh resets the four statics and rebuilds the tabs as new views, which the identity
		// check against old detects.
		f.refresh();
		selections(-1, -1, -1, 0);
		waitUntil("tabs again", () -> f.tabsViewV.getChildCount() == 3 && tab(0) != old);
		watching(true);
		RightTVDataView.selection = 5; WatchTvListDataView.selection = 3; LeftTVDataView.selection = 2;
		// closed while a live channel's time-shift address is on its way: its answer starts nothing
		waitUntil("cells", () -> f.listView.findViewHolderForAdapterPosition(1) != null);
		// Cell 1 is a live channel; the sleep lets its timeline request get under way before the
		// fragment is removed.
		cell(1).performClick();
		Thread.sleep(500);
		fm.beginTransaction().remove(f).commitNow();
		AppRobolectric.settle();
		// After removal nothing plays, the statics are back to their start values, isFirst is set
		// again and no listener remains.
		assertEquals("未播放", tag("state"));
		selections(-1, -1, -1, 0);
		assertTrue(WatchTVFragment.isFirst);
		assertEquals(0, sensors.getListeners().size());
	}
}
