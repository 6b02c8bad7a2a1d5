/*
 * Binds one PersonalHomePageActivity and one CommonTwoButtonDialog into a click listener that
 * calls onConfirmDisFollow with both the dialog and the clicked view. The dialog is fixed when
 * create runs, so each dialog shown needs its own listener instance.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class PersonalHomeDialogClickListener implements View.OnClickListener {
  private final PersonalHomePageActivity activity;
  private final CommonTwoButtonDialog dialog;

  private PersonalHomeDialogClickListener(PersonalHomePageActivity activity,
      CommonTwoButtonDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PersonalHomePageActivity activity,
      CommonTwoButtonDialog dialog) {
    return new PersonalHomeDialogClickListener(activity, dialog);
  }

  @Override
  public void onClick(View view) {
    this.activity.onConfirmDisFollow(this.dialog, view);
  }
}
