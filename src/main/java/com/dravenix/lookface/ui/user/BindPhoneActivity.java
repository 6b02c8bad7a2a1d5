/*
 * Collects a phone number and SMS code for a pending third-party sign-in carried in the Intent,
 * then sends that sign-in again with them. The get-code button stores the code id from the server
 * in smsCodeId; the bind button requires that id, writes phone, code and id into the same
 * ThirdLoginInnerBean and sends it through UserApi. The get-code button is enabled again after
 * either outcome, the bind button only after a failure, since success closes the screen.
 */
package com.dravenix.lookface.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.user.bean.RegisterVerifyCodeBean;
import com.dravenix.lookface.ui.user.bean.ThirdLoginInnerBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;

/**
 * A third-party sign-in that the server answers with code 12 needs a phone: the user asks for an
 * SMS code, and the same sign-in is sent again with the phone, the code and its id.
 */
public class BindPhoneActivity extends BaseLookFaceActivity implements View.OnClickListener {

    /**
     * Extra key under which start puts the serialized ThirdLoginInnerBean and initViews reads it
     * back.
     */
    private static final String KEY_LOGIN_INFO = "third_login_info";

    private EditText mPhoneEt;
    private EditText mCodeEt;
    private TextView mGetCodeTv;
    private TextView mBindTv;
    private UserApi userApi;
    private ThirdLoginInnerBean loginInfo;
    /**
     * Empty until a code request succeeds; the bind button checks it to know a code was asked for.
     */
    private String smsCodeId = "";

    public static void start(Context context, ThirdLoginInnerBean loginInfo) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(KEY_LOGIN_INFO, loginInfo);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_bind_phone;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBack();
        setTitle(getString(R.string.bind_phone_title));
        userApi = new UserApi();
        // Null if the screen was opened without the extra; the bind branch then just closes the
        // screen.
        loginInfo = (ThirdLoginInnerBean) getIntent().getSerializableExtra(KEY_LOGIN_INFO);
        mPhoneEt = findViewById(R.id.act_bind_phone_number_et);
        mCodeEt = findViewById(R.id.act_bind_phone_code_et);
        mGetCodeTv = findViewById(R.id.act_bind_phone_get_code_tv);
        mBindTv = findViewById(R.id.act_bind_phone_btn);
        mGetCodeTv.setOnClickListener(this);
        mBindTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = mPhoneEt.getText().toString().trim();
        // Checked before either button acts, so both the code request and the bind need a phone;
        // the code field itself is not checked.
        if (TextUtils.isEmpty(phone)) {
            MToastUtils.showShortToast(this, R.string.bind_phone_empty);
            return;
        }
        if (v == mGetCodeTv) {
            // Disabled so repeated taps cannot send several code requests at once; both callbacks
            // enable it again.
            mGetCodeTv.setEnabled(false);
            userApi.sendRegisterVerifyCode(phone, "", "", null, null, new NetworkManager.NetworkListener<RegisterVerifyCodeBean>() {
                @Override
                public void onSuccess(RegisterVerifyCodeBean result, String tips) {
                    mGetCodeTv.setEnabled(true);
                    // A later successful request overwrites the id, so the bind uses the newest
                    // code's id.
                    smsCodeId = result.smsCodeId;
                    mCodeEt.requestFocus();
                    MToastUtils.showShortToast(BindPhoneActivity.this, tips);
                }

                @Override
                public void onFailure(NetworkException<RegisterVerifyCodeBean> e, String tips) {
                    mGetCodeTv.setEnabled(true);
                    MToastUtils.showShortToast(BindPhoneActivity.this, tips);
                }
            });
        } else if (v == mBindTv) {
            if (TextUtils.isEmpty(smsCodeId)) {
                MToastUtils.showShortToast(this, R.string.you_have_not_get_verify_code);
                return;
            }
            if (loginInfo == null) {
                finish();
                return;
            }
            // These setters change the bean read from the Intent, so a second bind attempt after a
            // failure reuses it with the new values.
            loginInfo.setPhone(phone);
            loginInfo.setSmsCode(mCodeEt.getText().toString().trim());
            loginInfo.setSmsCodeId(smsCodeId);
            mBindTv.setEnabled(false);
            showLoading();
            userApi.thirdPartyLogin(loginInfo, new NetworkManager.NetworkListener<UserBaseInfoBean>() {
                @Override
                public void onSuccess(UserBaseInfoBean result, String tips) {
                    hideLoading();
                    // When needInit is set, the result goes to the complete-info screen through
                    // ActivityNavigator and the session is not updated here.
                    if (result.needInit) {
                        ActivityNavigator.openCompleteInfo(BindPhoneActivity.this, result);
                    } else {
                        // This overload keeps the follower, dynamic and like counts of the stored
                        // user when the ids match, and replaces its info.
                        UserSession.updateUserInfo(result, BindPhoneActivity.this);
                        if (result.tagInit) {
                            ActivityNavigator.openRegInitTag(BindPhoneActivity.this);
                        }
                    }
                    // Runs on every success branch, so the user leaves this screen whatever opens
                    // next.
                    finish();
                }

                @Override
                public void onFailure(NetworkException<UserBaseInfoBean> e, String tips) {
                    hideLoading();
                    mBindTv.setEnabled(true);
                    MToastUtils.showShortToast(BindPhoneActivity.this, tips);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // userApi is null only if initViews never ran; otherwise its requests are cancelled as the
        // screen goes away.
        if (userApi != null) {
            userApi.cancelRequests();
        }
    }
}
