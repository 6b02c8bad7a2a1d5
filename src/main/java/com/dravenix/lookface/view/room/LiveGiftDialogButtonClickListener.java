/*
 * Click listener that passes the clicked view to LiveGiftDialog.onCancelClick. Its private
 * constructor leaves the static create method as the only way to build one.
 */
package com.dravenix.lookface.view.room;

import android.view.View;

final class LiveGiftDialogButtonClickListener implements View.OnClickListener {
  private final LiveGiftDialog dialog;

  private LiveGiftDialogButtonClickListener(LiveGiftDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    dialog.onCancelClick( view);
  }

  public static View.OnClickListener create(LiveGiftDialog dialog) {
    return new LiveGiftDialogButtonClickListener(dialog);
  }
}
