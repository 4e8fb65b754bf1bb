/*
 * Wires a WatchTvDetailRightDataView row: it finds text1 and text2, routes taps on the text_box
 * view to textClick through a debouncing listener, and resolves three colours once against the
 * context's theme. unbind clears the text fields and detaches the listener; the colour ints are
 * left as they are, since they hold no view.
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

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class WatchTvDetailRightDataView_ViewBinding<T extends WatchTvDetailRightDataView>
    implements Unbinder {
  protected T target;

  private View textBoxV;

  @UiThread
  public WatchTvDetailRightDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TypefaceTextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TypefaceTextView.class);
    // The text_box view is kept in textBoxV only so that unbind can remove its listener; the error
    // text names the method because the view is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.text_box, "method 'textClick'");
    textBoxV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Colours are read once here, so bindView keeps using these values even if the theme changes
    // later.
    target.bule = Utils.getColor(res, theme, R.color.bule);
    target.red = Utils.getColor(res, theme, R.color.red);
    target.grey_light = Utils.getColor(res, theme, R.color.grey_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;

    textBoxV.setOnClickListener(null);
    textBoxV = null;
  }
}
