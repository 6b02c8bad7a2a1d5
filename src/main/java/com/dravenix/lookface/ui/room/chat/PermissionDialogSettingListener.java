/*
 * Passes a click on the dialog's positive button to PermissionSettingDialog.onSettingClick with
 * the same view; create builds the instance, and the constructor stores the dialog it forwards to.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;

final class PermissionDialogSettingListener implements View.OnClickListener {

    private final PermissionSettingDialog dialog;

    private PermissionDialogSettingListener(PermissionSettingDialog permissionSettingDialog) {
        this.dialog = permissionSettingDialog;
    }

    public static View.OnClickListener create(PermissionSettingDialog permissionSettingDialog) {
        return new PermissionDialogSettingListener(permissionSettingDialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.onSettingClick(view);
    }
}
