/*
 * Finds the row's TextView by id in the item view and stores it in the holder's mItemName; unbind
 * clears it again.
 */
package com.dravenix.lookface.ui.room.create;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class VideoRoomChannelListAdapter$NameViewHolder_ViewBinding implements Unbinder {
  private VideoRoomChannelListAdapter.NameViewHolder target;

  public VideoRoomChannelListAdapter$NameViewHolder_ViewBinding(
      VideoRoomChannelListAdapter.NameViewHolder target, View source) {
    this.target = target;

    target.mItemName = Utils.findRequiredViewAsType(source, R.id.video_car_switch_list_item_name, "field 'mItemName'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoRoomChannelListAdapter.NameViewHolder target = this.target;
    // A second unbind always throws IllegalStateException, because the first one sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
  }
}
