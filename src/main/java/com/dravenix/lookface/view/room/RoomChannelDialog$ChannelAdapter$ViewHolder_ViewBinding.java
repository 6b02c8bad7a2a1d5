/*
 * Binds the one required row TextView to the view holder's titleTv field and clears it on unbind.
 * A second unbind() throws IllegalStateException because target is nulled on the first call.
 */
package com.dravenix.lookface.view.room;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class RoomChannelDialog$ChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomChannelDialog.ChannelAdapter.ViewHolder target;

  public RoomChannelDialog$ChannelAdapter$ViewHolder_ViewBinding(RoomChannelDialog.ChannelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Finds the view and casts it to TextView in a single step, and throws if the id is missing or
    // the type differs.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_room_channel_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomChannelDialog.ChannelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
