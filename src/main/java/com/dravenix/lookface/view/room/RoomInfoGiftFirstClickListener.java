/*
 * Holds a final reference to one RoomInfoGiftDialog, so each listener stays tied to the dialog it
 * was made for. That dialog stays reachable for as long as the listener is set on a view.
 */
package com.dravenix.lookface.view.room;

import android.view.View;

/**
 * Routes a click to RoomInfoGiftDialog.onGiveUpClicked. Instances come only from create.
 */
final class RoomInfoGiftFirstClickListener implements View.OnClickListener {
  private final RoomInfoGiftDialog dialog;

  private RoomInfoGiftFirstClickListener(RoomInfoGiftDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    dialog.onGiveUpClicked(view);
  }

  public static View.OnClickListener create(RoomInfoGiftDialog dialog) {
    return new RoomInfoGiftFirstClickListener(dialog);
  }
}
