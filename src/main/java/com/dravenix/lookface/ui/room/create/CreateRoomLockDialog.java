/*
 * Shows a dialog with three buttons that reports the pressed button to a listener as an option
 * code and then cancels itself. It cannot be dismissed by back or by touching outside, so the
 * buttons are the only way to close it. They close it only after setListener has been called.
 */
package com.dravenix.lookface.ui.room.create;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.lookface.R;

public class CreateRoomLockDialog extends Dialog {

    private OnLockOptionListener listener;

    public CreateRoomLockDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_room_lock);
        ButterKnife.bind(this);
        // Once this is set, only the button path through cancel() closes the dialog.
        setCancelable(false);
    }

    @OnClick({R.id.create_room_dialog_lock_not_tips_btn,
            R.id.create_room_dialog_lock_cancel_btn,
            R.id.create_room_dialog_lock_confirm_btn,
    })
    void onItemClick(View view) {
        // With no listener, a click reports nothing and the dialog stays open.
        if (listener != null) {
            switch (view.getId()) {
                case R.id.create_room_dialog_lock_not_tips_btn: {
                    listener.onOptionSelected(0);
                    break;
                }
                case R.id.create_room_dialog_lock_cancel_btn: {
                    listener.onOptionSelected(1);
                    break;
                }
                case R.id.create_room_dialog_lock_confirm_btn: {
                    listener.onOptionSelected(2);
                    break;
                }
            }
            // Runs after any of the three options, so each button both reports and closes.
            cancel();
        }
    }

    public void setListener(OnLockOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives 0 for the not-tips button, 1 for cancel and 2 for confirm.
     */
    public interface OnLockOptionListener {
        void onOptionSelected(int option);
    }
}
