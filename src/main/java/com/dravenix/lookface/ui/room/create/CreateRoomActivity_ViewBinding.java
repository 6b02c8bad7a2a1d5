package com.dravenix.lookface.ui.room.create;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

/**
 * Binds no fields, only the three room-type rows to onCreateRoomItemClick, which picks the screen
 * by view id. Each row is required, and a missing id throws when the binding is made.
 */
public class CreateRoomActivity_ViewBinding implements Unbinder {
  private CreateRoomActivity target;

  private View viewVsCar;

  private View viewVideoCar;

  private View viewChatCar;

  public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.create_room_act_vs_car_ll, "method 'onCreateRoomItemClick'");
    viewVsCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateRoomItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_room_act_video_car_ll, "method 'onCreateRoomItemClick'");
    viewVideoCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateRoomItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_room_act_chat_car_ll, "method 'onCreateRoomItemClick'");
    viewChatCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateRoomItemClick(v);
      }
    });
  }

  /**
   * Removing the listeners drops their reference to the activity. Calling unbind twice throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    CreateRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewVsCar.setOnClickListener(null);
    viewVsCar = null;
    viewVideoCar.setOnClickListener(null);
    viewVideoCar = null;
    viewChatCar.setOnClickListener(null);
    viewChatCar = null;
  }
}
