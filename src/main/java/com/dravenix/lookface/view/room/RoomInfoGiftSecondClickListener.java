/*
 * Keeps a final reference to one RoomInfoGiftDialog, so each listener stays bound to the dialog
 * given to create. It keeps that dialog reachable while the listener is set on a view.
 */
package com.dravenix.lookface.view.room;

import android.view.View;

/**
 * Routes a click to RoomInfoGiftDialog.onConfirmClicked. Instances come only from create.
 */
final class RoomInfoGiftSecondClickListener implements View.OnClickListener {
  private final RoomInfoGiftDialog dialog;

  private RoomInfoGiftSecondClickListener(RoomInfoGiftDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    dialog.onConfirmClicked(view);
  }

  public static View.OnClickListener create(RoomInfoGiftDialog dialog) {
    return new RoomInfoGiftSecondClickListener(dialog);
  }
}
