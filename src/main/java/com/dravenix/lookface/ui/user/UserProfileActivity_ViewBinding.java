/*
 * Butter Knife binding for UserProfileActivity. The constructor looks up each view by id inside
 * source and writes it into the activity's fields, throwing if a required view is missing or has
 * the wrong type. It also gives the follow and chat buttons debouncing listeners that call
 * onViewClick. unbind undoes all of this and may run only once.
 */
package com.dravenix.lookface.ui.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  /**
   * Kept only so unbind can detach this button's listener; viewChatBtn below serves the same
   * purpose.
   */
  private View viewFollowBtn;

  private View viewChatBtn;

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mUserHeaderIv = Utils.findRequiredViewAsType(source, R.id.profile_user_header, "field 'mUserHeaderIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.profile_user_name, "field 'mUserNameTv'", TextView.class);
    target.mUserFollowCountTv = Utils.findRequiredViewAsType(source, R.id.profile_user_follow_count, "field 'mUserFollowCountTv'", TextView.class);
    target.mUserFansCountTv = Utils.findRequiredViewAsType(source, R.id.profile_user_fans_count, "field 'mUserFansCountTv'", TextView.class);
    target.mUserFriendsCountTv = Utils.findRequiredViewAsType(source, R.id.profile_user_frinds_count, "field 'mUserFriendsCountTv'", TextView.class);
    target.mUserGenderAgeTv = Utils.findRequiredViewAsType(source, R.id.profile_user_gender_age, "field 'mUserGenderAgeTv'", TextView.class);
    target.mUserRecentLocationTv = Utils.findRequiredViewAsType(source, R.id.profile_user_recent_location, "field 'mUserRecentLocationTv'", TextView.class);
    target.mUserDescriptionTv = Utils.findRequiredViewAsType(source, R.id.profile_user_description, "field 'mUserDescriptionTv'", TextView.class);
    // One lookup serves both the mUserFollowBtn field and its click binding; the description
    // string only shapes the error message.
    view = Utils.findRequiredView(source, R.id.profile_user_follow_btn, "field 'mUserFollowBtn' and method 'onViewClick'");
    target.mUserFollowBtn = Utils.castView(view, R.id.profile_user_follow_btn, "field 'mUserFollowBtn'", TextView.class);
    viewFollowBtn = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a double tap reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.profile_user_tab, "field 'mTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.profile_user_view_pager, "field 'mViewPager'", ViewPager.class);
    // The chat button has no field; only its listener is bound, and onViewClick tells it apart by
    // id.
    view = Utils.findRequiredView(source, R.id.profile_user_chat_btn, "method 'onViewClick'");
    viewChatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // target is cleared before the fields, so this binding counts as used even if a later step
    // fails.
    this.target = null;

    target.mUserHeaderIv = null;
    target.mUserNameTv = null;
    target.mUserFollowCountTv = null;
    target.mUserFansCountTv = null;
    target.mUserFriendsCountTv = null;
    target.mUserGenderAgeTv = null;
    target.mUserRecentLocationTv = null;
    target.mUserDescriptionTv = null;
    target.mUserFollowBtn = null;
    target.mTab = null;
    target.mViewPager = null;
    // Listeners are removed so the views stop calling into the activity after unbinding.
    viewFollowBtn.setOnClickListener(null);
    viewFollowBtn = null;
    viewChatBtn.setOnClickListener(null);
    viewChatBtn = null;
  }
}
