/*
 * Adapts a view click into a call to PersonalHomePageActivity.dismissDialog, passing the dialog
 * captured at creation together with the clicked view; instances come only from the static create
 * factory.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class CommonDialogClickListener implements View.OnClickListener {
  private final CommonTwoButtonDialog dialog;

  private CommonDialogClickListener(CommonTwoButtonDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
    return new CommonDialogClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    PersonalHomePageActivity.dismissDialog(this.dialog, view);
  }
}
