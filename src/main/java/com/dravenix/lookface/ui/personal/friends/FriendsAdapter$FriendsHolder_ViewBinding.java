/*
 * Links a FriendsAdapter.FriendsHolder's five view fields to the matching views in a row, and
 * later releases them. The constructor looks each view up by id and casts it to the field's type.
 * Each quoted field name only labels the error raised when a required view is missing.
 */
package com.dravenix.lookface.ui.personal.friends;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class FriendsAdapter$FriendsHolder_ViewBinding implements Unbinder {
    private FriendsAdapter.FriendsHolder holder;

    public FriendsAdapter$FriendsHolder_ViewBinding(FriendsAdapter.FriendsHolder holder, View view) {
        this.holder = holder;
        holder.mCheckBox = Utils.findRequiredViewAsType(view, R.id.item_user_check_box,
                "field 'mCheckBox'", CheckBox.class);
        holder.mUserHeader = Utils.findRequiredViewAsType(view, R.id.item_user_header_iv, "field 'mUserHeader'",
                ImageView.class);
        holder.mUserName = Utils.findRequiredViewAsType(view, R.id.item_user_name_tv, "field 'mUserName'",
                TextView.class);
        holder.mRoomPrefix = Utils.findRequiredViewAsType(view, R.id.item_user_room_prefix, "field 'mRoomPrefix'",
                TextView.class);
        holder.mButton = Utils.findRequiredViewAsType(view, R.id.item_user_button_tv, "field 'mButton'",
                TextView.class);
    }

    /**
     * The first call nulls holder, so a second call throws. The holder's fields are nulled so it
     * no longer keeps the row's views.
     */
    @Override
    public void unbind() {
        FriendsAdapter.FriendsHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.mCheckBox = null;
        holder.mUserHeader = null;
        holder.mUserName = null;
        holder.mRoomPrefix = null;
        holder.mButton = null;
    }
}
