/*
 * Dialog dismiss listener that calls trackRoomPage on the ChatRoomActivity given to create, every
 * time the dialog it is set on reports a dismiss.
 */
package com.dravenix.lookface.ui.room.chat;

import com.dravenix.base.dialog.BaseDialogFragment;

final class TrackRoomPageListener implements BaseDialogFragment.DismissListener {

    private final ChatRoomActivity activity;

    private TrackRoomPageListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public static BaseDialogFragment.DismissListener create(ChatRoomActivity activity) {
        return new TrackRoomPageListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.trackRoomPage();
    }
}
