/*
 * A two-button dialog built from a title and a message resource. The negative button reports
 * BUTTON_NEGATIVE to an optional result listener and dismisses the dialog. The positive button
 * reports BUTTON_POSITIVE, opens the app's settings screen through DeviceUtils and dismisses the
 * dialog.
 */
package com.dravenix.lookface.ui.room.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dravenix.lookface.R;
import com.dravenix.lookface.util.DeviceUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

public class PermissionSettingDialog extends CommonTwoButtonDialog {

    private DialogInterface.OnClickListener resultListener;

    public PermissionSettingDialog(Context context, int titleRes, int messageRes) {
        super(context);
        String titleStr = context.getString(titleRes);
        setTitleText(titleStr);
        String messageStr = context.getString(messageRes);
        setMessageText(messageStr);
        setNegativeButton(context.getString(R.string.i_know), PermissionDialogCancelListener.create(this));
        setPositiveButton(context.getString(R.string.goto_setting), PermissionDialogSettingListener.create(this));
    }

    void onCancelClick(View v){
        // The result listener runs before dismiss is called.
        if(resultListener != null){
            resultListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
        dismiss();
    }

    void onSettingClick(View v){
        if(resultListener != null){
            resultListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
        DeviceUtils.openAppSettings(getContext());
        dismiss();
    }

    /**
     * Set this before a button is pressed; with none set, both buttons still dismiss the dialog
     * and the positive one still opens settings.
     */
    public void setOnResultListener(DialogInterface.OnClickListener l) {
        this.resultListener = l;
    }
}
