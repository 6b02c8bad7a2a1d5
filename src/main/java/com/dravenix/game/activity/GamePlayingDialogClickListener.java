/*
 * Click listener binding a GamePlayingActivity to one CommonTwoButtonDialog; each click calls the
 * activity's onBackDialogExit with that dialog and the clicked view. Instances come only from
 * create, since the constructor is private.
 */
package com.dravenix.game.activity;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class GamePlayingDialogClickListener implements View.OnClickListener {
  private final GamePlayingActivity activity;
  private final CommonTwoButtonDialog dialog;

  private GamePlayingDialogClickListener(GamePlayingActivity activity, CommonTwoButtonDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.activity.onBackDialogExit(this.dialog, view);
  }

  public static View.OnClickListener create(GamePlayingActivity activity, CommonTwoButtonDialog dialog) {
    return new GamePlayingDialogClickListener(activity, dialog);
  }
}
