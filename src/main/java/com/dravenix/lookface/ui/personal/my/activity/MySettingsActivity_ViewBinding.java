/*
 * Wires MySettingsActivity to its settings layout. The constructor looks up three text views into
 * the activity's fields and attaches a debounced click listener to nine rows and buttons. Each
 * listener forwards to the activity's single onClick with the clicked view, so that method must
 * tell them apart by view. Each click view is also kept in a field here so unbind can detach
 * exactly those listeners. unbind reverses all of it and may run only once.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class MySettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to reject a second call.
   */
  private MySettingsActivity target;

  private View accountSafeView;

  private View certificationView;

  private View blackListView;

  private View messageNoticeView;

  private View clearCacheView;

  private View feedBackView;

  private View versionUpdateView;

  private View aboutUsView;

  private View logoutView;

  /**
   * Every lookup throws if its id is missing from source, so the layout must contain all twelve
   * ids; the quoted string names the field or method in that error message.
   */
  public MySettingsActivity_ViewBinding(MySettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mCertificationTv = Utils.findRequiredViewAsType(source, R.id.act_my_setting_certification_tv, "field 'mCertificationTv'", TextView.class);
    target.mCacheTv = Utils.findRequiredViewAsType(source, R.id.act_my_setting_clear_cache_tv, "field 'mCacheTv'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.act_my_setting_version_update_tv, "field 'mVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_my_setting_account_safe_rl, "method 'onClick'");
    accountSafeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. The listener
    // captures the constructor parameter target, not the field, so it keeps the activity reachable
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_my_setting_certification_rl, "method 'onClick'");
    certificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_my_setting_black_list_rl, "method 'onClick'");
    blackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_my_setting_message_notice_rl, "method 'onClick'");
    messageNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_my_setting_clear_cache_rl, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_my_setting_feed_back_rl, "method 'onClick'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_my_setting_version_update_rl, "method 'onClick'");
    versionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_my_setting_about_us_rl, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The logout button shares the same onClick as the eight settings rows; nothing here
    // distinguishes them beyond the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MySettingsActivity target = this.target;
    // Reading and then clearing the field makes a second unbind fail fast instead of touching an
    // already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The text view fields are nulled so the activity no longer holds these views after unbind.
    target.mCertificationTv = null;
    target.mCacheTv = null;
    target.mVersion = null;

    // Listeners must be detached, not just the fields cleared, because each anonymous listener
    // still references the activity through its captured target.
    accountSafeView.setOnClickListener(null);
    accountSafeView = null;
    certificationView.setOnClickListener(null);
    certificationView = null;
    blackListView.setOnClickListener(null);
    blackListView = null;
    messageNoticeView.setOnClickListener(null);
    messageNoticeView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    versionUpdateView.setOnClickListener(null);
    versionUpdateView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
