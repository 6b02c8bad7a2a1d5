package com.dravenix.lookface.screenshare.view;

import android.view.View;

/**
 * Each click calls GroupShareDialog.access$6200 with the dialog captured at creation and the
 * clicked view.
 */
final class GroupShareCancelListener implements View.OnClickListener {
    private final GroupShareDialog dialog;

    private GroupShareCancelListener(GroupShareDialog groupShareDialog) {
        this.dialog = groupShareDialog;
    }

    public static View.OnClickListener create(GroupShareDialog groupShareDialog) {
        return new GroupShareCancelListener(groupShareDialog);
    }

    @Override
    public void onClick(View view) {
        GroupShareDialog.access$6200(this.dialog, view);
    }
}
