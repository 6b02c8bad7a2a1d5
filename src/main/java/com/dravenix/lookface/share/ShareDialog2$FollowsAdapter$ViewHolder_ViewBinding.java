/*
 * Fills the three view fields of one friend row in ShareDialog2's horizontal list, looking each
 * view up by id and type. ButterKnife.bind in the holder's constructor reaches this class, and
 * unbind() clears the fields again.
 */
package com.dravenix.lookface.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ShareDialog2$FollowsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareDialog2.FollowsAdapter.ViewHolder target;

  public ShareDialog2$FollowsAdapter$ViewHolder_ViewBinding(ShareDialog2.FollowsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view has another type,
    // so all three views must exist.
    target.mRootll = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_ll, "field 'mRootll'", LinearLayout.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_iv, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareDialog2.FollowsAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootll = null;
    target.mAvatarIv = null;
    target.mNameTv = null;
  }
}
