/*
 * Routes a click to the static ActorDetailActivity.dismissDialog with the stored dialog and the
 * clicked view. No activity reference is held, only the dialog passed to create.
 */
package com.dravenix.lookface.ui.actor;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class DialogClickListener implements View.OnClickListener {
  private final CommonTwoButtonDialog dialog;

  private DialogClickListener(CommonTwoButtonDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
    return new DialogClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    ActorDetailActivity.dismissDialog(dialog, view);
  }
}
