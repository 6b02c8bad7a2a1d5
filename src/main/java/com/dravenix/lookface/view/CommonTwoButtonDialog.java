/*
 * Shows a dialog without a window title, with an optional title and message and two text buttons,
 * each with its own text and listener. Setters return the dialog for chaining, store their values,
 * and update the views right away if onCreate has already bound them; onCreate applies whatever
 * was stored. The dialog never invokes confirmCallback itself; it only keeps the Callable for
 * callers to fetch with getConfirmCallback.
 */
package com.dravenix.lookface.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

import java.util.concurrent.Callable;

public class CommonTwoButtonDialog extends Dialog {

    @BindView(R.id.dialog_common_two_title)
    TextView mTitle;
    @BindView(R.id.dialog_common_two_message)
    TextView mMessage;
    @BindView(R.id.dialog_common_negative_tv)
    TextView mNegativeTv;
    @BindView(R.id.dialog_common_positive_tv)
    TextView mPositiveTv;

    private String title, message, negativeText, positiveText;
    private View.OnClickListener negativeListener, positiveListener;
    private Callable<Boolean> confirmCallback;

    public CommonTwoButtonDialog(Context context) {
        super(context);
    }


    public CommonTwoButtonDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_two_button);
        ButterKnife.bind(this);

        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            mMessage.setVisibility(View.GONE);
        } else {
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(message);
        }

        // Button texts and listeners are applied even when unset, so a button that was never
        // configured shows no text and does nothing on click.
        mNegativeTv.setText(negativeText);
        mPositiveTv.setText(positiveText);

        mNegativeTv.setOnClickListener(negativeListener);
        mPositiveTv.setOnClickListener(positiveListener);
    }


    /**
     * If onCreate hid the message because it was empty, new text set here stays hidden.
     */
    public CommonTwoButtonDialog setMessageText(String messageText) {
        message = messageText;
        if (null != mMessage) {
            mMessage.setText(messageText);
        }
        return this;
    }

    /**
     * Unlike setMessageText, this also makes the title visible, which undoes the hide that
     * onCreate applies to an empty title.
     */
    public CommonTwoButtonDialog setTitleText(String title) {
        this.title = title;
        if (null != mTitle) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
        return this;
    }

    public CommonTwoButtonDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        if (null != mNegativeTv) {
            mNegativeTv.setText(negativeText);
            mNegativeTv.setOnClickListener(negativeListener);
        }
        return this;
    }

    public CommonTwoButtonDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        if (null != mPositiveTv) {
            mPositiveTv.setText(positiveText);
            mPositiveTv.setOnClickListener(positiveListener);
        }
        return this;
    }

    public Callable<Boolean> getConfirmCallback() {
        return confirmCallback;
    }

    /**
     * The action the caller runs on confirm (fetched with getConfirmCallback).
     */
    public CommonTwoButtonDialog setConfirmCallback(Callable<Boolean> callable) {
        this.confirmCallback = callable;
        return this;
    }

    /**
     * Replaces any earlier callable, then shows the dialog; onCreate runs on the first show.
     */
    public void showWithCallback(Callable<Boolean> callable) {
        this.confirmCallback = callable;
        show();
    }
}
