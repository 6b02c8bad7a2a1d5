/*
 * Dialog dismiss listener that calls refreshMicView on the ChatRoomActivity given to create, every
 * time the dialog it is attached to reports a dismiss.
 */
package com.dravenix.lookface.ui.room.chat;

import com.dravenix.base.dialog.BaseDialogFragment;

final class RefreshMicViewListener implements BaseDialogFragment.DismissListener {

    private final ChatRoomActivity activity;

    private RefreshMicViewListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public static BaseDialogFragment.DismissListener create(ChatRoomActivity activity) {
        return new RefreshMicViewListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.refreshMicView();
    }
}
