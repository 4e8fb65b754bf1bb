/*
 * Wires a WatchTvListDataView row. The constructor fills logoV, titleV and tagV from source,
 * attaches a click listener to the layout view that calls layoutClick, and resolves the red and
 * grey_shallow colours with the context theme. unbind may run only once: it nulls the view fields
 * and detaches the listener, so the view no longer calls into the unbound target.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class WatchTvListDataView_ViewBinding<T extends WatchTvListDataView>
    implements Unbinder {
  protected T target;

  private View layoutV;

  @UiThread
  public WatchTvListDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.logoV = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoV'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TypefaceTextView.class);
    target.tagV = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagV'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.layout, "method 'layoutClick'");
    layoutV = view;
    // This listener ignores further clicks until the main thread runs its posted re-enable, so a
    // quick double tap calls layoutClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.grey_shallow = Utils.getColor(res, theme, R.color.grey_shallow);
    target.red = Utils.getColor(res, theme, R.color.red);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoV = null;
    target.titleV = null;
    target.tagV = null;

    layoutV.setOnClickListener(null);
    layoutV = null;
  }
}
