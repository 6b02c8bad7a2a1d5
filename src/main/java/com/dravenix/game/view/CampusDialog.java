/*
 * Shows a title-less dialog pinned to the top of its window, holding a message and two tappable
 * texts. A tap dismisses the dialog and then reports agree, with the tapped view, or ignore to the
 * ButtonListener given at construction.
 */
package com.dravenix.game.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dravenix.game.R;
import com.dravenix.game.base.BaseStatisticActivity;

/**
 * 校园提示
 */
public class CampusDialog extends Dialog implements View.OnClickListener {
    private BaseStatisticActivity activity;
    private TextView agreeTv, ignoreTv, msgTv;
    private ButtonListener listener;

    public CampusDialog(BaseStatisticActivity activity, ButtonListener listener) {
        super(activity, R.style.NoTopDialogTheme);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, or the window raises an
        // error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.g_dialog_campus_game);
        getWindow().setGravity(Gravity.TOP);
        findViews();
        bindListeners();
    }

    private void findViews() {
        agreeTv = (TextView) this.findViewById(R.id.dialog_campus_agree_tv);
        ignoreTv = (TextView) this.findViewById(R.id.dialog_campus_ignore_tv);
        msgTv = (TextView) this.findViewById(R.id.dialog_campus_msg_tv);
    }

    /**
     * Before onCreate has found the views, msgTv is null, so a message set earlier is dropped, not
     * stored.
     */
    public void setMessage(String msg) {
        if (msgTv != null)
            msgTv.setText(msg);
    }

    private void bindListeners() {
        agreeTv.setOnClickListener(this);
        ignoreTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are matched by view identity. With a null listener a tap does nothing, not even
        // dismiss; otherwise the dialog is dismissed before the callback runs.
        if (v == agreeTv) {
            if (listener != null) {
                dismiss();
                listener.onAgree(v);
            }
        } else if (v == ignoreTv) {
            if (listener != null) {
                dismiss();
                listener.onIgnore();
            }
        }
    }


    public interface ButtonListener {
        void onAgree(View v);

        void onIgnore();
    }

}
