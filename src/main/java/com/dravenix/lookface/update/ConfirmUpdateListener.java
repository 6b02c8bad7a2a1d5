/*
 * Passes a MaterialDialog positive-button click on to UpdateManager.onConfirmClick, so that
 * package-private method can act as a dialog callback. Instances come only from create, because
 * the constructor is private.
 */
package com.dravenix.lookface.update;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class ConfirmUpdateListener implements MaterialDialog.SingleButtonCallback {
  private final UpdateManager manager;

  private ConfirmUpdateListener(UpdateManager manager) {
    this.manager = manager;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
      manager.onConfirmClick(dialog, which);
  }

  public static MaterialDialog.SingleButtonCallback create(UpdateManager manager) {
    return new ConfirmUpdateListener(manager);
  }
}
