/*
 * Click listener that forwards each click to the create-group activity's onCreateGroupClicked with
 * the clicked view; it is built only through the static create factory.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

final class CreateGroupClickListener implements View.OnClickListener {
  private final CreateGroupActivity activity;

  private CreateGroupClickListener(CreateGroupActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CreateGroupActivity activity) {
    return new CreateGroupClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onCreateGroupClicked(view);
  }
}
