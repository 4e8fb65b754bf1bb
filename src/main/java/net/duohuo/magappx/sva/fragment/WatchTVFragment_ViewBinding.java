/*
 * Connects a WatchTVFragment to its layout. The constructor looks up every required view by id
 * into the fragment's fields and attaches debounced click listeners to the advertisement picture,
 * its close button, the play button and the full-screen back icon. It also resolves two colours
 * against the view's theme. unbind nulls each view field and detaches those four listeners. The
 * binding keeps the clickable views in its own fields because three of them have no field on the
 * fragment.
 */
package net.duohuo.magappx.sva.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.aliyunplayer.com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;

/**
 * Binds the TV tab's views, its two colours and the clicks on the advertisement, its close button,
 * the play button and the full-screen back icon.
 */
public class WatchTVFragment_ViewBinding<T extends WatchTVFragment> implements Unbinder {
  protected T target;

  private View advertisementPicV;

  private View closeV;

  private View videoStartPauseV;

  private View iconNaviBackV;

  @UiThread
  public WatchTVFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.historicalProgramV = Utils.findRequiredView(source, R.id.historical_program, "field 'historicalProgramV'");
    target.advertisementBoxV = Utils.findRequiredView(source, R.id.advertisement_box, "field 'advertisementBoxV'");
    target.naviBackV = Utils.findRequiredView(source, R.id.navi_back, "field 'naviBackV'");
    // The picture is found as a plain View and then cast; castView throws, naming this field and
    // method, if the view under this id is not a FrescoImageView.
    view = Utils.findRequiredView(source, R.id.advertisement_pic, "field 'advertisementPicV' and method 'advertisementPicClick'");
    target.advertisementPicV = Utils.castView(view, R.id.advertisement_pic, "field 'advertisementPicV' and method 'advertisementPicClick'", FrescoImageView.class);
    advertisementPicV = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted back to the main
    // thread, so a quick double tap runs advertisementPicClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.advertisementPicClick();
      }
    });
    target.groupV = Utils.findRequiredView(source, R.id.group, "field 'groupV'");
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.listBoxV = Utils.findRequiredView(source, R.id.list_box, "field 'listBoxV'");
    target.videoPayBoxV = Utils.findRequiredViewAsType(source, R.id.video_pay_box, "field 'videoPayBoxV'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.tabs_box, "field 'scrollView'", HorizontalScrollView.class);
    target.tabsViewV = Utils.findRequiredViewAsType(source, R.id.tabs_view, "field 'tabsViewV'", LinearLayout.class);
    target.magListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'magListView'", MagListView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", MagScollerRecyclerView.class);
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.listleft, "field 'listLeft'", ListView.class);
    target.listRight = Utils.findRequiredViewAsType(source, R.id.listright, "field 'listRight'", ListView.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'stub'", ViewStub.class);
    // close, video_start_pause and icon_navi_back are bound only for their click methods, so the
    // fragment has no field for them and only this binding holds them.
    view = Utils.findRequiredView(source, R.id.close, "method 'closeClick'");
    closeV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_start_pause, "method 'playClick'");
    videoStartPauseV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_navi_back, "method 'naviBackClick'");
    iconNaviBackV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.naviBackClick();
      }
    });
    // link and grey_dark are resolved through the source view's context and theme, so they follow
    // that context's theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.link = Utils.getColor(res, theme, R.color.link);
    target.grey_dark = Utils.getColor(res, theme, R.color.grey_dark);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the old view hierarchy, including
    // the player view.
    target.historicalProgramV = null;
    target.advertisementBoxV = null;
    target.naviBackV = null;
    target.advertisementPicV = null;
    target.groupV = null;
    target.mAliyunVodPlayerView = null;
    target.listBoxV = null;
    target.videoPayBoxV = null;
    target.scrollView = null;
    target.tabsViewV = null;
    target.magListView = null;
    target.listView = null;
    target.listLeft = null;
    target.listRight = null;
    target.stub = null;

    // Listeners are removed through the binding's own copies, since the three method-only views
    // are reachable from nowhere else.
    advertisementPicV.setOnClickListener(null);
    advertisementPicV = null;

    closeV.setOnClickListener(null);
    closeV = null;

    videoStartPauseV.setOnClickListener(null);
    videoStartPauseV = null;

    iconNaviBackV.setOnClickListener(null);
    iconNaviBackV = null;
  }
}
