/*
 * Receives a successful third-party login from ThirdLoginManager and passes the uid, tokens,
 * platform, profile fields and extra, unchanged and in order, to the static
 * LoginActivity.access$8100 together with the activity captured by create.
 */
package com.dravenix.lookface.ui.user;

import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.thirdlogin.ThirdLoginManager;

final class LoginSdkForwardListener implements ThirdLoginManager.LoginSdkListener {
    private final LoginActivity activity;

    private LoginSdkForwardListener(LoginActivity activity) {
        this.activity = activity;
    }

    public static ThirdLoginManager.LoginSdkListener create(LoginActivity activity) {
        return new LoginSdkForwardListener(activity);
    }

    @Override
    public void onLoginSuccess(String uid, String accessToken, String code, SharePlatform sharePlatform, String userName, String headIcon, String gender, String extra) {
        LoginActivity.access$8100(this.activity, uid, accessToken, code, sharePlatform, userName, headIcon, gender, extra);
    }
}
