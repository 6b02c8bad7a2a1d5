/*
 * Extends the base create-room binding for the debate screen. super binds the base activity's
 * views, then this class binds the title and the two side editors and routes the random icon's
 * click to onCarNameRandomClick. unbind nulls these fields, removes the icon's listener, then
 * calls super.unbind, which must not have run before for this binding.
 */
package com.dravenix.lookface.ui.room.create;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.MtimeEdit;

public class CreateVsRoomActivity_ViewBinding extends BaseCreateRoomActivity_ViewBinding {
  private CreateVsRoomActivity target;

  /**
   * Kept only so unbind can clear the random icon's listener.
   */
  private View viewCarNameRandom;

  public CreateVsRoomActivity_ViewBinding(final CreateVsRoomActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The title field is bound as MtimeEdit because createRoom calls its getCharLength.
    target.mCarNameEditText = Utils.findRequiredViewAsType(source, R.id.create_room_vs_car_name_et, "field 'mCarNameEditText'", MtimeEdit.class);
    target.mLeftEditText = Utils.findRequiredViewAsType(source, R.id.create_room_vs_car_left_et, "field 'mLeftEditText'", EditText.class);
    target.mRightEditText = Utils.findRequiredViewAsType(source, R.id.create_room_vs_car_right_et, "field 'mRightEditText'", EditText.class);
    // The random icon is a method-only binding, so no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.create_room_vs_car_name_random_iv, "method 'onCarNameRandomClick'");
    viewCarNameRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCarNameRandomClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateVsRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarNameEditText = null;
    target.mLeftEditText = null;
    target.mRightEditText = null;

    viewCarNameRandom.setOnClickListener(null);
    viewCarNameRandom = null;

    // Called last, after this class's fields and listener are cleared.
    super.unbind();
  }
}
