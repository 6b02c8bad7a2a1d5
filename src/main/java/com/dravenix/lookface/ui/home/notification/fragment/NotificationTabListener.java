/*
 * Forwards tab clicks from a SmartTabLayout to the owning NotificationFragment by passing the
 * clicked position to its onTabClick; instances are obtained only through the static create
 * factory.
 */
package com.dravenix.lookface.ui.home.notification.fragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

final class NotificationTabListener implements SmartTabLayout.OnTabClickListener {
    private final NotificationFragment fragment;

    private NotificationTabListener(NotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    public static SmartTabLayout.OnTabClickListener create(NotificationFragment notificationFragment) {
        return new NotificationTabListener(notificationFragment);
    }

    @Override
    public void onTabClicked(int position) {
        this.fragment.onTabClick(position);
    }
}
