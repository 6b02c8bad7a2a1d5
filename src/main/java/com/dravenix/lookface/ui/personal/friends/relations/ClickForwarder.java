/*
 * Turns a view click into a call on EducationActivity.onPickerConfirm with the same view, and
 * instances are built only through create.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {
  private final EducationActivity activity;

  private ClickForwarder(EducationActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(EducationActivity activity) {
    return new ClickForwarder(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onPickerConfirm(view);
  }
}
