/*
 * Forwards a dialog click to the activity's onTipDialogResult, passing both the DialogInterface
 * and the int the dialog supplies, which identifies the pressed button or item; create builds the
 * instance that holds the activity.
 */
package com.dravenix.lookface.ui.room.chat;

import android.content.DialogInterface;

final class LivePermissionDialogClickListener implements DialogInterface.OnClickListener {

    private final LivePermissionCheckActivity activity;

    private LivePermissionDialogClickListener(LivePermissionCheckActivity livePermissionCheckActivity) {
        this.activity = livePermissionCheckActivity;
    }

    public static DialogInterface.OnClickListener create(LivePermissionCheckActivity livePermissionCheckActivity) {
        return new LivePermissionDialogClickListener(livePermissionCheckActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onTipDialogResult(dialogInterface, i);
    }
}
