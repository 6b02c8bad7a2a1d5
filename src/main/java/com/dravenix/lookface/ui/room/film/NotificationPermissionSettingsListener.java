package com.dravenix.lookface.ui.room.film;

import android.view.View;

/**
 * Positive-button listener that routes the click to NotificationPermissionDialog.openNotificationSettings,
 * which opens the settings path for the dialog it was created with.
 */
final class NotificationPermissionSettingsListener implements View.OnClickListener {
    private final NotificationPermissionDialog dialog;

    private NotificationPermissionSettingsListener(NotificationPermissionDialog notificationPermissionDialog) {
        this.dialog = notificationPermissionDialog;
    }

    public static View.OnClickListener create(NotificationPermissionDialog dialog) {
        return new NotificationPermissionSettingsListener(dialog);
    }

    @Override
    public void onClick(View view) {
        NotificationPermissionDialog.openNotificationSettings(dialog, view);
    }
}
