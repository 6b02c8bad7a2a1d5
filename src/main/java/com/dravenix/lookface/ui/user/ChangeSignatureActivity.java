package com.dravenix.lookface.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;

/**
 * Edits the signature of the signed-in user. The saved signature goes to the session; PersonalInfoActivity
 * reloads the user when it comes back.
 */
public class ChangeSignatureActivity extends BaseLookFaceActivity {

    private EditText mSignatureEt;
    private UserApi userApi;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeSignatureActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_signature;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBack();
        setTitle(getString(R.string.change_signature_title));
        userApi = new UserApi();
        mSignatureEt = findViewById(R.id.act_change_signature_et);
        UserBean user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.userInfo != null && user.userInfo.signature != null) {
            mSignatureEt.setText(user.userInfo.signature);
            mSignatureEt.setSelection(mSignatureEt.getText().length());
        }
        setRight(getString(R.string.finish), ChangeSignatureClickListener.create(this, user));
    }

    /**
     * An empty or unchanged signature is refused with a toast and nothing is sent.
     */
    final void saveSignature(final UserBean bean, View view) {
        final String signature = mSignatureEt.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) {
            MToastUtils.showShortToast(App.getInstance(), R.string.cant_be_null);
            return;
        }
        if (bean != null && bean.userInfo != null && signature.equals(bean.userInfo.signature)) {
            MToastUtils.showShortToast(App.getInstance(), R.string.cant_be_same_with_old);
            return;
        }
        showLoading();
        userApi.modifySignature(signature, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String showMsg) {
                hideLoading();
                if (bean != null && bean.userInfo != null) {
                    bean.userInfo.signature = signature;
                    UserSession.login(bean, ChangeSignatureActivity.this);
                }
                finish();
            }

            @Override
            public void onFailure(NetworkException<String> e, String showMsg) {
                hideLoading();
                MToastUtils.showShortToast(App.getInstance(), showMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userApi != null) {
            userApi.cancelRequests();
        }
    }
}
