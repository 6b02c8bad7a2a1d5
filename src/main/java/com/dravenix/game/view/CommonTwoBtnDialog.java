/*
 * Builds a fragment dialog from a message and two button labels stored in its arguments, and
 * routes taps on the two buttons to a ButtonClickListener taken from the host context. newInstance
 * both creates and shows the dialog through a transaction that tolerates state loss. onViewCreated
 * reads the arguments back into the three texts. The listener receives BUTTON2 for the negative
 * button and BUTTON1 for the positive one, together with the dialog, and is cleared on destroy.
 */
package com.dravenix.game.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.game.R;

/**
 * 常用两个按钮的Dialog
 */
public class CommonTwoBtnDialog extends DialogFragment implements View.OnClickListener {
    private String message, negativeText, positiveText;
    private TextView messageTv, negativeTv, positiveTv;
    private ButtonClickListener listener;

    /**
     * The texts go into the arguments Bundle so the fragment can read them back after re-creation.
     * The tag is the simple class name, and the dialog returned is already committed for showing.
     */
    public static CommonTwoBtnDialog newInstance(String message, String negativeText, String positiveText, FragmentManager fragmentManager) {
        CommonTwoBtnDialog dialog = new CommonTwoBtnDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_msg", message);
        bundle.putString("key_negative", negativeText);
        bundle.putString("key_positive", positiveText);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, CommonTwoBtnDialog.class.getSimpleName());
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be shown after the host has saved its state
        // without throwing, at the cost that the dialog may not come back on restore.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host context that implements the interface becomes the listener; for any other
        // host it stays null.
        if (context instanceof ButtonClickListener) {
            listener = (ButtonClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.g_dialog_common_two_btn, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        messageTv = (TextView) view.findViewById(R.id.g_dialog_common_two_message);
        negativeTv = (TextView) view.findViewById(R.id.g_dialog_common_negative_tv);
        positiveTv = (TextView) view.findViewById(R.id.g_dialog_common_positive_tv);
        message = getArguments().getString("key_msg");
        // getString with a default also returns the default when the stored value is null, so
        // newInstance may be passed null labels and gets the cancel and confirm strings.
        negativeText = getArguments().getString("key_negative", getString(R.string.g_cancel));
        positiveText = getArguments().getString("key_positive", getString(R.string.g_confirm));
        messageTv.setText(message);
        negativeTv.setText(negativeText);
        positiveTv.setText(positiveText);

        negativeTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by id, so the two TextViews need distinct ids. Without a listener
        // the negative button dismisses on its own; with one, dismissing is left to the listener
        // for both buttons.
        if (v.getId() == negativeTv.getId()) {
            if (listener != null) {
                listener.onButtonClick(DialogInterface.BUTTON2, CommonTwoBtnDialog.this);
            } else {
                this.dismissAllowingStateLoss();
            }
        } else if (v.getId() == positiveTv.getId()) {
            if (listener != null) {
                listener.onButtonClick(DialogInterface.BUTTON1, CommonTwoBtnDialog.this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the dialog keeps no reference to the host once it is destroyed.
        listener = null;
    }

    public interface ButtonClickListener {
        void onButtonClick(int type, DialogFragment dialog);
    }
}
