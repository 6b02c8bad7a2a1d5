/*
 * Passes each HeaderViewPager scroll report, the current and maximum Y offsets, unchanged to
 * activity.onHeaderScrolled; create is the only way to build one.
 */
package com.dravenix.lookface.ui.actor;

import com.lzy.widget.HeaderViewPager;

final class ScrollListener implements HeaderViewPager.OnScrollListener {
  private final ActorDetailActivity activity;

  private ScrollListener(ActorDetailActivity activity) {
    this.activity = activity;
  }

  public static HeaderViewPager.OnScrollListener create(ActorDetailActivity activity) {
    return new ScrollListener(activity);
  }

  @Override
  public void onScroll(int currentY, int maxY) {
    activity.onHeaderScrolled(currentY, maxY);
  }
}
