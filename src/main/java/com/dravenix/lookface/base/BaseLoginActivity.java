/*
 * A base for login screens that handles the image verify code dialog, loading the current user and
 * the back key. A confirm click in the dialog stores the typed code and calls the subclass's
 * doLogin. A refresh click fetches a new image code, stores its id in verifyCodeId and shows its
 * picture. loadUser fetches the current user, logs them into UserSession and then calls
 * onUserLoaded. userApi is created in initViews and has cancelRequests called on it in onDestroy.
 */
package com.dravenix.lookface.base;

import android.view.KeyEvent;
import android.view.View;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.push.PushUtils;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.bean.ImageVerifyCodeBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.VerifyCodeDialog;

/**
 * Base screen for login flows: handles the image verify code dialog,
 * loading the current user and the back key.
 */
public abstract class BaseLoginActivity extends NetworkAwareActivity {
    protected UserApi userApi;
    protected VerifyCodeDialog verifyCodeView;
    /**
     * verifyCodeId comes from the latest image code response and verifyCode from the dialog; both
     * stay empty until those events happen, so doLogin may see empty strings.
     */
    protected String verifyCodeId = "";
    protected String verifyCode = "";
    /**
     * The time of the last back press in epoch milliseconds; starting at 0 makes the first press
     * always fall outside the two-second window.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void initViews() {
        // initListeners uses verifyCodeView, so it depends on initViews having already created the
        // dialog and userApi.
        super.initViews();
        userApi = new UserApi();
        verifyCodeView = new VerifyCodeDialog(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        verifyCodeView.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGprsConfirmed(v);
            }
        });
        verifyCodeView.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogDismissed(v);
            }
        });
    }

    private void onGprsConfirmed(View v) {
        // The code is read before doLogin runs, so subclasses can read verifyCode inside doLogin.
        verifyCode = verifyCodeView.getCode();
        doLogin();
    }

    private void onDialogDismissed(View v) {
        requestVerifyCode();
    }

    private void requestVerifyCode() {
        userApi.getImageVerifyCode(new NetworkManager.NetworkListener<ImageVerifyCodeBean>() {
            @Override
            public void onSuccess(ImageVerifyCodeBean result, String resultMsg) {
                showVerifyCode(result, resultMsg);
            }

            public void showVerifyCode(ImageVerifyCodeBean result, String resultMsg) {
                // Only the id is stored; the matching picture is loaded into the dialog, with a
                // placeholder shown until it arrives.
                verifyCodeId = result.codeId;
                ImageHelper.with(BaseLoginActivity.this)
                        .placeholder(R.drawable.default_image_300x200)
                        .load(result.codeUrl)
                        .view(verifyCodeView.getCodeImageView())
                        .showload();
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }
        });
    }

    /**
     * notShowToast set to true makes a failed load silent, for example on background refreshes; a
     * successful load is handled the same way either way.
     */
    protected void loadUser(final boolean notShowToast) {
        userApi.getCurrentUser(new NetworkManager.NetworkListener<UserBean>() {
            @Override
            public void onSuccess(UserBean result, String resultMsg) {
                handleUser(result, resultMsg);
            }

            public void handleUser(UserBean result, String resultMsg) {
                // UserSession is updated before the onUserLoaded hook, so subclasses see the new
                // user in the session.
                UserSession.login(result, BaseLoginActivity.this);
                onUserLoaded(result);
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                if (!notShowToast) {
                    ToastUtils.showShortToast(errorMsg);
                }
            }
        });
    }

    protected boolean shouldConfirmExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shouldConfirmExit()) {
                // a second back press within two seconds closes the screen
                long now = System.currentTimeMillis();
                // Example: a press at 10000 ms with the last at 0 shows the toast; a second at
                // 11500 ms is 1500 ms later and finishes the screen; the time is saved after each
                // press either way.
                if (now - lastBackPressTime > 2000) {
                    ToastUtils.showShortToast(R.string.press_confirm_exit);
                } else {
                    finish();
                }
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key in both branches, so the superclass never
            // handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onUserLoaded(UserBean user) {

    }

    /**
     * Push registration comes before the login-success event is posted.
     */
    protected void initPush() {
        PushUtils.registerPush(this);
        EventPoster.postLoginSuccess();
    }

    protected void doLogin() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userApi.cancelRequests();
    }
}
