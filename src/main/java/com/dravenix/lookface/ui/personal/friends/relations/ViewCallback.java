/*
 * Keeps the activity given to create, the only way to build an instance, and calls its
 * bindPickerFinish with whatever view customLayout receives.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import android.view.View;

/**
 * Forwards the picker's view callback customLayout(View) to EducationActivity.bindPickerFinish.
 */
final class ViewCallback implements com.bigkoo.pickerview.listener.CustomListener {
  private final EducationActivity activity;

  private ViewCallback(EducationActivity activity) {
    this.activity = activity;
  }

  public static com.bigkoo.pickerview.listener.CustomListener create(EducationActivity activity) {
    return new ViewCallback(activity);
  }

  @Override
  public void customLayout(View view) {
    activity.bindPickerFinish(view);
  }
}
