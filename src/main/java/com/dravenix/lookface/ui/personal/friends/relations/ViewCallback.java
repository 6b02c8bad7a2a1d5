package com.dravenix.lookface.ui.personal.friends.relations;

import android.view.View;

/**
 * Forwards the picker's view callback a(View) to EducationActivity.bindPickerFinish.
 */
final class ViewCallback implements com.bigkoo.pickerview.b.a_2 {
  private final EducationActivity activity;

  private ViewCallback(EducationActivity activity) {
    this.activity = activity;
  }

  public static com.bigkoo.pickerview.b.a_2 create(EducationActivity activity) {
    return new ViewCallback(activity);
  }

  @Override
  public void a(View view) {
    activity.bindPickerFinish(view);
  }
}
