/*
 * Adapts the invite adapter's selection callback to the member activity. Each change passes its
 * mode and data list to onSelectionCountChanged unchanged.
 */
package com.dravenix.lookface.ui.im;

import com.dravenix.lookface.ui.im.adapter.InviteFriendAdapter;

import java.util.List;

final class GroupMemberInviteListener implements InviteFriendAdapter.InviteFriendSelectionListener {

    private final GroupMemberActivity activity;

    private GroupMemberInviteListener(final GroupMemberActivity activity) {
        this.activity = activity;
    }

    public static InviteFriendAdapter.InviteFriendSelectionListener create(final GroupMemberActivity activity) {
        return new GroupMemberInviteListener(activity);
    }

    @Override
    public void onSelectionChanged(final int mode, final List data) {
        // The list arrives as a raw List and is forwarded without copying or casting.
        activity.onSelectionCountChanged(mode, data);
    }
}
