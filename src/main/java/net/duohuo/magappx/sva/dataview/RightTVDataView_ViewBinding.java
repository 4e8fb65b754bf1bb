/*
 * Connects a RightTVDataView to its layout. Required views are looked up by id, and clicks on the
 * programme box go to textClick through a debouncing listener. The three highlight colours are
 * read from resources with the view's theme. unbind clears the view fields and detaches the click
 * listener; the colour ints are left in place, as they hold no view reference.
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

/**
 * Binds a day or programme row of the replay list, the programme click and three colours.
 */
public class RightTVDataView_ViewBinding<T extends RightTVDataView> implements Unbinder {
  protected T target;

  private View textBoxV;

  @UiThread
  public RightTVDataView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dayV = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayV'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.text_box, "field 'textBoxV' and method 'textClick'");
    target.textBoxV = view;
    textBoxV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textClick();
      }
    });
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TypefaceTextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TypefaceTextView.class);
    // Colours are resolved through the source view's context, so a themed colour follows that
    // context's theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.bule = Utils.getColor(res, theme, R.color.bule);
    target.red = Utils.getColor(res, theme, R.color.red);
    target.grey_light = Utils.getColor(res, theme, R.color.grey_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayV = null;
    target.textBoxV = null;
    target.text1 = null;
    target.text2 = null;

    textBoxV.setOnClickListener(null);
    textBoxV = null;
  }
}
