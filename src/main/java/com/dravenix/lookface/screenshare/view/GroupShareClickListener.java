/*
 * Adapts a View click into a call to the dialog's onQqShareClick and passes the clicked view on.
 * Instances come only from create, because the constructor is private.
 */
package com.dravenix.lookface.screenshare.view;

import android.view.View;

final class GroupShareClickListener implements View.OnClickListener {
  private final GroupShareDialog dialog;

  private GroupShareClickListener(GroupShareDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(GroupShareDialog dialog) {
    return new GroupShareClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    dialog.onQqShareClick(view);
  }
}
