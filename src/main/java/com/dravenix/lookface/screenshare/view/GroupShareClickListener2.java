package com.dravenix.lookface.screenshare.view;

import android.view.View;

/**
 * Forwards every click, with its view unchanged, to the dialog's onWechatShareClick; create is the only
 * way to build it.
 */
final class GroupShareClickListener2 implements View.OnClickListener {
    private final GroupShareDialog dialog;

    private GroupShareClickListener2(GroupShareDialog groupShareDialog) {
        this.dialog = groupShareDialog;
    }

    public static View.OnClickListener create(GroupShareDialog groupShareDialog) {
        return new GroupShareClickListener2(groupShareDialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.onWechatShareClick(view);
    }
}
