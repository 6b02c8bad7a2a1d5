/*
 * Binds the three views of one group row in MyGroupFragment's list to that row's ViewHolder
 * fields, and clears them again on unbind. The constructor looks each view up by id inside the row
 * and fails if a view is missing or has the wrong type.
 */
package com.dravenix.lookface.share;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import butterknife.internal.Utils;

public class MyGroupFragment$FollowsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyGroupFragment.FollowsAdapter.ViewHolder target;

  public MyGroupFragment$FollowsAdapter$ViewHolder_ViewBinding(
      MyGroupFragment.FollowsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCb = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_cb, "field 'mCb'", CheckBox.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_iv, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyGroupFragment.FollowsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCb = null;
    target.mAvatarIv = null;
    target.mNameTv = null;
  }
}
