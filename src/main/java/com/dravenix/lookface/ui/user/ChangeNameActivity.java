/*
 * Fills an edit field with the current nickname and, from the finish action set by setRight, sends
 * a trimmed new name through the shared save flow.
 */
package com.dravenix.lookface.ui.user;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;

/**
 * Edits the nickname of the signed-in user.
 */
public class ChangeNameActivity extends ChangeUserInfoActivity {

    private EditText mNameEt;

    public static void start(Context context) {
        start(context, ChangeNameActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_name;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.change_name_title));
        mNameEt = findViewById(R.id.act_change_name_et);
        UserBean user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.userInfo != null && user.userInfo.nickname != null) {
            mNameEt.setText(user.userInfo.nickname);
            // Puts the cursor after the existing text so typing appends.
            mNameEt.setSelection(mNameEt.getText().length());
        }
        setRight(getString(R.string.finish), ChangeNameBeanClickListener.create(this, user));
    }

    /**
     * An empty or unchanged name is refused with a toast and nothing is sent.
     */
    final void saveNickname(final UserBean bean, View view) {
        final String name = mNameEt.getText().toString().trim();
        // Example: stored "Ann" and typed " Ann " trims to "Ann" and is refused as unchanged; with
        // no stored nickname the old value is null and any non-empty name passes.
        if (isNewText(name, bean != null && bean.userInfo != null ? bean.userInfo.nickname : null)) {
            // The lambda only runs after saving has checked that bean and its info are not null.
            userApi.modifyNickname(name, saving(bean, () -> bean.userInfo.nickname = name));
        }
    }
}
