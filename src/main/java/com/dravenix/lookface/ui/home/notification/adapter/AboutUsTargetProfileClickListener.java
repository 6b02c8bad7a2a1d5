/*
 * Click listener tied to one notification item that calls the About Us adapter's
 * openTargetProfile, the same method AboutUsTargetClickListener calls, so a tap on either leads
 * the same way.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dravenix.lookface.ui.home.notification.bean.NotificationBean.ListBean;

final class AboutUsTargetProfileClickListener implements OnClickListener {
  private final NotificationAboutUsAdapter adapter;
  private final ListBean bean;

  private AboutUsTargetProfileClickListener(NotificationAboutUsAdapter adapter, ListBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    adapter.openTargetProfile(bean, view);
  }

  /**
   * Sole factory, since the constructor is private; returns a new listener per call.
   */
  public static OnClickListener create(NotificationAboutUsAdapter adapter, ListBean bean) {
    return new AboutUsTargetProfileClickListener(adapter, bean);
  }
}
