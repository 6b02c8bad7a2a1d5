/*
 * Receives a successful third-party login from ThirdLoginManager and forwards every value
 * unchanged to LoginActivity.onLoginSdkResult on the activity captured by create, so that activity
 * method decides what follows from the login.
 */
package com.dravenix.lookface.ui.user;

import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.thirdlogin.ThirdLoginManager;

final class LoginSdkResultListener implements ThirdLoginManager.LoginSdkListener {
    private final LoginActivity activity;

    private LoginSdkResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static ThirdLoginManager.LoginSdkListener create(LoginActivity activity) {
        return new LoginSdkResultListener(activity);
    }

    @Override
    public void onLoginSuccess(String uid, String accessToken, String code, SharePlatform sharePlatform, String userName, String headIcon, String gender, String extra) {
        this.activity.onLoginSdkResult(uid, accessToken, code, sharePlatform, userName, headIcon, gender, extra);
    }
}
