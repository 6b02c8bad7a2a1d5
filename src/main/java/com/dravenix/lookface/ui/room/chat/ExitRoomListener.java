/*
 * A single stateless MaterialDialog button callback shared by every dialog that uses it. Any click
 * it receives, whatever the button, calls RoomLikePrompt.onExitRoom, which posts an exit-room
 * event.
 */
package com.dravenix.lookface.ui.room.chat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class ExitRoomListener implements MaterialDialog.SingleButtonCallback {

    private static final ExitRoomListener INSTANCE = new ExitRoomListener();

    private ExitRoomListener() {
        // no-op
    }

    public static MaterialDialog.SingleButtonCallback get() {
        return INSTANCE;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        RoomLikePrompt.onExitRoom(dialog, which);
    }
}
