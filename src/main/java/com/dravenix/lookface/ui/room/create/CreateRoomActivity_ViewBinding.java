/*
 * Looks up the three required item views from the source root and stores them in a single array,
 * which the constructor walks to set listeners and unbind walks to clear them.
 */
package com.dravenix.lookface.ui.room.create;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

/**
 * Routes the clicks on the three room kinds to the target's onCreateRoomItemClick; unbind drops them.
 */
public class CreateRoomActivity_ViewBinding implements Unbinder {
  private CreateRoomActivity target;

  /**
   * Holds the views in the order vs, video, chat; it is null after unbind.
   */
  private View[] items;

  public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source) {
    this.target = target;
    items = new View[] {
        Utils.findRequiredView(source, R.id.create_room_act_vs_car_ll, "method 'onCreateRoomItemClick'"),
        Utils.findRequiredView(source, R.id.create_room_act_video_car_ll, "method 'onCreateRoomItemClick'"),
        Utils.findRequiredView(source, R.id.create_room_act_chat_car_ll, "method 'onCreateRoomItemClick'")};
    for (View item : items) {
      item.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCreateRoomItemClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    for (View item : items) {
      item.setOnClickListener(null);
    }
    // Dropping the array releases the views after their listeners are cleared.
    items = null;
  }
}
