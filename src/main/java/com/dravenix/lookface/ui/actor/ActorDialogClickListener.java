/*
 * Sends a click, together with the dialog given to create and the clicked view, to
 * activity.confirmUnfollow. Both references are fixed per instance, so each dialog needs its own
 * listener.
 */
package com.dravenix.lookface.ui.actor;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class ActorDialogClickListener implements View.OnClickListener {
  private final ActorDetailActivity activity;

  private final CommonTwoButtonDialog dialog;

  private ActorDialogClickListener(ActorDetailActivity activity, CommonTwoButtonDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ActorDetailActivity activity, CommonTwoButtonDialog dialog) {
    return new ActorDialogClickListener(activity, dialog);
  }

  @Override
  public void onClick(View view) {
    activity.confirmUnfollow(dialog, view);
  }
}
