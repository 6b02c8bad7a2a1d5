/*
 * Binds a follow-list row's checkbox, avatar image and name text to a ViewHolder by resource id,
 * and unbind clears them again. Each lookup is required and typed, so a missing or wrongly typed
 * view fails while the binding is built. unbind works only once.
 */
package com.dravenix.lookface.share;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class MyFollowFragment$FollowsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyFollowFragment.FollowsAdapter.ViewHolder target;

    public MyFollowFragment$FollowsAdapter$ViewHolder_ViewBinding(MyFollowFragment.FollowsAdapter.ViewHolder target,
            View source) {
        this.target = target;
        target.mCb = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_cb, "field 'mCb'", CheckBox.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_iv, "field 'mAvatarIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_follow_share_vertical_tv, "field 'mNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MyFollowFragment.FollowsAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a second unbind reaches the IllegalStateException above instead of
            // clearing the fields again.
            this.target = null;
            target.mCb = null;
            target.mAvatarIv = null;
            target.mNameTv = null;
        }
    }
}
