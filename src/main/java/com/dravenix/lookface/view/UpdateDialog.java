/*
 * A modal dialog that shows download progress: a message, a downloaded amount, a total size, a
 * progress bar and two buttons. Values set before onCreate are kept in fields and written to the
 * views once ButterKnife binds them. After binding, each setter also updates its view directly,
 * which is why the setters check the view for null. Button clicks go through private handlers that
 * read the listener fields at click time, so listeners may be set before or after the dialog is
 * shown.
 */
package com.dravenix.lookface.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

public class UpdateDialog extends Dialog {


    private View.OnClickListener negativeClickListener;
    private View.OnClickListener positiveClickListener;

    private String message;
    private float progressValue;
    private float totalSize;
    private float percent;


    @BindView(R.id.dialog_update_progress_tv)
    TextView mProgressTv;
    @BindView(R.id.dialog_update_total_tv)
    TextView mTotalTv;
    @BindView(R.id.dialog_update_des_tv)
    TextView mMessageTv;
    @BindView(R.id.dialog_update_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.dialog_common_negative_tv)
    Button mNegativeBtn;
    @BindView(R.id.dialog_common_positive_tv)
    Button mPositiveBtn;


    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setNegativeClickListener(View.OnClickListener negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
    }

    public void setPositiveClickListener(View.OnClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because Android rejects window features
        // requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        ButterKnife.bind(this);

        // Neither a touch outside nor the back key dismisses the dialog, so only code can close
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // String.valueOf on a float keeps the decimal form, so 3.5 becomes "3.5" before it fills
        // the format placeholder.
        mProgressTv.setText(String.format(getContext().getString(R.string.update_dialog_progress), String.valueOf(progressValue)));
        mTotalTv.setText(String.format(getContext().getString(R.string.update_dialog_total), String.valueOf(totalSize)));
        // The cast truncates, so a percent of 42.9 shows as 42.
        mProgressBar.setProgress((int) percent);
        mMessageTv.setText(message);

        mNegativeBtn.setOnClickListener(view -> onNegativeClick(view));
        mPositiveBtn.setOnClickListener(view -> onPositiveClick(view));
    }

    private void onNegativeClick(View view) {
        if (negativeClickListener != null) negativeClickListener.onClick(view);
    }

    private void onPositiveClick(View view) {
        if (positiveClickListener != null) positiveClickListener.onClick(view);
    }


    public void setMessage(String message) {
        this.message = message;
        if (mMessageTv != null) mMessageTv.setText(message);
    }

    public void setProgressValue(float progressValue) {
        this.progressValue = progressValue;
        if (mProgressTv != null) {
            // The setters make the text visible and onCreate does not, so the visibility changes
            // only when a value arrives after binding.
            mProgressTv.setVisibility(View.VISIBLE);
            mProgressTv.setText(String.format(getContext().getString(R.string.update_dialog_progress), String.valueOf(progressValue)));
        }
    }

    public void setTotalSize(float totalSize) {
        this.totalSize = totalSize;
        if (mTotalTv != null) {
            mTotalTv.setVisibility(View.VISIBLE);
            mTotalTv.setText(String.format(getContext().getString(R.string.update_dialog_total), String.valueOf(totalSize)));
        }
    }

    public void setPercent(float percent) {
        this.percent = percent;
        if (mProgressBar != null) {
            mProgressBar.setProgress((int) percent);
        }

    }

    /**
     * Unlike the other setters, nothing is stored here, so a call made before onCreate has no
     * effect.
     */
    public void setPositiveEnabled(boolean isEnabld) {
        if (mPositiveBtn != null) {
            mPositiveBtn.setEnabled(isEnabld);
        }
    }


}
