/*
 * Two-button dialog about notification permission. The positive button dismisses the dialog and
 * opens the app settings only while notifications are off; the negative button only dismisses it.
 * The static helpers let the separate listener classes reach the private click handlers, and a
 * touch outside does not cancel it.
 */
package com.dravenix.lookface.ui.room.film;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dravenix.lookface.R;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.DeviceUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

public class NotificationPermissionDialog extends CommonTwoButtonDialog {
    public NotificationPermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleText(getContext().getString(R.string.notification_permission_hint));
        super.onCreate(savedInstanceState);
        setPositiveButton(getContext().getString(R.string.notification_permission_button), NotificationPermissionSettingsListener.create(this));
        setNegativeButton(getContext().getString(R.string.ignor), NotificationPermissionDismissListener.create(this));
        setCanceledOnTouchOutside(false);
    }

    private void openNotificationSettings(View v) {
        dismiss();
        // dismiss runs first, so the dialog closes in both cases. The settings open only when
        // CommonUtils.isNotificationEnabled reports false; otherwise the tap just closes the
        // dialog.
        if (!CommonUtils.isNotificationEnabled(getContext())) {
            DeviceUtils.openAppSettings(getContext());
        }
    }

    private void dismissDialog(View v) {
        dismiss();
    }

    static void openNotificationSettings(NotificationPermissionDialog dialog, View view) {
        dialog.openNotificationSettings(view);
    }

    static void dismissDialog(NotificationPermissionDialog dialog, View view) {
        dialog.dismissDialog(view);
    }
}
