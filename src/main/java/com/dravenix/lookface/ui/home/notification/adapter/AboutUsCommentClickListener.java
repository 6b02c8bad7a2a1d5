/*
 * Click listener tied to one notification item that passes each tap, with the tapped view, to the
 * About Us adapter's comment-detail handler.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.dravenix.lookface.ui.home.notification.bean.NotificationBean.ListBean;

final class AboutUsCommentClickListener implements OnClickListener {
  private final NotificationAboutUsAdapter adapter;
  private final ListBean bean;

  private AboutUsCommentClickListener(NotificationAboutUsAdapter adapter, ListBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  public void onClick(View view) {
    adapter.openCommentDetail(bean, view);
  }

  /**
   * Sole factory, since the constructor is private; each call returns a new listener, so every
   * item gets its own.
   */
  public static OnClickListener create(NotificationAboutUsAdapter adapter, ListBean bean) {
    return new AboutUsCommentClickListener(adapter, bean);
  }
}
