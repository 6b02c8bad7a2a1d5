/*
 * Hands the index of a clicked SmartTabLayout tab straight to activity.onTabSelected; nothing is
 * checked here, so any check on position rests with that method.
 */
package com.dravenix.lookface.ui.actor;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

final class TabClickListener implements SmartTabLayout.OnTabClickListener {
  private final ActorDetailActivity activity;

  private TabClickListener(ActorDetailActivity activity) {
    this.activity = activity;
  }

  public static SmartTabLayout.OnTabClickListener create(ActorDetailActivity activity) {
    return new TabClickListener(activity);
  }

  @Override
  public void onTabClicked(int position) {
    activity.onTabSelected(position);
  }
}
