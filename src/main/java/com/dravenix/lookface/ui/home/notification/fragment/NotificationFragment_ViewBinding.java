/*
 * Finds the notification page's tab layout, view pager, message icon and red-point icon by id, and
 * assigns them to the matching fields of the fragment. unbind sets all four fields back to null.
 */
package com.dravenix.lookface.ui.home.notification.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  /**
   * Each lookup requires the id to exist with the expected view type. The field name is passed
   * along to describe a failed lookup.
   */
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.frag_notification_page_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.frag_notification_page_viewpager, "field 'mViewPager'", ViewPager.class);
    target.fragNotificationMessageIv = Utils.findRequiredViewAsType(source, R.id.frag_notification_message_iv, "field 'fragNotificationMessageIv'", ImageView.class);
    target.mRedpointIv = Utils.findRequiredViewAsType(source, R.id.frag_notification_redpoint_iv, "field 'mRedpointIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.fragNotificationMessageIv = null;
    target.mRedpointIv = null;
  }
}
