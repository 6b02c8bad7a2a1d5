/*
 * Connects one friend cell of ShareDialog's horizontal list to its ViewHolder. It binds the root
 * LinearLayout, which gets the click listener and the FriendBean tag; the avatar as a
 * ForegroundImageView, so a badge can be drawn over it; and the name text. A missing or mistyped
 * view makes the constructor fail.
 */
package com.dravenix.lookface.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.ForegroundImageView;
import butterknife.internal.Utils;

public class ShareDialog$FollowsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareDialog.FollowsAdapter.ViewHolder target;

  public ShareDialog$FollowsAdapter$ViewHolder_ViewBinding(
      ShareDialog.FollowsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mRootll = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_ll, "field 'mRootll'", LinearLayout.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_iv, "field 'mAvatarIv'", ForegroundImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareDialog.FollowsAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootll = null;
    target.mAvatarIv = null;
    target.mNameTv = null;
  }
}
