/*
 * Shows a dialog without a window title, with an optional title and message and one button.
 * Setters store their values and also update the views once these exist, so they work before or
 * after the first show; onCreate applies whatever is stored. With no listener from
 * setButtonAction, the button only dismisses the dialog.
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

public class CommonSingleButtonDialog extends Dialog {

    @BindView(R.id.dialog_common_single_title)
    TextView mSingleTitle;
    @BindView(R.id.dialog_common_single_message)
    TextView mSingleMessage;
    @BindView(R.id.dialog_common_single_btn)
    TextView mSingleBtn;

    private String title, message, buttonText;
    private View.OnClickListener buttonListener;

    public CommonSingleButtonDialog(Context context) {
        super(context);
    }


    public CommonSingleButtonDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_single_button);
        ButterKnife.bind(this);

        // An empty title is hidden here. setTitleText only sets text, so it does not make a hidden
        // title visible again.
        if (TextUtils.isEmpty(title)) {
            mSingleTitle.setVisibility(View.GONE);
        } else {
            mSingleTitle.setVisibility(View.VISIBLE);
            mSingleTitle.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            mSingleMessage.setVisibility(View.GONE);
        } else {
            mSingleMessage.setVisibility(View.VISIBLE);
            mSingleMessage.setText(message);
        }

        // With no button text set, the text from the layout stays.
        if (!TextUtils.isEmpty(buttonText)) {
            mSingleBtn.setText(buttonText);
        }

        // This default applies at onCreate unless setButtonAction already supplied a listener,
        // which is then used instead.
        mSingleBtn.setOnClickListener(null != buttonListener ? buttonListener : this::onSingleButtonClick);
    }

    private void onSingleButtonClick(View v) {
        this.dismiss();
    }

    public void setMessageText(String messageText) {
        message = messageText;
        if (null != mSingleMessage) {
            mSingleMessage.setText(messageText);
        }
    }

    public void setTitleText(String titleText) {
        title = titleText;
        if (null != mSingleTitle) {
            mSingleTitle.setText(titleText);
        }
    }

    public void setButtonAction(String text, View.OnClickListener listener) {
        buttonText = text;
        buttonListener = listener;
        // After onCreate, the new listener replaces the dismiss default; passing null leaves the
        // button with no click action.
        if (null != mSingleBtn) {
            mSingleBtn.setText(buttonText);
            mSingleBtn.setOnClickListener(listener);
        }
    }

}
