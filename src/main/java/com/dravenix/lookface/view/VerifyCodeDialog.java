/*
 * A dialog with no title for typing a verification code, with an image view, confirm, cancel and
 * refresh controls. Listeners may be set before or after onCreate. Each setter stores its listener
 * and attaches it at once if the views exist, and onCreate attaches any stored listeners after it
 * looks up the views. Cancel always dismisses, while confirm and refresh run only what the caller
 * supplies.
 */
package com.dravenix.lookface.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravenix.lookface.R;

public class VerifyCodeDialog extends Dialog {

    private ImageView refreshImage, codeImage;
    private Button confirmButton, cancelButton;
    private EditText codeEdit;

    private View.OnClickListener confirmListener;
    private View.OnClickListener refreshListener;

    public VerifyCodeDialog(Context context) {
        super(context);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        if (null != confirmButton) {
            confirmButton.setOnClickListener(confirmListener);
        }
    }

    public void setRefreshListener(View.OnClickListener refreshListener) {
        this.refreshListener = refreshListener;
        if (null != codeImage) {
            // Both the code image and the refresh icon trigger the same refresh listener.
            codeImage.setOnClickListener(refreshListener);
        }
        if (null != refreshImage) {
            refreshImage.setOnClickListener(refreshListener);
        }
    }

    /**
     * These getters return null, and getCode throws, until onCreate has looked up the views.
     */
    public EditText getCodeEditText() {
        return codeEdit;
    }

    public ImageView getCodeImageView() {
        return codeImage;
    }

    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify_code);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        confirmButton = (Button) findViewById(R.id.btn_ok);
        codeEdit = (EditText) findViewById(R.id.verify_dialog_edit);
        // This sets the field's maximum width to 10 ems. It does not limit how many characters can
        // be typed.
        codeEdit.setMaxEms(10);
        codeImage = (ImageView) findViewById(R.id.verify_dialog_img);
        refreshImage = (ImageView) findViewById(R.id.verify_dialog_refresh);

        if (null != confirmListener) {
            confirmButton.setOnClickListener(confirmListener);
        }

        if (null != refreshListener) {
            codeImage.setOnClickListener(refreshListener);
            refreshImage.setOnClickListener(refreshListener);
        }

        // Cancel is wired here rather than through a setter, so it always just dismisses the
        // dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
