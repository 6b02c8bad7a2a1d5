/*
 * Click listener that passes every click on its view to the add activity's reload method, with the
 * clicked view as argument.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

final class AddActivityClickListener implements View.OnClickListener {
  private final AddActivity activity;

  private AddActivityClickListener(AddActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddActivity activity) {
    return new AddActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.reload(view);
  }
}
