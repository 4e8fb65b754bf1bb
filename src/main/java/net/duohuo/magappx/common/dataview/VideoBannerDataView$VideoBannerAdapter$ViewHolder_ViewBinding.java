/*
 * Connects the item view's top_view and voice views to the holder's topViewClick and voiceClick
 * through debounced click listeners, and keeps both views so unbind can detach them. The
 * constructor must find each view under source, since findRequiredView throws when an id is
 * absent.
 */
package net.duohuo.magappx.common.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class VideoBannerDataView$VideoBannerAdapter$ViewHolder_ViewBinding<T extends VideoBannerDataView.VideoBannerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  private View topViewV;

  private View voiceV;

  @UiThread
  public VideoBannerDataView$VideoBannerAdapter$ViewHolder_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_view, "method 'topViewClick'");
    topViewV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice, "method 'voiceClick'");
    voiceV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voiceClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind fails here because the first one set target to null at its end; listeners
    // are cleared before the view references are dropped.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    topViewV.setOnClickListener(null);
    topViewV = null;
    voiceV.setOnClickListener(null);
    voiceV = null;

    this.target = null;
  }
}
