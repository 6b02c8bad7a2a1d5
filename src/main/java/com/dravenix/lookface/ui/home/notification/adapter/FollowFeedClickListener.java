/*
 * Tap handler for a row's right-hand cover; NotificationFollowAdapter.openFeed opens the feed
 * detail with the flag false and comment id -1.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dravenix.lookface.ui.home.notification.bean.NotificationBean.ListBean;

final class FollowFeedClickListener implements OnClickListener {
  private final NotificationFollowAdapter adapter;
  private final ListBean bean;

  private FollowFeedClickListener(NotificationFollowAdapter adapter, ListBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    adapter.openFeed(bean, view);
  }

  /**
   * Sole factory; called anew on every bind so the cover acts on the row's current item.
   */
  public static OnClickListener create(NotificationFollowAdapter adapter, ListBean bean) {
    return new FollowFeedClickListener(adapter, bean);
  }
}
