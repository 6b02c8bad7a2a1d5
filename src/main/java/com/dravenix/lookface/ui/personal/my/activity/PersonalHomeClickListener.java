/*
 * Turns any click on the view it is attached to into
 * PersonalHomePageActivity.onMoreRecommendClick, forwarding the clicked view; the activity is held
 * for the listener's whole lifetime.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.view.View;

final class PersonalHomeClickListener implements View.OnClickListener {
  private final PersonalHomePageActivity activity;

  private PersonalHomeClickListener(PersonalHomePageActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalHomePageActivity activity) {
    return new PersonalHomeClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onMoreRecommendClick(view);
  }
}
