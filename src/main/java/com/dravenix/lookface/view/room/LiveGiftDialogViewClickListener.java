/*
 * Click listener that passes the clicked view to LiveGiftDialog.onRechargeClick. Its private
 * constructor leaves the static create method as the only way to build one.
 */
package com.dravenix.lookface.view.room;

import android.view.View;

final class LiveGiftDialogViewClickListener implements View.OnClickListener {
  private final LiveGiftDialog dialog;

  private LiveGiftDialogViewClickListener(LiveGiftDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    dialog.onRechargeClick( view);
  }

  public static View.OnClickListener create(LiveGiftDialog dialog) {
    return new LiveGiftDialogViewClickListener(dialog);
  }
}
