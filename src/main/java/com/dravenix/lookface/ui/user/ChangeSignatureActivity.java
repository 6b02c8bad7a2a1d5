/*
 * Fills an edit field with the current signature and, from the finish action set by setRight,
 * sends a trimmed new signature through the shared save flow of ChangeUserInfoActivity.
 */
package com.dravenix.lookface.ui.user;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;

/**
 * Edits the signature of the signed-in user.
 */
public class ChangeSignatureActivity extends ChangeUserInfoActivity {

    private EditText mSignatureEt;

    public static void start(Context context) {
        start(context, ChangeSignatureActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_signature;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.change_signature_title));
        mSignatureEt = findViewById(R.id.act_change_signature_et);
        UserBean user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.userInfo != null && user.userInfo.signature != null) {
            mSignatureEt.setText(user.userInfo.signature);
            // Cursor goes to the end of the prefilled text.
            mSignatureEt.setSelection(mSignatureEt.getText().length());
        }
        setRight(getString(R.string.finish), ChangeSignatureClickListener.create(this, user));
    }

    /**
     * An empty or unchanged signature is refused with a toast and nothing is sent.
     */
    final void saveSignature(final UserBean bean, View view) {
        // Trimming means a signature of only spaces becomes empty and is refused by isNewText.
        final String signature = mSignatureEt.getText().toString().trim();
        if (isNewText(signature, bean != null && bean.userInfo != null ? bean.userInfo.signature : null)) {
            // On success the lambda writes the new signature into bean's info and login stores
            // that bean as the signed-in user; on failure the server's message is shown and the
            // screen stays open.
            userApi.modifySignature(signature, saving(bean, () -> bean.userInfo.signature = signature));
        }
    }
}
