/*
 * Extends the base create-room binding for the video screen. super binds the base activity's views
 * first, then this class binds the name text and the switch icon and routes the icon's click to
 * onCarNameSwitchClick. unbind clears this class's fields and listener, then calls super.unbind.
 */
package com.dravenix.lookface.ui.room.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class CreateVideoRoomActivity_ViewBinding extends BaseCreateRoomActivity_ViewBinding {
  /**
   * A separate reference of the subclass type, so this binding's own unbind check does not depend
   * on the base's state.
   */
  private CreateVideoRoomActivity target;

  private View viewCarNameSwitch;

  public CreateVideoRoomActivity_ViewBinding(final CreateVideoRoomActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCarNameTv = Utils.findRequiredViewAsType(source, R.id.create_room_video_car_name_tv, "field 'mCarNameTv'", TextView.class);
    // Both a field and a click target, so the view is found once, cast and given a debouncing
    // listener.
    view = Utils.findRequiredView(source, R.id.create_room_video_car_name_switch_iv, "field 'mCarNameSwitchIv' and method 'onCarNameSwitchClick'");
    target.mCarNameSwitchIv = Utils.castView(view, R.id.create_room_video_car_name_switch_iv, "field 'mCarNameSwitchIv'", ImageView.class);
    viewCarNameSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCarNameSwitchClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateVideoRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarNameTv = null;
    target.mCarNameSwitchIv = null;

    viewCarNameSwitch.setOnClickListener(null);
    viewCarNameSwitch = null;

    // Called last, after this class's own fields and listener are cleared.
    super.unbind();
  }
}
