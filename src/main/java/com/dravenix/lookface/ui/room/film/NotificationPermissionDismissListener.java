package com.dravenix.lookface.ui.room.film;

import android.view.View;

/**
 * Negative-button listener that routes the click to NotificationPermissionDialog.dismissDialog,
 * which only dismisses the dialog it was created with.
 */
final class NotificationPermissionDismissListener implements View.OnClickListener {
    private final NotificationPermissionDialog dialog;

    private NotificationPermissionDismissListener(NotificationPermissionDialog notificationPermissionDialog) {
        this.dialog = notificationPermissionDialog;
    }

    public static View.OnClickListener create(NotificationPermissionDialog dialog) {
        return new NotificationPermissionDismissListener(dialog);
    }

    @Override
    public void onClick(View view) {
        NotificationPermissionDialog.dismissDialog(dialog, view);
    }
}
