/*
 * Assigns the channel row's three views and resolves its two colours when constructed. unbind
 * releases the view fields and is allowed only once.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;

/**
 * Binds a channel row of the replay list and its two colours.
 */
public class LeftTVDataView_ViewBinding<T extends LeftTVDataView> implements Unbinder {
  protected T target;

  @UiThread
  public LeftTVDataView_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw when the row layout lacks leftItem, name or list_line, and the
    // message names the missing field.
    target.leftItemLayoutV = Utils.findRequiredView(source, R.id.leftItem, "field 'leftItemLayoutV'");
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TypefaceTextView.class);
    target.listLine = Utils.findRequiredView(source, R.id.list_line, "field 'listLine'");
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Colours are read through the source view's theme, and the int fields are not reset by
    // unbind.
    target.bule = Utils.getColor(res, theme, R.color.bule);
    target.grey_dark = Utils.getColor(res, theme, R.color.grey_dark);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftItemLayoutV = null;
    target.nameV = null;
    target.listLine = null;
  }
}
