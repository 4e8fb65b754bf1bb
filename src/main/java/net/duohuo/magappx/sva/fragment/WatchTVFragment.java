/*
 * Shows grouped TV channels above a video player and plays the channel the user picks. init
 * fetches the groups, builds one tab per group and then loads that group's channels in the layout
 * named by siteConfig.tv_style_type: initViewHis (channels beside a programme list), initListView
 * (a plain list) or initViewGroup (a three-column grid). Every load and click sets the shared
 * fields videoPath, source, isNow and picUrl, then calls setVideo and often playClick.
 * initAliyunPlayerView rebuilds the player for that address, as a plain URL source or as a live
 * source with an optional time-shift timeline. Screen-mode, orientation and visibility callbacks
 * resize the player box, hide or show the host's bars, and start or stop the player and the
 * orientation sensor.
 */
package net.duohuo.magappx.sva.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.LiveShift;
import com.aliyun.player.source.UrlSource;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.aliyunplayer.com.aliyun.vodplayerview.view.gesturedialog.BrightnessDialog;
import net.duohuo.magappx.aliyunplayer.com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.OrientationWatchDog;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.common.widget.ScreenMode;
import net.duohuo.magappx.index.IndexFragment;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.sva.MultiMediaActivity;
import net.duohuo.magappx.sva.dataview.LeftTVDataView;
import net.duohuo.magappx.sva.dataview.RightTVDataView;
import net.duohuo.magappx.sva.dataview.WatchTVDataview;
import net.duohuo.magappx.sva.dataview.WatchTvListDataView;
import net.duohuo.magappx.sva.model.LeftTVItem;
import net.duohuo.magappx.sva.model.RightTVItem;
import net.duohuo.magappx.sva.model.WatchTVItem;
import net.duohuo.magappx.sva.model.WatchTvListItem;
import net.duohuo.magappx.video.fragment.VideoContainerFragment;

/**
 * 电视（电视直播列表、频道）
 *
 */
@FragmentSchemeName("television")
public class WatchTVFragment extends TabFragment {

	/**
	 * Box of the two-list layout; initViewHis shows it, while initViewGroup, initListView and
	 * setSwitch hide it.
	 */
	@BindView(R.id.historical_program)
	View historicalProgramV;
	//广告
	@BindView(R.id.advertisement_box)
	View advertisementBoxV;
	/**
	 * Back icon that is visible only in full screen; changeScreenMode and fullScreenImageClick set
	 * it VISIBLE for full mode and GONE for small mode.
	 */
	@BindView(R.id.navi_back)
	View naviBackV;
	/**
	 * Ad image loaded from the chosen channel's background_url or head_url; setAdvertisementBoxV
	 * sizes it in portrait and the landscape math sizes it in full screen.
	 */
	@BindView(R.id.advertisement_pic)
	FrescoImageView advertisementPicV;

	/**
	 * Grid container, made visible by initViewGroup and setSwitch.
	 */
	@BindView(R.id.group)
	View groupV;
	//播放器
	@BindView(R.id.video_view)
	public AliyunVodPlayerView mAliyunVodPlayerView;
	/**
	 * Container of magListView, visible only in the initListView layout.
	 */
	@BindView(R.id.list_box)
	View listBoxV;

	/**
	 * Player box: as wide as the display and 9/16 of that tall in small mode, MATCH_PARENT both
	 * ways in full mode.
	 */
	@BindView(R.id.video_pay_box)
	ViewGroup videoPayBoxV;

	/**
	 * Tab strip, hidden when the server returns exactly one group.
	 */
	@BindView(R.id.tabs_box)
	HorizontalScrollView scrollView;

	@BindView(R.id.tabs_view)
	LinearLayout tabsViewV;

	//列表
	@BindView(R.id.listview)
	MagListView magListView;
	/**
	 * Adapter for the list layout, built anew on each initListView call.
	 */
	private DataPageAdapter magAdapter;

	//gride
	@BindView(R.id.list)
	MagScollerRecyclerView listView;
	/**
	 * Grid adapter, built anew on each initViewGroup call and reused by setSwitch.
	 */
	DataPageRecycleAdapter adapter;
	/**
	 * Three-column layout manager, created once in onActivityCreated before init, because every
	 * initViewGroup call hands it to listView again.
	 */
	GridLayoutManager layoutManager;

	//左右
	@BindView(R.id.listleft)
	ListView listLeft;
	@BindView(R.id.listright)
	ListView listRight;
	/**
	 * Left list of channels in the two-list layout; each initViewHis call builds a new one.
	 */
	private DataPageAdapter adapterLeft;
	/**
	 * Right list of programmes, built once and kept across group changes; rows reach it only
	 * through setData.
	 */
	private DataPageAdapter adapterRight;

	/**
	 * Text colour of the selected tab; grey_dark is used for all other tabs.
	 */
	@BindColor(R.color.link)
	int link;
	@BindColor(R.color.grey_dark)
	int grey_dark;
	List<RightTVItem> listRightItems;

	/**
	 * ViewStub for the empty box; it is inflated once in onActivityCreated and then serves as
	 * listRight's empty view.
	 */
	@BindView(R.id.empty_box)
	ViewStub stub;

	View viewStub;
	/**
	 * Text inside the empty box; setData writes its message.
	 */
	TypefaceTextView emptyV;

	/**
	 * Host activity when it is a MultiMediaActivity, else null; the screen-mode code hides or
	 * shows its status blank and indicator and locks or unlocks its paging.
	 */
	MultiMediaActivity activity;
	/**
	 * Bus for the isInterceptBack listener; onDestroy unregisters the same key.
	 */
	EventBus bus;
	/**
	 * Flat rows of the right list, rebuilt by setData.
	 */
	JSONArray array = new JSONArray();
	/**
	 * Channels of the current group in the two-list layout; each left-list load replaces them, and
	 * left item clicks read them by position.
	 */
	JSONArray list = new JSONArray();

	/**
	 * True when the chosen channel or programme has is_now equal to "1"; it selects the time-shift
	 * path in initAliyunPlayerView and the seek in seekToLiveTime.
	 */
	boolean isNow;
	/**
	 * Multiplier for the right list's row count; each row maps back to a programme by position
	 * modulo the real count.
	 */
	private int looperCount = 1;
	SiteConfig siteConfig;
	/**
	 * Cover address that setVideo passes to the player, so it must be set before setVideo is
	 * called.
	 */
	String picUrl;
	/**
	 * 封面
	 */
	public static boolean isFirst = true;
	/**
	 * Each of these stays null unless the parent or host has that type; the screen-mode code
	 * touches only the ones that are not null.
	 */
	MultiMediaFragment mediaFragment;
	IndexFragment indexFragment;
	FragmentDisplayActivity fragmentDisplayActivity;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Binding has to come before setNaviBackV, because mAliyunVodPlayerView is a bound field.
		View view = inflater.inflate(R.layout.watchtv_fragment, null);
		ButterKnife.bind(this, view);
		mAliyunVodPlayerView.setNaviBackV(view.findViewById(R.id.icon_navi_back));
		return view;
	}

	/**
	 * Stream state: videoPath is the address and source its code_source; channelId comes from the
	 * arguments, picks the first channel to select, and is cleared after one load.
	 */
	String videoPath = "";
	String source = "";
	String channelId = "";

	/**
	 * Group id from the arguments; init uses it to choose the starting tab and then clears it.
	 */
	String groupId = "";
	VideoContainerFragment videoContainerFragment;
	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The bus must be set before registerListener below runs and before onDestroy unregisters.
		bus = Ioc.get(EventBus.class);
		if(getParentFragment() != null) {
			if(getParentFragment() instanceof MultiMediaFragment) {
				mediaFragment = (MultiMediaFragment) getParentFragment();
			}
			if (getParentFragment() instanceof IndexFragment) {
				indexFragment = (IndexFragment) getParentFragment();
			}
			if(getParentFragment() instanceof VideoContainerFragment) {
				videoContainerFragment = (VideoContainerFragment)getParentFragment();
			}
		}

		if (getActivity() instanceof MultiMediaActivity){
			// Read through getContext, which is the same object as getActivity here.
			activity = (MultiMediaActivity)getContext();
		}
		if (getActivity() instanceof FragmentDisplayActivity){
			fragmentDisplayActivity = (FragmentDisplayActivity) getActivity();
			// Forced true under this host so that changeScreenMode and the player's auto play act;
			// under other hosts the flag waits for setUserVisibleHint.
			isVisibleToUser = true;
		}

		siteConfig = Ioc.get(SiteConfig.class);
		//设置图片
		ViewGroup.LayoutParams linearParamsV = videoPayBoxV.getLayoutParams();
		// Example: a 1080-pixel display gives a 1080 by 607 box, since 1080 × 9 / 16 = 607.5,
		// which is cut to 607.
		linearParamsV.width = IUtil.getDisplayWidth();
		linearParamsV.height = linearParamsV.width * 9 / 16;
		videoPayBoxV.setLayoutParams(linearParamsV);

		layoutManager = new GridLayoutManager(getContext(), 3);
		// getArguments must not be null here; a fragment created without arguments throws.
		channelId = getArguments().getString("channelId");
		groupId = getArguments().getString("groupId");
		// Inflated before init, so that initViewHis can hand viewStub to listRight and setData can
		// write emptyV.
		viewStub = stub.inflate();
		emptyV = viewStub.findViewById(R.id.empty);
		// The watchdog is set up before init, so orientation callbacks can arrive before any
		// channel is loaded.
		initOrientationWatchdog();
		init();

		// Each isInterceptBack event toggles full screen through fullScreenImageClick. The key is
		// the class's simple name, the same key onDestroy unregisters.
		bus.registerListener("isInterceptBack", getClass().getSimpleName(), new OnEventListener() {
			@Override
			public boolean doInUI(Event event) {
				fullScreenImageClick();
				return super.doInUI(event);
			}
		});

		//设置广告元素（比例）
		setAdvertisementBoxV();
	}

	private OrientationWatchDog mOrientationWatchDog;
	/**
	 * Creates the watchdog only once and routes its three orientation callbacks to the methods
	 * below. A fragment that is not yet visible stops it at once; setUserVisibleHint,
	 * onHiddenChanged or onResume start it again.
	 */
	private void initOrientationWatchdog() {
		if (null == mOrientationWatchDog) {
			mOrientationWatchDog = new OrientationWatchDog(getActivity());
		}
		mOrientationWatchDog.setOnOrientationListener(new OrientationWatchDog.OnOrientationListener() {
			@Override
			public void changedToLandForwardScape(boolean isChange) {
				changedToLandForwardScapes(isChange);
			}
			@Override
			public void changedToLandReverseScape(boolean isChange) {
				changedToLandReverseScapes(isChange);
			}
			@Override
			public void changedToPortrait(boolean isChange) {
				changedToPortraits(isChange);
			}
		});
		if(!isVisibleToUser){
			mOrientationWatchDog.stopWatch();
		}
	}
	/**
	 * A forward landscape turn switches to full screen in normal landscape; isChange false means
	 * there was no real change, so nothing happens.
	 */
	private void changedToLandForwardScapes(boolean isChange) {
		if (!isChange) {
			return;
		}
		changeScreenMode(ScreenMode.Full,false);
		if (mAliyunVodPlayerView != null) {
			mAliyunVodPlayerView.changeScreenMode(ScreenMode.Full, false);
		}
	}

	/**
	 * Same as the forward case, but changeScreenMode is asked for reverse landscape; the player
	 * view still receives false for its own flag.
	 */
	private void changedToLandReverseScapes(boolean isChange) {
		if (!isChange) {
			return;
		}
		changeScreenMode(ScreenMode.Full,true);
		if (mAliyunVodPlayerView != null) {
			mAliyunVodPlayerView.changeScreenMode(ScreenMode.Full, false);
		}
	}

	/**
	 * Only a change away from full screen returns to small mode; a portrait report in small mode
	 * does nothing.
	 */
	private void changedToPortraits(boolean isChange) {
		if (mCurrentScreenMode == ScreenMode.Full) {
			// 全屏转为竖屏时切回小屏
			if (isChange) {
				changeScreenMode(ScreenMode.Small,false);
				if (mAliyunVodPlayerView != null) {
					mAliyunVodPlayerView.changeScreenMode(ScreenMode.Small, false);
				}
			}
		} else if ((mCurrentScreenMode == ScreenMode.Small)) {
			// 竖屏静止竖屏不做任何事
		}
	}
	/**
	 * Starts as Small, which matches the 9:16 box set in onActivityCreated.
	 */
	private ScreenMode mCurrentScreenMode = ScreenMode.Small;

	/**
	 * 切换全屏/小屏（更新导航栏、播放区域等）
	 */
	public void changeScreenMode(ScreenMode screenMode, boolean statusBar) {

		// A fragment the user cannot see never rotates the activity or hides host bars, so in a
		// pager only the visible tab reacts.
		if(!isVisibleToUser){
			return;
		}
		if (screenMode != mCurrentScreenMode) {
			mCurrentScreenMode = screenMode;
		}
		// Full mode: statusBar true requests reverse landscape, otherwise normal landscape. Every
		// host that is not null then hides its bars and stops paging, and the parent fragments
		// fire FullScreen on the bus.
		if (mCurrentScreenMode == ScreenMode.Full) {
			isFullScreen = true;
			if (statusBar) {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			} else {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			if (activity != null) {
				activity.blankStatueV.setVisibility(View.GONE);
				activity.magicIndicator.setVisibility(View.GONE);
				activity.pageView.setScanScroll(false);
			}
			if (mediaFragment != null) {
				mediaFragment.navibarView.setVisibility(View.GONE);
				mediaFragment.magicIndicator.setVisibility(View.GONE);
				mediaFragment.pageView.setScanScroll(false);
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}
			if (indexFragment != null) {
				indexFragment.navibarView.setVisibility(View.GONE);
				indexFragment.magicIndicator.setVisibility(View.GONE);
				indexFragment.tabViewV.setVisibility(View.GONE);
				indexFragment.pageView.setScanScroll(false);
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}
			if (fragmentDisplayActivity != null) {
				fragmentDisplayActivity.hideNaviBar(false);
				fragmentDisplayActivity.hideBlankForStatue();
			}
			if (videoContainerFragment != null) {
				videoContainerFragment.magicIndicator.setVisibility(View.GONE);
				videoContainerFragment.topLinearLayout.setVisibility(View.GONE);
				videoContainerFragment.pageView.setScanScroll(false);
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}
			naviBackV.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams linearParamsV = videoPayBoxV.getLayoutParams();
			linearParamsV.width = ViewGroup.LayoutParams.MATCH_PARENT;
			linearParamsV.height = ViewGroup.LayoutParams.MATCH_PARENT;
			videoPayBoxV.setLayoutParams(linearParamsV);
			//广告
			int landscapeWidth = IUtil.getDisplayHeight() + IUtil.getStatusHeight();
			// In landscape the long side is taken as display height plus status bar height, and
			// the ad keeps the same ratios as setAdvertisementBoxV. Example: 1920 + 80 = 2000
			// gives 803 wide (522000 / 650 = 803.07, cut to 803) and 439 high (114829 / 261 =
			// 439.9, cut to 439).
			ViewGroup.LayoutParams params = advertisementPicV.getLayoutParams();
			params.width = landscapeWidth * 261 / 650;
			params.height = params.width * 143 / 261;
			advertisementPicV.setLayoutParams(params);
		} else if (mCurrentScreenMode == ScreenMode.Small) {
			// Small mode: locks portrait and shows the host bars again (mediaFragment's navibar
			// becomes INVISIBLE rather than VISIBLE). It fires unFullScreen and restores the 9:16
			// box and the ad size.
			isFullScreen = false;
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (activity != null) {
				activity.blankStatueV.setVisibility(View.VISIBLE);
				activity.magicIndicator.setVisibility(View.VISIBLE);
				activity.pageView.setScanScroll(true);
			}
			if (mediaFragment != null) {
				mediaFragment.navibarView.setVisibility(View.INVISIBLE);
				mediaFragment.magicIndicator.setVisibility(View.VISIBLE);
				mediaFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}
			if (indexFragment != null) {
				indexFragment.navibarView.setVisibility(View.VISIBLE);
				indexFragment.magicIndicator.setVisibility(View.VISIBLE);
				indexFragment.tabViewV.setVisibility(View.VISIBLE);
				indexFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}
			if (fragmentDisplayActivity != null) {
				fragmentDisplayActivity.showNaviBar();
				fragmentDisplayActivity.showBlankForStatue();
			}
			if (videoContainerFragment != null) {
				videoContainerFragment.magicIndicator.setVisibility(View.VISIBLE);
				videoContainerFragment.topLinearLayout.setVisibility(View.VISIBLE);
				videoContainerFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}
			naviBackV.setVisibility(View.GONE);
			ViewGroup.LayoutParams linearParamsV = videoPayBoxV.getLayoutParams();
			linearParamsV.width = IUtil.getDisplayWidth();
			linearParamsV.height = linearParamsV.width * 9 / 16;
			videoPayBoxV.setLayoutParams(linearParamsV);
			//设置广告元素（比例）
			setAdvertisementBoxV();
		}
	}

	/**
	 * 广告位设置旋转和缩放比例
	 */
	public void setAdvertisementBoxV() {
		// Ad width is 261/650 of the display width, and its height is 143/261 of that width.
		// Example: 1080 gives 433 wide (281880 / 650 = 433.6, cut to 433) and 237 high (61919 /
		// 261 = 237.2, cut to 237).
		int displayWidth = IUtil.getDisplayWidth();
		ViewGroup.LayoutParams params = advertisementPicV.getLayoutParams();
		params.width = displayWidth * 261 / 650;
		params.height = params.width * 143 / 261;
		advertisementPicV.setLayoutParams(params);
	}

	/**
	 * 请求电视分组
	 */
	public void init(){
		// On success it builds one tab per group, picks the starting group and loads that group's
		// channels in the configured layout. A failed call or missing data leaves the tabs as they
		// were.
		Net.url("https://app.tv.example/mag/city/v1/amusement/getTvGroup").get(new Task<Result>(){
			@Override
			public void onResult(Result result) {
				if(result.success()){
					// This local array shadows the field with the same name; the tabs and click
					// listeners below all use this group list.
					JSONArray array = (JSONArray)result.get("data");
					if(array == null){
						return;
					}
					JSONObject object = SafeJsonUtil.getJSONObjectFromArray(array,0);
					// Exactly one group hides the strip; with more groups it stays visible.
					scrollView.setVisibility(array.size() == 1 ? View.GONE : View.VISIBLE);
					tabsViewV.removeAllViews();
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabsViewV.getLayoutParams();
					// More than three tabs get CENTER_VERTICAL; three or fewer are centred
					// horizontally in the strip.
					if(array.size() > 3){
						layoutParams.gravity = Gravity.CENTER_VERTICAL;
					}else {
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
					}
					tabsViewV.setLayoutParams(layoutParams);

					// textViews and views hold each tab's label and underline at the tab's own
					// index, and the click listener recolours the tabs by that index.
					List<TypefaceTextView> textViews = new ArrayList<>();
					List<View> views = new ArrayList<>();
					textViews.clear();
					views.clear();

					// index stays 0 when groupId is empty or matches no group, so the first group
					// is chosen.
					int index = 0;
					for(int i = 0; i < array.size();i++){
						// The tab matching a groupId from arguments is highlighted, and the
						// initial content below loads that group.
						if(!TextUtils.isEmpty(groupId)) {
							JSONObject group = SafeJsonUtil.getJSONObjectFromArray(array, i);
							String id = SafeJsonUtil.getString(group, "id");
							if (groupId.equals(id)) {
								index = i;
								break;
							}
						}
					}
					// Clearing groupId, matched or not, makes the argument apply only to the first
					// load; an id of no group loads the first, and later tab clicks use their own id.
					groupId = "";

					object = SafeJsonUtil.getJSONObjectFromArray(array,index);

					for(int i = 0; i < array.size(); i++){
						JSONObject item = SafeJsonUtil.getJSONObjectFromArray(array,i);
						// Each tab view carries its index as its tag; the click handler parses the
						// tag back to find the chosen group.
						ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.tabs_view_item,null);
						TypefaceTextView typefaceTextView = viewGroup.findViewById(R.id.tab_name);
						View line = viewGroup.findViewById(R.id.tab_line);
						tabsViewV.addView(viewGroup);
						typefaceTextView.setText(""+SafeJsonUtil.getString(item,"name"));
						viewGroup.setTag(i);
						textViews.add(typefaceTextView);
						views.add(line);
						if(i == index){
							typefaceTextView.setTextColor(link);
							line.setVisibility(View.VISIBLE);
						}else {
							typefaceTextView.setTextColor(grey_dark);
							line.setVisibility(View.INVISIBLE);
						}
						viewGroup.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A click that the helper reports as a fast repeat (argument 1000)
								// is dropped, so a double tap does not load the group twice.
								if(OnClickUtil.isFastDoubleClick(1000)){
									return;
								}
								// Stopping the player and hiding the ad first means the new
								// group's load starts from a stopped player.
								if(mAliyunVodPlayerView != null){
									mAliyunVodPlayerView.onStop();
								}
								advertisementBoxV.setVisibility(View.GONE);
								int tag = Integer.parseInt(v.getTag().toString());
								for(int j = 0;j < array.size();j++){
									TypefaceTextView textView = textViews.get(j);
									View line = views.get(j);
									if(j == tag){
										JSONObject group = SafeJsonUtil.getJSONObjectFromArray(array,j);
										textView.setTextColor(link);
										line.setVisibility(View.VISIBLE);
										// Resets the shared selection indexes: nothing is selected
										// in the grid, list and right lists, and the first row is
										// selected in the left list.
										RightTVDataView.selection = -1;
										WatchTvListDataView.selection = -1;
										WatchTVDataview.selection = -1;
										LeftTVDataView.selection = 0;
										// The old group's rows are cleared before the new load so
										// they do not show in the meantime, and passing true makes
										// the chosen channel play once it is loaded. Style 4 is
										// the grid with isDetail true; any unknown style falls
										// back to the plain grid.
										if("1".equals(siteConfig.tv_style_type)){
											if(adapterRight != null){
												adapterRight.clear();
												adapterRight.notifyDataSetChanged();
											}
											// Only the right adapter is cleared here, because
											// initViewHis keeps it and builds a new left adapter.
											initViewHis(SafeJsonUtil.getString(group,"id"),true);
										}else if("2".equals(siteConfig.tv_style_type)){
											if(adapter != null){
												adapter.clear();
												adapter.notifyDataSetChanged();
											}
											initViewGroup(SafeJsonUtil.getString(group,"id"),true,false);
										}else if("3".equals(siteConfig.tv_style_type)){
											if(magAdapter != null) {
												magAdapter.clear();
												magAdapter.notifyDataSetChanged();
											}
											initListView(SafeJsonUtil.getString(group,"id"),true);
										}else if("4".equals(siteConfig.tv_style_type)){
											if(adapter != null){
												adapter.clear();
												adapter.notifyDataSetChanged();
											}
											initViewGroup(SafeJsonUtil.getString(group,"id"),true,true);
										}else {
											if(adapter != null){
												adapter.clear();
												adapter.notifyDataSetChanged();
											}
											initViewGroup(SafeJsonUtil.getString(group,"id"),true,false);
										}
									}else {
										textView.setTextColor(grey_dark);
										line.setVisibility(View.INVISIBLE);
									}
								}
							}
						});
					}

					// The first load passes false, so the starting channel is prepared but not
					// started; a channelId match at a later index still starts it.
					scrollView.setSmoothScrollingEnabled(true);
					advertisementBoxV.setVisibility(View.GONE);
					if("1".equals(siteConfig.tv_style_type)){
						initViewHis(SafeJsonUtil.getString(object,"id"),false);
					}else if("2".equals(siteConfig.tv_style_type)){
						initViewGroup(SafeJsonUtil.getString(object,"id"),false,false);
					}else if("3".equals(siteConfig.tv_style_type)){
						initListView(SafeJsonUtil.getString(object,"id"),false);
					}else if("4".equals(siteConfig.tv_style_type)){
						initViewGroup(SafeJsonUtil.getString(object,"id"),false,true);
					}else {
						initViewGroup(SafeJsonUtil.getString(object,"id"),false,false);
					}
				}
			}
		});
	}

	/**
	 * 电视列表：综合型
	 */
	public void initViewGroup(String id,boolean isPlayVideo,boolean isDetail) {
		// Grid layout: shows groupV, hides the other two layouts and builds a new adapter for the
		// group's channels.
		groupV.setVisibility(View.VISIBLE);
		historicalProgramV.setVisibility(View.GONE);
		listBoxV.setVisibility(View.GONE);
		adapter = new DataPageRecycleAdapter(getActivity(), "https://app.tv.example/mag/city/v1/amusement/getTvList",WatchTVItem.class) {
			@Override
			public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				// Each item view gets the group id, the isDetail flag and the player; a groupId
				// still set from the arguments wins over id.
				WatchTVDataview dataview = new WatchTVDataview(WatchTVFragment.this.getContext(),!TextUtils.isEmpty(groupId) ? groupId : id,isDetail,mAliyunVodPlayerView);
				dataview.setOnClickListener(new WatchTVDataview.OnClickListener() {
					@Override
					public void OnClickListener(String channelLink, String headUrl,int selection,String codeSource,String isNowFlag) {
                        // Item click: an empty link shows a toast and stops. Otherwise the fields
                        // are set, the player is rebuilt and started, and the clicked index
                        // becomes the shared selection. Any exception is logged and the click is
                        // dropped.
                        try {
							//隐藏广告信息
							if (TextUtils.isEmpty(channelLink)) {
								showToast("请先配置播放链接");
								return;
							}
                            source = codeSource;
							advertisementBoxV.setVisibility(View.GONE);
							videoPath = channelLink;
							isFirst = false;
							isNow = "1".equals(isNowFlag);
							picUrl = headUrl;
							setVideo(videoPath);
							//自动点击播放
							playClick();
							WatchTVDataview.selection = selection;
							adapter.notifyDataSetChanged();
						}catch (Exception e){
							LogUtil.i("xsx","e: "+e.getMessage());
						}
					}
				});
				return dataview;
			}
		};

		// Pull to refresh reloads the adapter from the start; scrolling to the end asks it for the
		// next page.
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				adapter.refresh();
			}
		});
		listView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				adapter.next();
			}
		});

		LRecyclerViewAdapter lRecyclerViewAdapter = adapter.getLRecyclerViewAdapter();
		// The param has to be set before refresh, so that the first request carries the group id;
		// when called from init, groupId is already empty and id is used.
		adapter.param("group_id",!TextUtils.isEmpty(groupId) ? groupId : id);
		adapter.refresh();
		// The shared layoutManager is set again on each call; the list receives the
		// LRecyclerViewAdapter wrapper, not the data adapter itself.
		listView.setLayoutManager(layoutManager);
		listView.setAdapter(lRecyclerViewAdapter);

		// After a load, picks the channel to prepare: the one whose id equals channelId, or else
		// the first.
		adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
			@Override
			public void onLoadSuccess(Task task, int next) {
				if(task.getResult() == null){
					return;
				}
				// Only a successful load whose next equals 1 picks a channel; other loads leave
				// the player alone.
				if(!task.getResult().success() || next != 1){
					return;
				}
				JSONArray list = (JSONArray) task.getResult().get("list");
				if(list == null || list.size() <= 0){
					return;
				}
				// Example: ids a, b, c with channelId "c" give myClickInt 2; no match, or an empty
				// channelId, leaves it at 0.
				int myClickInt = 0;
				if(!TextUtils.isEmpty(channelId)){
					for (int i = 0;i < list.size();i++){
						JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list,i);
						String chId = SafeJsonUtil.getString(object,"id");
						if(channelId.equals(chId)){
							myClickInt = i;
							WatchTVDataview.selection = i;
							break;
						}
					}
				}
				JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list,myClickInt);
				picUrl = SafeJsonUtil.getString(object,"head_url");
				advertisementPicV.loadView( SafeJsonUtil.getString(object,"background_url"),R.color.image_def);
				//视频地址
				videoPath = SafeJsonUtil.getString(object,"link");
				// A channel without a link shows a toast and returns before the player is touched,
				// and channelId is kept for the next load.
				if (TextUtils.isEmpty(videoPath)) {
					showToast("请先配置播放链接");
					return;
				}
				// isFirst is true only for the first load, which does not play.
				isFirst = !isPlayVideo;
				isNow = "1".equals(SafeJsonUtil.getString(object, "is_now"));
				source = SafeJsonUtil.getString(object,"code_source");
				setVideo(videoPath);
				if(isPlayVideo){
					playClick();
				}
				// A channel chosen through channelId at a later index also calls playClick.
				if(myClickInt > 0){
					//自动点击播放
					playClick();
				}
				// channelId applies to one load only; clearing it makes later refreshes start at
				// the first channel.
				channelId = "";
				WatchTVDataview.selection = myClickInt;
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 电视列表：视频回放样式(左右拉动)
	 */
	public void initViewHis(String id,boolean isClick){
		// Two-list layout: the left list shows the group's channels, and the right list shows the
		// chosen channel's programmes grouped by day.
		groupV.setVisibility(View.GONE);
		historicalProgramV.setVisibility(View.VISIBLE);
		listBoxV.setVisibility(View.GONE);

		// A new left adapter on each call; group_id is set before refresh so the first request
		// carries it.
		adapterLeft = new DataPageAdapter(getActivity(), "https://app.tv.example/mag/city/v1/amusement/getTvList", LeftTVItem.class, LeftTVDataView.class);
		adapterLeft.param("group_id", !TextUtils.isEmpty(groupId) ? groupId : id);
		adapterLeft.refresh();
		listLeft.setAdapter(adapterLeft);
		adapterLeft.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
			@Override
			public void onLoadSuccess(Task task, int next) {
				// On success: replaces list, selects the channelId match or the first channel,
				// fills the right list and sets up the player.
				if (task.getResult().success()) {
					list.clear();
					// The field list now holds this load's channels, which left item clicks read
					// by position.
					list = task.getResult().getList();
					int clickInt = 0;
					if(list != null && list.size() > 0) {
						if(!TextUtils.isEmpty(channelId)){
							for (int i = 0;i < list.size();i++){
								JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list,i);
								String chId = SafeJsonUtil.getString(object,"id");
								if(channelId.equals(chId)){
									clickInt = i;
									RightTVDataView.selection = i;
									break;
								}
							}
						}
						LogUtil.i("xsx","index: "+clickInt);
						JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list,clickInt);
						// setData has to run first, because it fills the right list from the same
						// channel's channelList.
						setData(list, clickInt);
						// The channel's own link is set up first; any programme marked is_now then
						// replaces it.
						source = SafeJsonUtil.getString(object,"code_source");
						videoPath = SafeJsonUtil.getString(object, "link");
						picUrl = SafeJsonUtil.getString(object,"head_url");
						advertisementPicV.loadView(SafeJsonUtil.getString(object,"head_url"),R.color.image_def);
						isFirst =!isClick;
						isNow = "1".equals(SafeJsonUtil.getString(object, "is_now"));
						setVideo(videoPath);
						// days is dereferenced before the null check below, so a group without
						// channelList reaches the size call with whatever getJSONArray returns.
						JSONArray days = SafeJsonUtil.getJSONArray(object,"channelList");
						// The inner break ends only that day's scan, so if two days each have a
						// live programme, the later day's one is set last.
						for(int i = 0; i < days.size();i++){
							JSONArray programmes = SafeJsonUtil.getJSONArray(SafeJsonUtil.getJSONObjectFromArray(days,i),"list");
							for(int j = 0; j < programmes.size();j++){
								JSONObject programme = SafeJsonUtil.getJSONObjectFromArray(programmes,j);
								if("1".equals(SafeJsonUtil.getString(programme, "is_now"))){
									source = SafeJsonUtil.getString(programme,"code_source");
									videoPath = SafeJsonUtil.getString(programme, "link");
									isNow = true;
									setVideo(videoPath);
									break;
								}
							}
						}
						// With no address from the channel or from any live programme, the first
						// programme of the first day is used, if there is one.
						if(TextUtils.isEmpty(videoPath)){
							if(days != null && days.size() > 0){
								JSONArray programmes = SafeJsonUtil.getJSONArray(SafeJsonUtil.getJSONObjectFromArray(days,0),"list");
								if(programmes != null && programmes.size() > 0){
									JSONObject programme = SafeJsonUtil.getJSONObjectFromArray(programmes,0);
									source = SafeJsonUtil.getString(programme,"code_source");
									videoPath = SafeJsonUtil.getString(programme, "link");
									isNow = "1".equals(SafeJsonUtil.getString(programme, "is_now"));
									setVideo(videoPath);
								}
							}
						}
					}
					// isClick comes from a tab click and starts playback; the first load only
					// prepares the player.
					if(isClick){
						playClick();
					}
					// A channelId match past index 0 also starts playback and moves the left
					// highlight to that row.
					if(clickInt > 0){
						//自动点击播放
						playClick();
						LeftTVDataView.selection = clickInt;
						adapterLeft.notifyDataSetChanged();
					}
					// channelId applies to this one load only.
					channelId = "";
				}
			}
		});
		// The inflated empty box shows whenever the right adapter has no rows.
		listRight.setEmptyView(viewStub);
		if(adapterRight == null) {
			//循环滚动
			adapterRight = new DataPageAdapter(getActivity(), "", RightTVItem.class, RightTVDataView.class) {
				@Override
				public int getCount() {
					return super.getCount() * looperCount;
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
			adapterRight.clear();
			adapterRight.notifyDataSetChanged();
		}
		// The left highlight starts at the first row for every new group.
		LeftTVDataView.selection = 0;
		listRight.setAdapter(adapterRight);

		// Left click: highlights the row and rebuilds the right list for that channel. It then
		// picks the address as the load does (channel link, then any is_now programme, then the
		// first programme of the first day), hides the ad and starts playback.
		listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Until channels are loaded, clicks do nothing.
				if(list != null && list.size() > 0){
					//点击完成后改变颜色
					JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list,position);
					LeftTVDataView.selection = position;
					adapterLeft.notifyDataSetChanged();
					setData(list, position);
					source = SafeJsonUtil.getString(object,"code_source");
					videoPath = SafeJsonUtil.getString(object, "link");
					picUrl = SafeJsonUtil.getString(object,"head_url");
					isFirst = false;
					isNow = "1".equals(SafeJsonUtil.getString(object, "is_now"));
					setVideo(videoPath);

					JSONArray days = SafeJsonUtil.getJSONArray(object,"channelList");
					for(int i = 0; i < days.size();i++){
						JSONArray programmes = SafeJsonUtil.getJSONArray(SafeJsonUtil.getJSONObjectFromArray(days,i),"list");
						for(int j = 0; j < programmes.size();j++){
							JSONObject programme = SafeJsonUtil.getJSONObjectFromArray(programmes,j);
							if("1".equals(SafeJsonUtil.getString(programme, "is_now"))){
								source = SafeJsonUtil.getString(programme,"code_source");
								videoPath = SafeJsonUtil.getString(programme, "link");
								isFirst = false;
								isNow = true;
								setVideo(videoPath);
								break;
							}
						}
					}
					if(TextUtils.isEmpty(videoPath)){
						if(days != null && days.size() > 0){
							JSONArray programmes = SafeJsonUtil.getJSONArray(SafeJsonUtil.getJSONObjectFromArray(days,0),"list");
							if(programmes != null && programmes.size() > 0){
								JSONObject programme = SafeJsonUtil.getJSONObjectFromArray(programmes,0);
								source = SafeJsonUtil.getString(programme,"code_source");
								videoPath = SafeJsonUtil.getString(programme, "link");
								isNow = "1".equals(SafeJsonUtil.getString(programme, "is_now"));
								setVideo(videoPath);
							}
						}
					}

					advertisementBoxV.setVisibility(View.GONE);
					//自动点击播放
					playClick();
				}
			}
		});
		// Right click: the programme's data view supplies the payload object and the row index.
		adapterRight.setOnClickCallBack(new BeanAdapter.OnClickCallBack() {
			@Override
			public void OnClickCallBack(Object object, int selection) {
				// Java's split drops trailing empty strings, so "x,y," gives two parts, while
				// "x,y,1" sets source y and isNow true. A null payload throws here, and the empty
				// catch ends the click.
				try {
					//视频地址、来源、是否直播
					// The click payload is a comma-joined string: address, then source, then the
					// live flag; missing trailing parts leave the earlier values of source and
					// isNow in place. An empty address changes nothing.
					String[] strings = object.toString().split(",");
					if(TextUtils.isEmpty(strings[0])){
						showToast("请先配置播放链接");
						return;
					}
					//隐藏广告信息
					advertisementBoxV.setVisibility(View.GONE);
					videoPath = strings[0];
					if (strings.length > 1)
						source = strings[1];
					if (strings.length > 2) {
						isNow = "1".equals(strings[2]);
					}

					isFirst = false;
					setVideo(videoPath);
					//自动点击播放
					playClick();
					RightTVDataView.selection = selection;
					adapterRight.notifyDataSetChanged();
				}catch (Exception e){

				}
			}
		});
		// Redraws the right list so that cleared or reused rows show at once.
		adapterRight.notifyDataSetChanged();
	}

	/**
	 * 电视列表：列表页
	 */
	public void initListView(String id,boolean isPlayVideo){
		// List layout: only listBoxV is shown, and a new adapter loads the group's channels.
		groupV.setVisibility(View.GONE);
		historicalProgramV.setVisibility(View.GONE);
		listBoxV.setVisibility(View.VISIBLE);
		magAdapter = new DataPageAdapter(getActivity(), "https://app.tv.example/mag/city/v1/amusement/getTvList", WatchTvListItem.class, WatchTvListDataView.class);
		magAdapter.param("group_id",!TextUtils.isEmpty(groupId) ? groupId : id);
		magListView.setAdapter(magAdapter);
		// next() on a fresh adapter requests its first page, so no refresh is needed.
		magAdapter.next();
		magAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
			@Override
			public void onLoadSuccess(Task task, int next) {
				if(task.getResult() == null){
					return;
				}
				// As in the grid, only a successful load whose next equals 1 picks and prepares a
				// channel.
				if(!task.getResult().success() || next != 1){
					return;
				}
				JSONArray list = (JSONArray) task.getResult().get("list");
				if(list == null || list.size() <= 0){
					return;
				}

				int clickInt = 0;
				if(!TextUtils.isEmpty(channelId)){
					for (int i = 0;i < list.size();i++){
						JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list,i);
						String chId = SafeJsonUtil.getString(object,"id");
						if(channelId.equals(chId)){
							clickInt = i;
							break;
						}
					}
				}
				JSONObject object = SafeJsonUtil.getJSONObjectFromArray(list,clickInt);
				picUrl = SafeJsonUtil.getString(object,"head_url");
				advertisementPicV.loadView( SafeJsonUtil.getString(object,"background_url"),R.color.image_def);
				videoPath = SafeJsonUtil.getString(object,"link");
				if (TextUtils.isEmpty(videoPath)) {
					showToast("请先配置播放链接");
					return;
				}
				isNow = "1".equals(SafeJsonUtil.getString(object, "is_now"));
				isFirst = !isPlayVideo ;
				source = SafeJsonUtil.getString(object,"code_source");
				// The list highlight is set before setVideo; it is redrawn only when the match is
				// past the first row.
				WatchTvListDataView.selection = clickInt;
				setVideo(videoPath);
				if(isPlayVideo){
					playClick();
				}
				if(clickInt > 0) {
					//自动点击播放
					playClick();
					magAdapter.notifyDataSetChanged();
				}
				channelId = "";
			}
		});
		// List row click: the same payload handling as the right list, plus a cover address.
		magAdapter.setOnClickCallBack(new BeanAdapter.OnClickCallBack() {
			@Override
			public void OnClickCallBack(Object object, int selection) {
				try {
					//视频地址、来源、是否直播、封面
					// Here the payload has a fourth part, the cover address; an address containing
					// a comma would shift every later part. An empty address changes nothing.
					String[] strings = object.toString().split(",");
					if(TextUtils.isEmpty(strings[0])){
						showToast("请先配置播放链接");
						return;
					}
					//隐藏广告信息
					advertisementBoxV.setVisibility(View.GONE);
					videoPath = strings[0];
					if (strings.length > 1)
						source = strings[1];

					if (strings.length > 2) {
						isNow = "1".equals(strings[2]);
					}

					// A fourth part replaces picUrl before setVideo reads it. Example: "u,s,1,c"
					// plays u with source s, the live flag on and cover c.
					if(strings.length > 3) {
						picUrl = strings[3];
					}
					isFirst = false;
					setVideo(videoPath);
					//自动点击播放
					playClick();
					WatchTvListDataView.selection = selection;
					magAdapter.notifyDataSetChanged();
				}catch (Exception e){

				}
			}
		});

    }

	/**
	 * 电视列表：视频回放样式(赋值)
	 */
	public void setData(JSONArray array,int position){
		// Rebuilds the field array (the parameter shadows it) as one flat list: a header row
		// holding only the day, followed by that day's programmes. Example: two days with 3 and 2
		// programmes give 7 rows.
		this.array.clear();
		JSONObject object = SafeJsonUtil.getJSONObjectFromArray(array, position);
		JSONArray days =  SafeJsonUtil.getJSONArray(object,"channelList");
		for (int i = 0; i < days.size(); i++) {
			//添加日期信息
			JSONObject dayHeader = new JSONObject();
			JSONObject day = SafeJsonUtil.getJSONObjectFromArray(days, i);
			dayHeader.put("day", SafeJsonUtil.getString(day,"day"));
			this.array.add(dayHeader);
			//获取右列表信息
			JSONArray  programmes= SafeJsonUtil.getJSONArray(day,"list");
			for(int j = 0; j < programmes.size(); j++) {
				JSONObject programme = SafeJsonUtil.getJSONObjectFromArray(programmes, j);
				this.array.add(programme);
			}
		}
		// A round trip through JSON text turns the rows into RightTVItem beans; header rows carry
		// only their day.
		List<RightTVItem> rightItems =  JSON.parseArray(this.array.toJSONString(),RightTVItem.class);
		adapterRight.clear();
		adapterRight.addAll(rightItems);
		// Selects and scrolls to the first row whose is_now is "1"; header rows have no is_now and
		// never match. With no live row, the earlier selection index stays.
		if(rightItems != null && rightItems.size() > 0) {
			for (int i = 0; i < rightItems.size(); i++) {
				if("1".equals(rightItems.get(i).getIs_now())){
					listRight.setSelection(i);
					RightTVDataView.selection = i;
					adapterRight.notifyDataSetChanged();
					break;
				}
			}
		}
		// Message the empty box shows when the right list has no rows.
		emptyV.setText("暂无节目单");
	}

	/**
	 * 按当前封面和视频地址初始化播放器
	 */
	public void setVideo(String listUrl){
		// Reads picUrl, so callers must set the cover before calling.
		initAliyunPlayerView(picUrl,listUrl);
	}

    /**
     * Kept as fields, so that the timeline callback and the retry path below work on the same
     * objects.
     */
    UrlSource urlSource = new UrlSource();
    LiveShift liveShift = new LiveShift();
    /**
     * App name for the time-shift timeline; it is replaced from the config or from the stream path
     * before use.
     */
    String app = "bdrm";
    /**
     * 初始化播放参数
     * @param img 图片URL地址
     * @param urlVideo 视频URL地址
     */
	private void initAliyunPlayerView(String img,String urlVideo) {
		// Under this host, isFirst is always false by the time the player is set up.
		if(getActivity() instanceof FragmentDisplayActivity){
			isFirst = false;
		}
		// The old player is torn down and re-created before each new source.
		mAliyunVodPlayerView.onDestroy();//清掉原来的资源
		mAliyunVodPlayerView.againinit();
		mAliyunVodPlayerView.setKeepScreenOn(true);
		mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Red);
		// Auto play follows visibility, so a hidden tab prepares the stream without playing it.
		mAliyunVodPlayerView.setTvAutoPlay(isVisibleToUser);
		mAliyunVodPlayerView.setCirclePlay(true);
        mAliyunVodPlayerView.setCoverUri(img);
        if(urlVideo.indexOf(".m3u8") == -1 && urlVideo.indexOf("rtmp://") == -1){
			/**
			 * URL播放传入参数
			 */
			String myLinks = urlVideo;
			// Source "7" passes the address through UrlUtils.addUrl first.
			if("7".equals(source)){
                myLinks = UrlUtils.addUrl(urlVideo);
            }
            urlSource.setCoverPath(img);
            urlSource.setUri(myLinks);
            mAliyunVodPlayerView.setLocalSource(urlSource);
        }else{
            // For source "7", the player config's referrer is set from global_refer_domain and the
            // address is passed through UrlUtils.addUrl.
            if("7".equals(source)){
                PlayerConfig playerConfig = mAliyunVodPlayerView.getPlayerConfig();
                playerConfig.mReferrer = siteConfig.global_refer_domain;
                mAliyunVodPlayerView.setPlayerConfig(playerConfig);
                LogUtil.i("xsx","df: "+UrlUtils.addUrl(urlVideo));
                liveShift.setUrl(UrlUtils.addUrl(urlVideo));
            }else{
                LogUtil.i("xsx","df: "+urlVideo);
                liveShift.setUrl(urlVideo);
            }
			// With open_client_auth_code "1", the timeline address is built locally from the
			// stream address; otherwise, for a live item with time shift on, the server supplies
			// it.
			if("1".equals(siteConfig.open_client_auth_code)){
				if("1".equals(siteConfig.video_is_open_lhs) && isNow){
					// 时移：按直播地址拼接 openapi 时间线地址
					android.net.Uri data = android.net.Uri.parse(urlVideo);
					// The timeline address keeps the stream's scheme and authority, so a port in
					// the stream address stays in the timeline address.
					String host = data.getAuthority();
					String scheme = data.getScheme();
					String url = scheme +  "://" + host + "/openapi/timeline/query";
					long time = System.currentTimeMillis();
					// stream is the last path segment cut at its first dot: segment s.m3u8 gives
					// s. A segment without a dot is kept whole.
					stream = data.getLastPathSegment();
					String[] streamSplit = stream.split("\\.");
					if(streamSplit != null && streamSplit.length > 1){
						stream = streamSplit[0];
					}
					// With no configured app name, the first path segment is used: path /a/s.m3u8
					// splits into "", "a" and "s.m3u8", so app becomes a.
					if(TextUtils.isEmpty(siteConfig.video_lhs_app_name)){
						String[] path = data.getPath().split("\\/");
						if(path != null && path.length > 1){
							app = path[1];
						}
					}else{
						app = siteConfig.video_lhs_app_name;
					}
					// The window spans one hour either side of now, in seconds. Example: time
					// 10,000,000 ms gives 10,000 s, so the start is 6,400 and the end 13,600.
					String timeLineUrl = url + "?app=" + app + "&stream=" + stream + "&format=ts"  + "&lhs_start_unix_s_0="+((time/1000)-3600) + "&lhs_end_unix_s_0=" + ((time/1000)+3600) + "&aliyunols=on";
					if("7".equals(source)){
						timeLineUrl = UrlUtils.addUrl(timeLineUrl);
					}
                    LogUtil.i("xsx","url: "+timeLineUrl);
					// setCurrentTime receives the same millisecond time that the window was built
					// from.
					mAliyunVodPlayerView.setCurrentTime(time);
					mAliyunVodPlayerView.setLive(true);
					liveShift.setTimeLineUrl(timeLineUrl);// 使用openapi拼接，这里传openapi的url
				}else{
					mAliyunVodPlayerView.setLive(false);
				}
				// In this branch the live source is handed to the player at once, with or without
				// a timeline.
				mAliyunVodPlayerView.setLiveSource(liveShift);
			}else if("1".equals(siteConfig.video_is_open_lhs) && isNow){
				// 时移：时间线地址由接口返回
				android.net.Uri data = android.net.Uri.parse(urlVideo);
				stream = data.getLastPathSegment();
				String[] split = stream.split("\\.");
				if(split != null && split.length > 1){
					stream = split[0];
				}
				if(TextUtils.isEmpty(siteConfig.video_lhs_app_name)){
					String[] path = data.getPath().split("\\/");
					if(path != null && path.length > 1){
						app = path[1];
					}
				}else{
					app = siteConfig.video_lhs_app_name;
				}
				// Parameters are appended with & directly after the returned address. On success
				// or on error, the live source reaches the player; on error it goes without a new
				// timeline.
				Net.url("https://app.tv.example/mag/city/v1/amusement/nxxLiveTimelineUrl").get(new Task<Result>() {
					@Override
					public void onError() {
						super.onError();
						// A tab closed before the answer has released its player.
						if(getActivity() == null){
							return;
						}
						mAliyunVodPlayerView.setLiveSource(liveShift);
					}

					@Override
					public void onResult(Result result) {
						if(getActivity() == null){
							return;
						}
						if(result.success()){
							long time = System.currentTimeMillis();
							// data holds the base timeline address; the window math is the same as
							// in the local branch above.
							String url = SafeJsonUtil.getString(result.json(), "data");
							String timeLineUrl = url + "&app=" + app + "&stream=" + stream + "&format=ts"  + "&lhs_start_unix_s_0="+((time/1000)-3600) + "&lhs_end_unix_s_0=" + ((time/1000)+3600) + "&aliyunols=on";
							mAliyunVodPlayerView.setCurrentTime(time);
							mAliyunVodPlayerView.setLive(true);
							liveShift.setTimeLineUrl(timeLineUrl);
							LogUtil.i("xsx", "timeUrl: " + timeLineUrl);
						}
						mAliyunVodPlayerView.setLiveSource(liveShift);
					}
				});
			}else{
				// Not live, or time shift off: a live source without a timeline, with the player
				// marked as not live.
				mAliyunVodPlayerView.setLive(false);
				mAliyunVodPlayerView.setLiveSource(liveShift);
			}

        }
		// Player errors are only logged.
		mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
			@Override
			public void onError(ErrorInfo errorInfo) {
				LogUtil.i("xsx","errorInfo: "+errorInfo.getMsg());
			}
		});
		// Player brightness starts from the activity's current value.
		mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(getActivity()));
		// The player's own full-screen button comes back here through changeScreenMode.
		mAliyunVodPlayerView.setOnchangeScreenMode(new AliyunVodPlayerView.OnchangeScreenMode() {
			@Override
			public void onchangeScreenMode(ScreenMode screenMode, boolean isStatus) {
				changeScreenMode(screenMode, isStatus);
			}
		});
		// A retry rebuilds with the cover and address captured by this call, not with the current
		// field values.
		mAliyunVodPlayerView.setOnListenerReTry(new AliyunVodPlayerView.OnListenerReTry() {
			@Override
			public void onListenerReTry() {
				initAliyunPlayerView(img,urlVideo);
			}
		});
	}
    /**
     * Stream name for the timeline; it is a field so that the later timeline callback can read it.
     */
    String stream = "";
	/**
	 * 切换
	 */
	public void setSwitch(String id){
		// Reloads the grid adapter with another group id; it does nothing until initViewGroup has
		// built the adapter.
		groupV.setVisibility(View.VISIBLE);
		historicalProgramV.setVisibility(View.GONE);
		if(adapter != null) {
			adapter.param("group_id", id);
			adapter.refresh();
		}
	}

	/**
	 * Set by setUserVisibleHint, or forced true under FragmentDisplayActivity; it gates
	 * changeScreenMode, auto play and resumed playback.
	 */
	boolean isVisibleToUser;

	/**
	 * 广告位跳转
	 */
	@OnClick(R.id.advertisement_pic)
	public void advertisementPicClick(){
		// Opens a fixed address through UrlScheme.
		UrlScheme.toUrl(getActivity(), "https://www.baidu.com");
	}

	/**
	 * 广告位关闭
	 */
	@OnClick(R.id.close)
	public void closeClick(){
		advertisementBoxV.setVisibility(View.GONE);
	}

	/**
	 * 暂停、手动播放
	 */
	@OnClick(R.id.video_start_pause)
	public void playClick(){
		// Toggles playback: a playing player stops and the ad shows; otherwise the ad hides and
		// the player starts.
		if(mAliyunVodPlayerView.isPlaying()){
			//暂停时显示广告
			mAliyunVodPlayerView.onStop();
			advertisementBoxV.setVisibility(View.VISIBLE);
		}else {
			advertisementBoxV.setVisibility(View.GONE);
			mAliyunVodPlayerView.start();
		}
	}

	/**
	 * Tracks full screen: changeScreenMode sets it from the mode, and fullScreenImageClick flips
	 * it.
	 */
	public boolean isFullScreen;
	@OnClick(R.id.icon_navi_back)
	public void naviBackClick(){
		fullScreenImageClick();
	}

	/**
	 * Flips full screen by hand for the back icon, the isInterceptBack event and backPressed.
	 * Unlike changeScreenMode, it ignores visibility, always uses normal landscape, leaves
	 * mCurrentScreenMode unchanged and, when returning to portrait, resets the player's
	 * screen-mode button.
	 */
	public void fullScreenImageClick(){
		isFullScreen = !isFullScreen;
		if(isFullScreen){//全屏,隐藏导航栏等
			if (activity != null){
				activity.blankStatueV.setVisibility(View.GONE);
				activity.magicIndicator.setVisibility(View.GONE);
				activity.pageView.setScanScroll(false);
			}
			if (mediaFragment != null) {
				mediaFragment.navibarView.setVisibility(View.GONE);
				mediaFragment.magicIndicator.setVisibility(View.GONE);
				mediaFragment.pageView.setScanScroll(false);
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}
			if (indexFragment != null) {
				indexFragment.navibarView.setVisibility(View.GONE);
				indexFragment.magicIndicator.setVisibility(View.GONE);
				indexFragment.tabViewV.setVisibility(View.GONE);
				indexFragment.pageView.setScanScroll(false);
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}
			if (fragmentDisplayActivity != null) {
				fragmentDisplayActivity.hideNaviBar(false);
				fragmentDisplayActivity.hideBlankForStatue();
			}
			if (videoContainerFragment != null) {
				videoContainerFragment.magicIndicator.setVisibility(View.GONE);
				videoContainerFragment.topLinearLayout.setVisibility(View.GONE);
				videoContainerFragment.pageView.setScanScroll(false);
				Ioc.get(EventBus.class).fireEvent("FullScreen");
			}
			naviBackV.setVisibility(View.VISIBLE);
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			ViewGroup.LayoutParams linearParamsV = videoPayBoxV.getLayoutParams();
			linearParamsV.width = ViewGroup.LayoutParams.MATCH_PARENT;
			linearParamsV.height = ViewGroup.LayoutParams.MATCH_PARENT;
			videoPayBoxV.setLayoutParams(linearParamsV);
			//广告
			int landscapeWidth = IUtil.getDisplayHeight() + IUtil.getStatusHeight();
			// Same landscape ad size as in changeScreenMode.
			ViewGroup.LayoutParams params = advertisementPicV.getLayoutParams();
			params.width = landscapeWidth * 261 / 650;
			params.height = params.width * 143 / 261;
			advertisementPicV.setLayoutParams(params);
		}else{//竖屏
			if (activity != null){
				activity.blankStatueV.setVisibility(View.VISIBLE);
				activity.magicIndicator.setVisibility(View.VISIBLE);
				activity.pageView.setScanScroll(true);
			}
			if (mediaFragment != null) {
				mediaFragment.navibarView.setVisibility(View.INVISIBLE);
				mediaFragment.magicIndicator.setVisibility(View.VISIBLE);
				mediaFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}
			if (indexFragment != null) {
				indexFragment.navibarView.setVisibility(View.VISIBLE);
				indexFragment.magicIndicator.setVisibility(View.VISIBLE);
				indexFragment.tabViewV.setVisibility(View.VISIBLE);
				indexFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}
			if (fragmentDisplayActivity != null) {
				fragmentDisplayActivity.showNaviBar();
				fragmentDisplayActivity.showBlankForStatue();
			}
			if (videoContainerFragment != null) {
				videoContainerFragment.magicIndicator.setVisibility(View.VISIBLE);
				videoContainerFragment.topLinearLayout.setVisibility(View.VISIBLE);
				videoContainerFragment.pageView.setScanScroll(true);
				Ioc.get(EventBus.class).fireEvent("unFullScreen");
			}
			naviBackV.setVisibility(View.GONE);
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			ViewGroup.LayoutParams linearParamsV = videoPayBoxV.getLayoutParams();
			linearParamsV.width = IUtil.getDisplayWidth();
			linearParamsV.height = linearParamsV.width * 9 / 16;
			videoPayBoxV.setLayoutParams(linearParamsV);
			//设置广告元素（比例）
			setAdvertisementBoxV();
			if (mAliyunVodPlayerView != null) {
				mAliyunVodPlayerView.updateScreenModeBtn(false);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 移动类型调整
		portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
		tryFullScreen(!portrait);
		((MagBaseActivity)getContext()).videoModeChange(!portrait);
	}

	private boolean portrait;
	/**
	 * 尝试全屏
	 * @param fullScreen 是否全屏
	 */
	private void tryFullScreen(boolean fullScreen) {
		// The platform action bar, when there is one, hides in full screen and shows again
		// otherwise.
		ActionBar ab = getActivity().getActionBar() ;
		if (ab != null) {
			if (fullScreen) {
				ab.hide();
			} else {
				ab.show();
			}
		}
		setFullScreen(fullScreen);//设置全屏
	}

	/**
	 * 设置全屏
	 * @param fullScreen 是否全屏
	 */
	private void setFullScreen(boolean fullScreen) {
		// FLAG_FULLSCREEN is set with bitwise OR or cleared with AND-NOT, so other window flags
		// stay as they are; LAYOUT_NO_LIMITS follows the same switch.
		WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
		if (fullScreen) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getActivity().getWindow().setAttributes(attrs);
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().setAttributes(attrs);
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * Last value from onHiddenChanged; while it is true, onResume skips the sensor and playback.
	 */
	private boolean hidden;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Hidden: stop playback and the sensor. Shown again: restart the sensor and resume through
		// seekToLiveTime.
		if (hidden){
			if (mAliyunVodPlayerView != null){//视频播放停止、监听事件亦停止
				mAliyunVodPlayerView.onStop();
			}
			if (mOrientationWatchDog != null){//停止感应传感器化
				mOrientationWatchDog.stopWatch();
			}
		}else{
			if (mOrientationWatchDog != null){//开始感应传感器化
				mOrientationWatchDog.startWatch();
			}
			if (mAliyunVodPlayerView != null){//重新定位"直播（时移模式）"位置并播放视频
				seekToLiveTime();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Pager visibility hint: visible starts the sensor and playback, and invisible stops both.
		// It can arrive before the views are bound, while both are still null.
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		if (isVisibleToUser){//用户可见：开启传感器并播放
			if (mOrientationWatchDog != null){
				mOrientationWatchDog.startWatch();
			}
			if (mAliyunVodPlayerView != null){//重新定位"直播（时移模式）"位置并播放视频
				seekToLiveTime();
			}
		}else{//关闭视频播放、控制器等监听事件、传感器
			if (mAliyunVodPlayerView != null){//视频播放停止、监听事件亦停止
				mAliyunVodPlayerView.onStop();
			}
			if (mOrientationWatchDog != null){//停止感应传感器化
				mOrientationWatchDog.stopWatch();
			}
		}
	}

	/**
	 * 重新定位直播位置
	 */
	private void seekToLiveTime(){
		// Only a live item with time shift on and an existing live-shift player jumps to the
		// current live time; every call then starts playback.
		if("1".equals(siteConfig.video_is_open_lhs) && isNow && mAliyunVodPlayerView.aliLiveShiftPlayer != null){
			mAliyunVodPlayerView.aliLiveShiftPlayer.seekToLiveTime(mAliyunVodPlayerView.aliLiveShiftPlayer.getCurrentLiveTime());
		}
		//开始播放
		mAliyunVodPlayerView.start();
	}

	@Override
	public void onStop() {
		// Leaving the screen stops the player and the sensor; onResume starts them again.
		super.onStop();

		if (mAliyunVodPlayerView != null){//视频播放停止、监听事件亦停止
			mAliyunVodPlayerView.onStop();
		}
		if (mOrientationWatchDog != null){//停止感应传感器化
			mOrientationWatchDog.stopWatch();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The sensor restarts only when the fragment is not hidden; playback resumes only when the
		// player is stopped, the fragment is visible and it is not hidden.
		if (null != mOrientationWatchDog && !hidden){
			mOrientationWatchDog.startWatch();
		}
		if (mAliyunVodPlayerView != null) {
			mAliyunVodPlayerView.showControlView();

			if (!mAliyunVodPlayerView.isPlaying() && isVisibleToUser && !hidden) {
				seekToLiveTime();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Resets the static selection indexes shared with the data views, and the static isFirst,
		// so a later instance starts fresh; the bus key matches the one registered in
		// onActivityCreated.
		super.onDestroy();
		if(mAliyunVodPlayerView != null) {
			mAliyunVodPlayerView.onDestroy();
		}
		isFirst = true;
		WatchTVDataview.selection = -1;
		RightTVDataView.selection = -1;
		WatchTvListDataView.selection = -1;
		LeftTVDataView.selection = 0;
		source = "";
		videoPath = "";
		if(mOrientationWatchDog != null){//停止监听和销毁
			mOrientationWatchDog.destroy();
		}
		mOrientationWatchDog = null;
		bus.unregisterListener("isInterceptBack", getClass().getSimpleName());
	}

	/**
	 * 退出全屏（并非返回上一级）
	 */
	public void backPressed() {
		// Goes through the same full-screen toggle as the back icon.
		fullScreenImageClick();
	}

	@Override
	public void refresh() {
		// Resets the shared selections as a tab click does, then requests the groups again; after
		// the first load groupId is empty, so the first group is chosen.
		super.refresh();
		WatchTVDataview.selection = -1;
		RightTVDataView.selection = -1;
		WatchTvListDataView.selection = -1;
		LeftTVDataView.selection = 0;
		init();
	}
}
