/*
 * Links a MaterialDialog button to RoomLikePrompt. A click passes the dialog and action to the
 * prompt's package-private onFollowConfirm, which sends the follow request and dismisses the
 * dialog.
 */
package com.dravenix.lookface.ui.room.chat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class FollowConfirmListener implements MaterialDialog.SingleButtonCallback {

    private final RoomLikePrompt prompt;

    private FollowConfirmListener(RoomLikePrompt prompt) {
        this.prompt = prompt;
    }

    public static MaterialDialog.SingleButtonCallback create(RoomLikePrompt prompt) {
        return new FollowConfirmListener(prompt);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        prompt.onFollowConfirm(dialog, which);
    }
}
