/*
 * Adapts the static GamePlayingActivity.dismissDialog call to View.OnClickListener: each click
 * forwards the captured CommonTwoButtonDialog and the clicked view, and instances come only from
 * create.
 */
package com.dravenix.game.activity;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class DialogButtonClickListener implements View.OnClickListener {
  private final CommonTwoButtonDialog dialog;

  private DialogButtonClickListener(CommonTwoButtonDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    GamePlayingActivity.dismissDialog(this.dialog, view);
  }

  public static View.OnClickListener create(CommonTwoButtonDialog dialog) {
    return new DialogButtonClickListener(dialog);
  }
}
