/*
 * Binds the dialog's RecyclerView and cancel TextView into its fields. The cancel view's clicks
 * call onViewClicked through a debouncing listener. unbind() nulls both fields, detaches that
 * listener, and throws if it is called a second time.
 */
package com.dravenix.lookface.view.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class RoomChannelDialog_ViewBinding implements Unbinder {
  private RoomChannelDialog target;

  /**
   * Only the cancel view is kept, because it is the only view with a listener that unbind() must
   * remove.
   */
  private View cancelTvView;

  public RoomChannelDialog_ViewBinding(RoomChannelDialog target, View source) {
    this.target = target;

    View view;
    // The RecyclerView takes no listener, so it is looked up and cast in a single step.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.dialog_room_channel_rv, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dialog_room_channel_cancel_tv, "field 'mCancelTv' and method 'onViewClicked'");
    target.mCancelTv = Utils.castView(view, R.id.dialog_room_channel_cancel_tv, "field 'mCancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RoomChannelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mCancelTv = null;

    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
