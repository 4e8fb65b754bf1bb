/*
 * Wires VideoAlbumPanelDataView's fields to the views in its layout and sends taps on the row to
 * its onClick. Each lookup is required, so a view that is missing or of the wrong type makes the
 * constructor throw. unbind clears these references and the click listener once, and a second call
 * throws.
 */
package net.duohuo.magappx.video.dataview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.TypefaceTextView;

public class VideoAlbumPanelDataView_ViewBinding implements Unbinder {
  private VideoAlbumPanelDataView target;

  private View itemClickView;

  @UiThread
  public VideoAlbumPanelDataView_ViewBinding(final VideoAlbumPanelDataView target,
      View source) {
    this.target = target;

      // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the given
      // class.
      target.groupV = Utils.findRequiredViewAsType(source, R.id.pic_box, "field 'groupV'", ViewGroup.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TypefaceTextView.class);
      target.playStateV = Utils.findRequiredView(source, R.id.play_state, "field 'playStateV'");
      target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TypefaceTextView.class);
    itemClickView = Utils.findRequiredView(source, R.id.item, "method 'onClick'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls onClick only once.
    itemClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAlbumPanelDataView target = this.target;
    // After the first unbind, target is null, and that is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.groupV = null;
      target.picV = null;
      target. timeV = null;
    target. playStateV = null;
    target.titleV = null;

    // Detaching the listener stops the row view from keeping a reference to the cleared target.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
