package com.dravenix.lookface.ui.room.chat.report;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

/**
 * A spinner shown while a request runs. It cannot be cancelled by the user; the caller dismisses it.
 */
public class LoadingDialog extends Dialog {

    @BindView(R.id.dialog_loading_pb)
    ProgressBar mDialogLoadingPb;

    public LoadingDialog(Context context) {
        super(context, R.style.LookFaceDialogStyle);
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
