/*
 * Fills a MemberViewHolder's avatar and name fields from its inflated item view, and sets both
 * back to null on unbind so the holder no longer holds those views.
 */
package com.dravenix.lookface.ui.im.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.ForegroundImageView;

public class GroupMemberAdapter$MemberViewHolder_ViewBinding implements Unbinder {
    private GroupMemberAdapter.MemberViewHolder target;

    public GroupMemberAdapter$MemberViewHolder_ViewBinding(GroupMemberAdapter.MemberViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not the stated class. The avatar
        // must be a ForegroundImageView because the adapter draws certification badges on its
        // foreground.
        target.itemUserIcon = Utils.findRequiredViewAsType(source, R.id.item_user_icon, "field 'itemUserIcon'", ForegroundImageView.class);
        target.itemUserName = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'itemUserName'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupMemberAdapter.MemberViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemUserIcon = null;
        target.itemUserName = null;
    }
}
