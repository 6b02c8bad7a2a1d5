/*
 * Binds the fragment's views by id and wires the drive button's clicks to the fragment's onClick.
 * The constructor fills the fragment's package-private fields and fails if a required view is
 * missing. unbind clears those fields and the click listener, and may run only once.
 */
package com.dravenix.lookface.ui.square.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;

public class SquareListFragment_ViewBinding implements Unbinder {
  private SquareListFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been cleared.
   */
  private View driveView;

  public SquareListFragment_ViewBinding(final SquareListFragment target, View source) {
    this.target = target;

    target.squareListRv = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'squareListRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.square_list_drive_iv, "field 'driveIv' and method 'onClick'");
    target.driveIv = Utils.castView(view, R.id.square_list_drive_iv, "field 'driveIv'", ImageView.class);
    driveView = view;
    // Debouncing keeps closely repeated clicks from reaching onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.squareListSwipe = Utils.findRequiredViewAsType(source, R.id.square_list_swipe, "field 'squareListSwipe'", SwipeToLoadLayout.class);
    target.squareListError = Utils.findRequiredViewAsType(source, R.id.square_list_error, "field 'squareListError'", MDataErrorView.class);
  }

  @Override
  public void unbind() {
    SquareListFragment target = this.target;
    // A second unbind throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.squareListRv = null;
    target.driveIv = null;
    target.squareListSwipe = null;
    target.squareListError = null;

    driveView.setOnClickListener(null);
    driveView = null;
  }
}
