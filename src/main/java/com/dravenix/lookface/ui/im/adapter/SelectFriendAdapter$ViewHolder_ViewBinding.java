/*
 * Finds a SelectFriendAdapter.ViewHolder's four views in its item layout: the selection toggle,
 * the avatar, the name and the row container that takes taps. It assigns them to the holder's
 * fields, and unbind sets them back to null.
 */
package com.dravenix.lookface.ui.im.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.ForegroundImageView;

public class SelectFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectFriendAdapter.ViewHolder target;

    public SelectFriendAdapter$ViewHolder_ViewBinding(SelectFriendAdapter.ViewHolder target, View source) {
        this.target = target;

        // Uses the item_create_group_* ids. A missing id or a view of the wrong class throws,
        // naming the field in the message.
        target.selectTg = Utils.findRequiredViewAsType(source, R.id.item_create_group_tg, "field 'selectTg'", ToggleButton.class);
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.item_create_group_iv, "field 'userIcon'", ForegroundImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.item_create_group_tv, "field 'userName'", TextView.class);
        target.itemLl = Utils.findRequiredViewAsType(source, R.id.item_create_group_ll, "field 'itemLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SelectFriendAdapter.ViewHolder target = this.target;
        // Only one unbind is allowed. target is nulled before the fields are cleared, so a repeat
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectTg = null;
        target.userIcon = null;
        target.userName = null;
        target.itemLl = null;
    }
}
