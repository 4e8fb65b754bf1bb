/*
 * Binds the views of a WatchTVDataview row. The constructor looks up five views by id in the
 * inflated source and stores them in the target's fields, and unbind clears them again. After
 * unbind the target reference is gone, so a second unbind throws.
 */
package net.duohuo.magappx.sva.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class WatchTVDataview_ViewBinding<T extends WatchTVDataview> implements Unbinder {
  protected T target;

  @UiThread
  public WatchTVDataview_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // views fails at binding rather than later, when the fields are used.
    target.rightLineV = Utils.findRequiredView(source, R.id.right_line, "field 'rightLineV'");
    target.itemV = Utils.findRequiredView(source, R.id.item, "field 'itemV'");
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TypefaceTextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.shadewV = Utils.findRequiredView(source, R.id.shadew, "field 'shadewV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightLineV = null;
    target.itemV = null;
    target.nameV = null;
    target.picV = null;
    target.shadewV = null;
  }
}
