/*
 * Assigns the newspaper screen's left and right ListViews to the target's fields when constructed.
 * unbind clears those fields again, and may be called only once.
 */
package net.duohuo.magappx.sva;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

/**
 * Binds the two lists of the newspaper screen.
 */
public class ReadNewspaperActivity_ViewBinding<T extends ReadNewspaperActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReadNewspaperActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the source view or the view is not a
    // ListView. The message names the field.
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.listleft, "field 'listLeft'", ListView.class);
    target.listRight = Utils.findRequiredViewAsType(source, R.id.listright, "field 'listRight'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLeft = null;
    target.listRight = null;
  }
}
