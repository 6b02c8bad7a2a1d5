/*
 * Connects BaseCreateRoomActivity to its layout by view id. The constructor looks up each required
 * view, stores it in the activity's field, and installs listeners that forward checked changes and
 * clicks to the activity's handler methods. unbind reverses all of this once and clears the stored
 * views. Subclass bindings extend this class and call super.unbind after clearing their own
 * fields.
 */
package com.dravenix.lookface.ui.room.create;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class BaseCreateRoomActivity_ViewBinding implements Unbinder {
  /**
   * The target becomes null on unbind, and that null is the guard against a second unbind.
   */
  private BaseCreateRoomActivity target;

  /**
   * Each view is kept here only so unbind can remove its listener; the agreement text has a click
   * handler but no field in the activity.
   */
  private View lockSwitchView;

  private View agreeCheckBoxView;

  private View createRoomBtnView;

  private View agreeTextView;

  public BaseCreateRoomActivity_ViewBinding(BaseCreateRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error; castView also throws when the view is not a Switch.
    view = Utils.findRequiredView(source, R.id.create_room_car_lock_swt, "field 'mRoomLockSwitchView' and method 'onRoomLockCheckedChanged'");
    target.mRoomLockSwitchView = Utils.castView(view, R.id.create_room_car_lock_swt, "field 'mRoomLockSwitchView'", Switch.class);
    lockSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRoomLockCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_room_car_agree_cb, "field 'mAgreeCheckBox' and method 'onAgreeCheckedChanged'");
    target.mAgreeCheckBox = Utils.castView(view, R.id.create_room_car_agree_cb, "field 'mAgreeCheckBox'", CheckBox.class);
    agreeCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAgreeCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_room_car_create_tv, "field 'mCreateRoomBtn' and method 'onCreateBtnClick'");
    target.mCreateRoomBtn = Utils.castView(view, R.id.create_room_car_create_tv, "field 'mCreateRoomBtn'", TextView.class);
    createRoomBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so fast taps on create do not each
    // reach onCreateBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_room_car_agree_text_tv, "method 'onAgreeTextClick'");
    agreeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeTextClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseCreateRoomActivity target = this.target;
    // A second unbind throws instead of clearing already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoomLockSwitchView = null;
    target.mAgreeCheckBox = null;
    target.mCreateRoomBtn = null;

    ((CompoundButton) lockSwitchView).setOnCheckedChangeListener(null);
    lockSwitchView = null;
    ((CompoundButton) agreeCheckBoxView).setOnCheckedChangeListener(null);
    agreeCheckBoxView = null;
    createRoomBtnView.setOnClickListener(null);
    createRoomBtnView = null;
    agreeTextView.setOnClickListener(null);
    agreeTextView = null;
  }
}
