/*
 * Binds the five views of a WatchTvDetailLeftDataView row by id into its @BindView fields, which
 * bindView then styles; unbind nulls them once.
 */
package net.duohuo.magappx.sva.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class WatchTvDetailLeftDataView_ViewBinding<T extends WatchTvDetailLeftDataView> implements Unbinder {
  protected T target;

  @UiThread
  public WatchTvDetailLeftDataView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source; every field is set on its own, so the
    // order of these assignments carries no meaning.
    target.leftItemLayoutV = Utils.findRequiredView(source, R.id.leftItem, "field 'leftItemLayoutV'");
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TypefaceTextView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TypefaceTextView.class);
    target.listLine = Utils.findRequiredView(source, R.id.list_line, "field 'listLine'");
    target.bottomLineV = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLineV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: nulling it first makes a repeated unbind fail at the check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftItemLayoutV = null;
    target.nameV = null;
    target.titleV = null;
    target.listLine = null;
    target.bottomLineV = null;
  }
}
