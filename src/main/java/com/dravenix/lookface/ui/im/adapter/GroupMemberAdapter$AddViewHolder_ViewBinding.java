/*
 * Links an AddViewHolder to the ImageView with id item_add_user in its item view, and sets that
 * field back to null on unbind.
 */
package com.dravenix.lookface.ui.im.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GroupMemberAdapter$AddViewHolder_ViewBinding implements Unbinder {
    private GroupMemberAdapter.AddViewHolder target;

    public GroupMemberAdapter$AddViewHolder_ViewBinding(GroupMemberAdapter.AddViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming itemAddUser if the layout lacks this
        // id or the view there is not an ImageView.
        target.itemAddUser = Utils.findRequiredViewAsType(source, R.id.item_add_user, "field 'itemAddUser'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupMemberAdapter.AddViewHolder target = this.target;
        // unbind works only once, because target is nulled before the field is cleared, so a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemAddUser = null;
    }
}
