/*
 * Tap handler for a row's target name; NotificationFollowAdapter.openTarget picks actor detail,
 * film detail or a personal home page from the item's target type.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dravenix.lookface.ui.home.notification.bean.NotificationBean.ListBean;

final class FollowTargetClickListener implements OnClickListener {
  private final NotificationFollowAdapter adapter;
  private final ListBean bean;

  private FollowTargetClickListener(NotificationFollowAdapter adapter, ListBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    adapter.openTarget(bean, view);
  }

  /**
   * Sole factory, since the constructor is private; called on every bind.
   */
  public static OnClickListener create(NotificationFollowAdapter adapter, ListBean bean) {
    return new FollowTargetClickListener(adapter, bean);
  }
}
