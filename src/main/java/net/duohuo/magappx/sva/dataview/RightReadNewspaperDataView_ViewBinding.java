/*
 * Connects a RightReadNewspaperDataView to its inflated layout. The constructor looks up each
 * required view by id, stores it in the target's fields and routes clicks on the newspaper box to
 * itemClick; unbind reverses all of this. The binding keeps its own reference to the clickable
 * box, so unbind can still detach the listener after the target's fields are cleared.
 */
package net.duohuo.magappx.sva.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;

/**
 * Binds a header or newspaper row of the right list and the newspaper click.
 */
public class RightReadNewspaperDataView_ViewBinding<T extends RightReadNewspaperDataView> implements Unbinder {
  protected T target;

  private View itemBoxV;

  @UiThread
  public RightReadNewspaperDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerBoxV = Utils.findRequiredView(source, R.id.header_box, "field 'headerBoxV'");
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TypefaceTextView.class);
    target.emptyV = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyV'", TypefaceTextView.class);
    // findRequiredView throws if the layout lacks this id, putting this description in the
    // message, so a renamed id fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.item_box, "field 'itemBoxV' and method 'itemClick'");
    target.itemBoxV = view;
    itemBoxV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick();
      }
    });
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TypefaceTextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TypefaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBoxV = null;
    target.titleV = null;
    target.emptyV = null;
    target.itemBoxV = null;
    target.picV = null;
    target.nameV = null;
    target.desV = null;

    itemBoxV.setOnClickListener(null);
    itemBoxV = null;
  }
}
