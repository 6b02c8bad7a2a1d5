/*
 * Forwards each click to ChangeNameActivity through the static ChangeNameActivity.access$4900,
 * passing the activity captured by create and the clicked view.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;

final class ChangeNameViewClickListener implements View.OnClickListener {
  private final ChangeNameActivity activity;

  private ChangeNameViewClickListener(ChangeNameActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChangeNameActivity activity) {
    return new ChangeNameViewClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ChangeNameActivity.access$4900(activity, view);
  }
}
