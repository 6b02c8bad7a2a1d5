/*
 * Renders the empty-state row of the friend invite list. It inflates a hint layout into a
 * BaseViewHolder, and each bind shows or hides the contacts-permission hint text from the bean's
 * flag.
 */
package com.dravenix.game.adapter.friendinvite;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.game.R;
import com.dravenix.game.bean.GFriendInviteEmptyBean;

import me.drakeet.multitype.ItemViewBinder;

public class FriendInviteEmptyAdapter extends ItemViewBinder<GFriendInviteEmptyBean, RecyclerView.ViewHolder> {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createEmptyHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, GFriendInviteEmptyBean item) {
        // The cast holds because onCreateViewHolder only ever returns the BaseViewHolder built by
        // createEmptyHolder.
        bindPermissionHint((BaseViewHolder) holder, item);
    }

    protected BaseViewHolder createEmptyHolder(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.g_item_friend_invite_empty_hint, parent, false);
        return new BaseViewHolder(v);
    }

    protected void bindPermissionHint(BaseViewHolder baseViewHolder, GFriendInviteEmptyBean item) {
        // BaseViewHolder.setGone makes the view VISIBLE when the flag is true and GONE when it is
        // false, so a hidden hint takes no space in the row.
        baseViewHolder.setGone(R.id.g_item_friend_invite_empty_hint_permission_tv, item.isShowContactsPermissionHint);
    }
}
