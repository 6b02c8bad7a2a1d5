/*
 * Forwards each HeaderViewPager scroll event to PersonalHomePageActivity.setTitleAlphaByScroll,
 * passing the current and maximum vertical offsets unchanged, so any scaling between them happens
 * in the activity.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import com.lzy.widget.HeaderViewPager;

final class PersonalHomeScrollListener implements HeaderViewPager.OnScrollListener {
  private final PersonalHomePageActivity activity;

  private PersonalHomeScrollListener(PersonalHomePageActivity activity) {
    this.activity = activity;
  }

  public static HeaderViewPager.OnScrollListener create(PersonalHomePageActivity activity) {
    return new PersonalHomeScrollListener(activity);
  }

  @Override
  public void onScroll(int currentY, int maxY) {
    this.activity.setTitleAlphaByScroll(currentY, maxY);
  }
}
