/*
 * Wires VideoEffectiveFragment to its inflated layout: the constructor fills the three view fields
 * and routes clicks on the undo view to onViewClick, and unbind reverses both. Required lookups
 * throw when the layout lacks a view, so the layout ids and the fragment's fields have to stay in
 * step.
 */
package com.dravenix.lookface.ui.beautify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class VideoEffectiveFragment_ViewBinding implements Unbinder {
  private VideoEffectiveFragment target;

  /**
   * Kept so unbind can detach the click listener, because no fragment field holds the undo view.
   */
  private View undoView;

  public VideoEffectiveFragment_ViewBinding(final VideoEffectiveFragment target, View source) {
    this.target = target;

    View view;
    target.mSequenceView = Utils.findRequiredViewAsType(source, R.id.sequence_view_linear_layout, "field 'mSequenceView'", LinearLayout.class);
    target.mRangeBar = Utils.findRequiredViewAsType(source, R.id.video_edit_range_bar, "field 'mRangeBar'", LinearLayout.class);
    target.mEffectiveList = Utils.findRequiredViewAsType(source, R.id.video_effective_list, "field 'mEffectiveList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.video_effective_undo, "method 'onViewClick'");
    undoView = view;
    // Butter Knife's debouncing listener drops a click that follows too closely after another
    // click, so rapid repeated taps give only one undo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoEffectiveFragment target = this.target;
    // A second unbind throws instead of clearing twice, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSequenceView = null;
    target.mRangeBar = null;
    target.mEffectiveList = null;

    undoView.setOnClickListener(null);
    undoView = null;
  }
}
