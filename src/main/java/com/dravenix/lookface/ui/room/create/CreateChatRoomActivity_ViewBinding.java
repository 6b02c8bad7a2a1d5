/*
 * Extends the base binding by also binding the chat activity's name field; unbind clears that
 * field and then lets the base clear the shared views and listeners.
 */
package com.dravenix.lookface.ui.room.create;

import android.view.View;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.MtimeEdit;

public class CreateChatRoomActivity_ViewBinding extends BaseCreateRoomActivity_ViewBinding {
  private CreateChatRoomActivity target;

  public CreateChatRoomActivity_ViewBinding(CreateChatRoomActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCarNameEt = Utils.findRequiredViewAsType(source, R.id.create_room_chat_car_name_et, "field 'mCarNameEt'", MtimeEdit.class);
  }

  @Override
  public void unbind() {
    CreateChatRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarNameEt = null;

    // The base unbind runs last, and it throws if it has already run.
    super.unbind();
  }
}
