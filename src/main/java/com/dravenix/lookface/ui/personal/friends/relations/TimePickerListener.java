/*
 * Implements com.bigkoo.pickerview.a_2.b by passing each date and view given to a on to
 * EducationActivity.onTimeSelected, and instances are built only through create.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import android.view.View;

import java.util.Date;

final class TimePickerListener implements com.bigkoo.pickerview.a_2.b {
  private final EducationActivity activity;

  private TimePickerListener(EducationActivity activity) {
    this.activity = activity;
  }

  public static com.bigkoo.pickerview.a_2.b create(EducationActivity activity) {
    return new TimePickerListener(activity);
  }

  @Override
  public void a(Date date, View view) {
    activity.onTimeSelected(date, view);
  }
}
