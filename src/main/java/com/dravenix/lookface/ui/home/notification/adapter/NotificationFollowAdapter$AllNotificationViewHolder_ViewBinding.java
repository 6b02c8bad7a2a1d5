/*
 * Binds and releases the twelve view fields of one notification row holder. The constructor finds
 * each id in the row view and assigns it to the matching holder field; unbind detaches the holder
 * and nulls those fields, and may run only once.
 */
package com.dravenix.lookface.ui.home.notification.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class NotificationFollowAdapter$AllNotificationViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder being filled; unbind sets it to null, which also marks the binding as already
	 * cleared.
	 */
	private NotificationFollowAdapter.AllNotificationViewHolder target;

	public NotificationFollowAdapter$AllNotificationViewHolder_ViewBinding(NotificationFollowAdapter.AllNotificationViewHolder target, View source) {
		this.target = target;

		// Every lookup is required: ButterKnife throws IllegalStateException if the id is absent
		// or the view has another type, naming the quoted field in the message.
		target.mUserIv = Utils.findRequiredViewAsType(source, R.id.item_all_notification_user_iv, "field 'mUserIv'", ImageView.class);
		target.mCertIv = Utils.findRequiredViewAsType(source, R.id.item_all_notification_cert_iv, "field 'mCertIv'", ImageView.class);
		target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.item_all_notification_nickname_tv, "field 'mNicknameTv'", TextView.class);
		target.mEventTv = Utils.findRequiredViewAsType(source, R.id.item_all_notification_event_tv, "field 'mEventTv'", TextView.class);
		target.mTargetNameTv = Utils.findRequiredViewAsType(source, R.id.item_all_notification_target_name_tv, "field 'mTargetNameTv'", TextView.class);
		target.mTargetTypeTv = Utils.findRequiredViewAsType(source, R.id.item_all_notification_target_type_tv, "field 'mTargetTypeTv'", TextView.class);
		target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_all_notification_time_tv, "field 'mTimeTv'", TextView.class);
		target.mCommentTv = Utils.findRequiredViewAsType(source, R.id.item_all_notification_comment_tv, "field 'mCommentTv'", TextView.class);
		target.mAttentionIv = Utils.findRequiredViewAsType(source, R.id.item_all_notification_attention_iv, "field 'mAttentionIv'", ImageView.class);
		target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.item_all_notification_right_layout, "field 'mRightLayout'", FrameLayout.class);
		target.mRightIv = Utils.findRequiredViewAsType(source, R.id.item_all_notification_right_iv, "field 'mRightIv'", ImageView.class);
		target.mRightIconIv = Utils.findRequiredViewAsType(source, R.id.item_all_notification_right_icon_iv, "field 'mRightIconIv'", ImageView.class);
	}

	@Override
	public void unbind() {
		NotificationFollowAdapter.AllNotificationViewHolder target = this.target;
		// A second unbind fails here instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the holder's references to the views, so a holder that outlives
		// its row does not keep them reachable.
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
