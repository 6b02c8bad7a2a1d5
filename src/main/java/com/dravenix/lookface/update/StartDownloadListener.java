/*
 * Turns a View click into UpdateManager.onUpdateClick, which starts the download service. It is
 * attached to the positive button of the mandatory update dialog.
 */
package com.dravenix.lookface.update;

import android.view.View;

final class StartDownloadListener implements View.OnClickListener {
  private final UpdateManager manager;

  private StartDownloadListener(UpdateManager manager) {
    this.manager = manager;
  }

  @Override
  public void onClick(View view) {
      manager.onUpdateClick(view);
  }

  public static View.OnClickListener create(UpdateManager manager) {
    return new StartDownloadListener(manager);
  }
}
