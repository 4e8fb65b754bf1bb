/*
 * Binds WatchTvDetailActivity's views: the constructor looks up each required view in source,
 * assigns it to the target's field, and wires navi_backs to naviBackClick through a debouncing
 * click listener. unbind nulls those fields, detaches that listener and clears target. A second
 * unbind throws, so each instance binds once and unbinds at most once.
 */
package net.duohuo.magappx.sva;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.aliyunplayer.com.aliyun.vodplayerview.widget.AliyunVodPlayerView;

public class WatchTvDetailActivity_ViewBinding<T extends WatchTvDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the target's own field has been
   * nulled.
   */
  private View naviBacksV;

  @UiThread
  public WatchTvDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description names the field
    // in the error.
    target.navigatorBar = Utils.findRequiredView(source, R.id.navigator_bar, "field 'navigatorBar'");
    target.naviBackTextV = Utils.findRequiredViewAsType(source, R.id.navi_back_text, "field 'naviBackTextV'", TextView.class);
    target.videoPayBoxV = Utils.findRequiredViewAsType(source, R.id.video_pay_box, "field 'videoPayBoxV'", ViewGroup.class);
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    // One lookup serves both the naviBackV field and the click handler, so the field and the
    // listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.navi_backs, "field 'naviBackV' and method 'naviBackClick'");
    target.naviBackV = view;
    naviBacksV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.naviBackClick();
      }
    });
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.listleft, "field 'listLeft'", ListView.class);
    target.listRight = Utils.findRequiredViewAsType(source, R.id.listright, "field 'listRight'", ListView.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'stub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching this means unbind already ran, because unbind sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigatorBar = null;
    target.naviBackTextV = null;
    target.videoPayBoxV = null;
    target.mAliyunVodPlayerView = null;
    target.naviBackV = null;
    target.listLeft = null;
    target.listRight = null;
    target.stub = null;

    // Detaching the listener drops the anonymous class's reference to target, which it captured as
    // a final parameter.
    naviBacksV.setOnClickListener(null);
    naviBacksV = null;

    this.target = null;
  }
}
