/*
 * Finds the about-me fragment's refresh layout and list by id in the given view and assigns them
 * to its fields. unbind clears those fields again and can be called only once.
 */
package com.dravenix.lookface.ui.home.notification.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotificationAboutMeFragment_ViewBinding implements Unbinder {
  private NotificationAboutMeFragment target;

  /**
   * Each lookup requires the view to exist with the expected type. The field name is passed along
   * for the failure message.
   */
  public NotificationAboutMeFragment_ViewBinding(NotificationAboutMeFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_frag_notification_about_me_refresh_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_frag_notification_about_me_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationAboutMeFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
