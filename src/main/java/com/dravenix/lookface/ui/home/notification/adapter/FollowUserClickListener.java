/*
 * Tap handler for a row's avatar; NotificationFollowAdapter.onAvatarClick opens the personal home
 * page for the item's user id.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dravenix.lookface.ui.home.notification.bean.NotificationBean.ListBean;

final class FollowUserClickListener implements OnClickListener {
  private final NotificationFollowAdapter adapter;
  private final ListBean bean;

  private FollowUserClickListener(NotificationFollowAdapter adapter, ListBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    adapter.onAvatarClick(bean, view);
  }

  /**
   * Sole factory, since the constructor is private; called on every bind.
   */
  public static OnClickListener create(NotificationFollowAdapter adapter, ListBean bean) {
    return new FollowUserClickListener(adapter, bean);
  }
}
