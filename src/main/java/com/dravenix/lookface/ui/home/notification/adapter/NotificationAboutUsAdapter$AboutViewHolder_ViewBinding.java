/*
 * Wires an AboutViewHolder to its item layout: the constructor looks up each required child view
 * by id in the given root view and stores it in the matching holder field. unbind later nulls all
 * those fields and drops the holder reference. The constructor must run before the holder's views
 * are used, and unbind may run only once.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class NotificationAboutUsAdapter$AboutViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the holder; it becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private NotificationAboutUsAdapter.AboutViewHolder target;

  public NotificationAboutUsAdapter$AboutViewHolder_ViewBinding(NotificationAboutUsAdapter.AboutViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class, and the quoted field name goes into that error message.
    target.mUserIv = Utils.findRequiredViewAsType(source, R.id.item_about_notification_user_iv, "field 'mUserIv'", ImageView.class);
    target.mCertIv = Utils.findRequiredViewAsType(source, R.id.item_about_notification_cert_iv, "field 'mCertIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.item_about_notification_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mEventTv = Utils.findRequiredViewAsType(source, R.id.item_about_notification_event_tv, "field 'mEventTv'", TextView.class);
    target.mTargetNameTv = Utils.findRequiredViewAsType(source, R.id.item_about_notification_target_name_tv, "field 'mTargetNameTv'", TextView.class);
    target.mTargetTypeTv = Utils.findRequiredViewAsType(source, R.id.item_about_notification_target_type_tv, "field 'mTargetTypeTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_about_notification_time_tv, "field 'mTimeTv'", TextView.class);
    target.mCommentTv = Utils.findRequiredViewAsType(source, R.id.item_about_notification_comment_tv, "field 'mCommentTv'", TextView.class);
    target.mAttentionIv = Utils.findRequiredViewAsType(source, R.id.item_about_notification_attention_iv, "field 'mAttentionIv'", ImageView.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.item_about_notification_right_layout, "field 'mRightLayout'", FrameLayout.class);
    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.item_about_notification_right_iv, "field 'mRightIv'", ImageView.class);
    target.mRightIconIv = Utils.findRequiredViewAsType(source, R.id.item_about_notification_right_icon_iv, "field 'mRightIconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotificationAboutUsAdapter.AboutViewHolder target = this.target;
    // A second call to unbind ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the holder no longer keeps these views reachable through its
    // fields after unbind.
    target.mUserIv = null;
    target.mCertIv = null;
    target.mNicknameTv = null;
    target.mEventTv = null;
    target.mTargetNameTv = null;
    target.mTargetTypeTv = null;
    target.mTimeTv = null;
    target.mCommentTv = null;
    target.mAttentionIv = null;
    target.mRightLayout = null;
    target.mRightIv = null;
    target.mRightIconIv = null;
  }
}
