/*
 * Binds MySubscribeDataView's views: the constructor looks up each required view in source and
 * assigns it to the target's fields. It also wires two debouncing click listeners, exit to
 * addClick and item_view to itemViewClick. unbind nulls the view fields, detaches both listeners
 * and clears target, and it throws if called a second time.
 */
package net.duohuo.magappx.sva.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class MySubscribeDataView_ViewBinding<T extends MySubscribeDataView> implements Unbinder {
  protected T target;

  /**
   * The binding keeps its own references to both clickable views so that unbind can detach their
   * listeners.
   */
  private View itemViewV;

  private View exitV;

  @UiThread
  public MySubscribeDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.msgDotV = Utils.findRequiredView(source, net.duohuo.magapp.R.id.msg_dot, "field 'msgDotV'");
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TypefaceTextView.class);
    target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TypefaceTextView.class);
    target.addV = Utils.findRequiredViewAsType(source, R.id.add, "field 'addV'", ImageView.class);
    // A single lookup serves both the exitV field and the addClick handler.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.exit, "field 'exitV' and method 'addClick'");
    // castView checks that the view already found is an ImageView before it is assigned to the
    // typed field.
    target.exitV = Utils.castView(view, net.duohuo.magapp.R.id.exit, "field 'exitV'", ImageView.class);
    exitV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addClick();
      }
    });
    // The item view goes to the target as a plain View, and the same view triggers itemViewClick.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "field 'itemV' and method 'itemViewClick'");
    target.itemV = view;
    itemViewV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching this means unbind already ran, because unbind sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconV = null;
    target.msgDotV = null;
    target.nameV = null;
    target.desV = null;
    target.addV = null;
    target.exitV = null;
    target.itemV = null;

    // Both listeners are removed, so neither clickable view keeps the captured target alive.
    exitV.setOnClickListener(null);
    exitV = null;
    itemViewV.setOnClickListener(null);
    itemViewV = null;

    this.target = null;
  }
}
