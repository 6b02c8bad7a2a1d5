/*
 * Forwards a MaterialDialog button press to MySettingsActivity.onLogoutConfirmed with the dialog
 * and the pressed DialogAction unchanged, so that method must handle whichever action arrives; the
 * static create factory is the only way to build one.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class MySettingsDialogListener implements MaterialDialog.SingleButtonCallback {
  private final MySettingsActivity activity;

  private MySettingsDialogListener(MySettingsActivity activity) {
    this.activity = activity;
  }

  public static MaterialDialog.SingleButtonCallback create(MySettingsActivity activity) {
    return new MySettingsDialogListener(activity);
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    this.activity.onLogoutConfirmed(dialog, which);
  }
}
