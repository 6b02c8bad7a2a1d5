/*
 * Binds GroupShareDialog's nine view fields to views found by id in a source view, and clears them
 * again on unbind. The constructor fills every field, each of which must exist with the stated
 * type. unbind nulls the fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.dravenix.lookface.screenshare.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GroupShareDialog_ViewBinding implements Unbinder {
    private GroupShareDialog target;

    public GroupShareDialog_ViewBinding(GroupShareDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted string names the field in that error.
        target.mShareWechat = Utils.findRequiredViewAsType(source, R.id.dialog_group_share_wechat, "field 'mShareWechat'", ImageView.class);
        target.mShareQq = Utils.findRequiredViewAsType(source, R.id.dialog_group_share_qq, "field 'mShareQq'", ImageView.class);
        target.mShareSina = Utils.findRequiredViewAsType(source, R.id.dialog_group_share_sina, "field 'mShareSina'", ImageView.class);
        target.mQroupHeadIv = Utils.findRequiredViewAsType(source, R.id.dialog_group_share_qroup_head_iv, "field 'mQroupHeadIv'", ImageView.class);
        target.mQroupNameTv = Utils.findRequiredViewAsType(source, R.id.dialog_group_share_qroup_name_tv, "field 'mQroupNameTv'", TextView.class);
        target.mQroupQrIv = Utils.findRequiredViewAsType(source, R.id.dialog_group_share_qroup_qr_iv, "field 'mQroupQrIv'", ImageView.class);
        target.mRootLla = Utils.findRequiredViewAsType(source, R.id.dialog_group_share_root_lla, "field 'mRootLla'", LinearLayout.class);
        target.mMemberLla = Utils.findRequiredViewAsType(source, R.id.dialog_group_share_member_lla, "field 'mMemberLla'", LinearLayout.class);
        target.mMemberCount = Utils.findRequiredViewAsType(source, R.id.dialog_group_share_member_count_tv, "field 'mMemberCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the target field can be cleared first while the dialog's fields are
        // still reachable.
        GroupShareDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing this first makes any later unbind hit the check above.
            this.target = null;

            target.mShareWechat = null;
            target.mShareQq = null;
            target.mShareSina = null;
            target.mQroupHeadIv = null;
            target.mQroupNameTv = null;
            target.mQroupQrIv = null;
            target.mRootLla = null;
            target.mMemberLla = null;
            target.mMemberCount = null;
        }
    }
}
