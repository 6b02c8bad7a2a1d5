package com.dravenix.lookface.screenshare.view;

import android.view.View;

/**
 * Forwards each click, with its view, to the dialog's onCancelClick; create is the only way to
 * build one.
 */
final class ShareBoardClickListener implements View.OnClickListener {
    private final ShareBoardDialog dialog;

    private ShareBoardClickListener(ShareBoardDialog shareBoardDialog) {
        this.dialog = shareBoardDialog;
    }

    public static View.OnClickListener create(ShareBoardDialog shareBoardDialog) {
        return new ShareBoardClickListener(shareBoardDialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.onCancelClick(view);
    }
}
