/*
 * Two-button dialog whose negative button only closes it, while its positive button also opens the
 * app's system settings page through DeviceUtils. Both buttons first report the press to the
 * optional listener, passing this dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE, and then dismiss.
 */
package com.dravenix.lookface.ui.home.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dravenix.lookface.R;
import com.dravenix.lookface.util.DeviceUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

public class TwoButtonSettingDialog extends CommonTwoButtonDialog{
    private DialogInterface.OnClickListener clickListener;
    /**
     * The button labels are fixed to the i_know and goto_setting strings; titleId and msgId must
     * be string resource ids, since both go through getString.
     */
    public TwoButtonSettingDialog(Context context, int titleId, int msgId) {
        super(context);
        setTitleText(context.getString(titleId));
        setMessageText(context.getString(msgId));
        setNegativeButton(context.getString(R.string.i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(TwoButtonSettingDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });
        setPositiveButton(context.getString(R.string.goto_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(TwoButtonSettingDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                DeviceUtils.openAppSettings(getContext());
                dismiss();
            }
        });
    }

    /**
     * The listener can be set or replaced at any time before a click; with null, presses only run
     * the default behaviour.
     */
    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
