/*
 * Tap handler for a row's nickname; NotificationFollowAdapter.onNicknameClick opens the personal
 * home page for the item's user id, the same page the avatar tap opens.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dravenix.lookface.ui.home.notification.bean.NotificationBean.ListBean;

final class FollowNicknameClickListener implements OnClickListener {
  private final NotificationFollowAdapter adapter;
  private final ListBean bean;

  private FollowNicknameClickListener(NotificationFollowAdapter adapter, ListBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    adapter.onNicknameClick(bean, view);
  }

  /**
   * Sole factory, since the constructor is private; called on every bind.
   */
  public static OnClickListener create(NotificationFollowAdapter adapter, ListBean bean) {
    return new FollowNicknameClickListener(adapter, bean);
  }
}
