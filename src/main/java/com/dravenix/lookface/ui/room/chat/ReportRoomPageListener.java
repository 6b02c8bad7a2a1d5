/*
 * Dialog dismiss listener that calls reportRoomPage on the ChatRoomActivity given to create, every
 * time the dialog it is attached to reports a dismiss.
 */
package com.dravenix.lookface.ui.room.chat;

import com.dravenix.base.dialog.BaseDialogFragment;

final class ReportRoomPageListener implements BaseDialogFragment.DismissListener {

    private final ChatRoomActivity activity;

    private ReportRoomPageListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public static BaseDialogFragment.DismissListener create(ChatRoomActivity activity) {
        return new ReportRoomPageListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.reportRoomPage();
    }
}
