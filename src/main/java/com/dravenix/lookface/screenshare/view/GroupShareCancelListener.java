package com.dravenix.lookface.screenshare.view;

import android.view.View;

/**
 * Each click calls onWeiboShareClick of the dialog captured at creation with the clicked view.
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
        this.dialog.onWeiboShareClick(view);
    }
}
