/*
 * Binds ListenRadioDataView's views: the constructor looks up each required view in source,
 * assigns it to the target's fields, wires the item view's click to playClick through a debouncing
 * listener, and resolves the grey_light color against the source context's theme. unbind nulls the
 * view fields, detaches the listener and clears target, and it throws if called again.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class ListenRadioDataView_ViewBinding<T extends ListenRadioDataView> implements Unbinder {
  protected T target;

  /**
   * Item has no field on the target, so this reference exists only so that unbind can detach the
   * listener.
   */
  private View itemV;

  @UiThread
  public ListenRadioDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.playV = Utils.findRequiredView(source, R.id.play, "field 'playV'");
    target.playIconV = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIconV'", ImageView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.title, "field 'titleV'", TypefaceTextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TypefaceTextView.class);
    target.startTimeV = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTimeV'", TypefaceTextView.class);
    target.desBoxV = Utils.findRequiredViewAsType(source, R.id.des_box, "field 'desBoxV'", ViewGroup.class);
    // The description mentions only the method because the item view is bound solely for its
    // click.
    view = Utils.findRequiredView(source, R.id.item, "method 'playClick'");
    itemV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playClick();
      }
    });
    Context context = source.getContext();
    // The color is resolved once per binding from the context's resources and theme, then stored
    // as a plain int.
    target.grey_light = Utils.getColor(context.getResources(), context.getTheme(), R.color.grey_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching this means unbind already ran, because unbind nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playV = null;
    target.playIconV = null;
    target.picV = null;
    target.titleV = null;
    target.desV = null;
    target.startTimeV = null;
    target.desBoxV = null;

    // Removing the listener drops the captured target reference.
    itemV.setOnClickListener(null);
    itemV = null;

    this.target = null;
  }
}
