/*
 * Passes a click on the dialog's negative button to PermissionSettingDialog.onCancelClick with the
 * same view; create builds the instance, and the constructor stores the dialog it forwards to.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;

final class PermissionDialogCancelListener implements View.OnClickListener {

    private final PermissionSettingDialog dialog;

    private PermissionDialogCancelListener(PermissionSettingDialog permissionSettingDialog) {
        this.dialog = permissionSettingDialog;
    }

    public static View.OnClickListener create(PermissionSettingDialog permissionSettingDialog) {
        return new PermissionDialogCancelListener(permissionSettingDialog);
    }

    @Override
    public void onClick(View view) {
        this.dialog.onCancelClick(view);
    }
}
