/*
 * Click listener tied to one notification item that passes each tap, with the tapped view, to the
 * About Us adapter's user-profile handler.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dravenix.lookface.ui.home.notification.bean.NotificationBean.ListBean;

final class AboutUsUserClickListener implements OnClickListener {
  private final NotificationAboutUsAdapter adapter;
  private final ListBean bean;

  private AboutUsUserClickListener(NotificationAboutUsAdapter adapter, ListBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    adapter.openUserProfile(bean, view);
  }

  /**
   * Sole factory, since the constructor is private; each call returns a new listener bound to that
   * item.
   */
  public static OnClickListener create(NotificationAboutUsAdapter adapter, ListBean bean) {
    return new AboutUsUserClickListener(adapter, bean);
  }
}
