/*
 * Tap handler for a row's comment text; NotificationFollowAdapter.openFeedComments opens the feed
 * detail with the flag true and the item's comment id.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dravenix.lookface.ui.home.notification.bean.NotificationBean.ListBean;

final class FollowCommentClickListener implements OnClickListener {
  private final NotificationFollowAdapter adapter;
  private final ListBean bean;

  private FollowCommentClickListener(NotificationFollowAdapter adapter, ListBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    adapter.openFeedComments(bean, view);
  }

  /**
   * Sole factory; the adapter calls it on every bind, so each bind gets a fresh listener.
   */
  public static OnClickListener create(NotificationFollowAdapter adapter, ListBean bean) {
    return new FollowCommentClickListener(adapter, bean);
  }
}
