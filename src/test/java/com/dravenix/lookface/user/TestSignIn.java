package com.dravenix.lookface.user;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.bean.RegisterVerifyCodeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Signs a seed user in the way LoginActivity does: SMS code from the stand-in, sms login, session kept.
 */
public final class TestSignIn {

    private TestSignIn() {
    }

    public static void signIn(StubServer server, String mobile) {
        final UserApi api = new UserApi();
        final String[] smsCodeId = new String[1];
        api.sendRegisterVerifyCode(mobile, "", "", null, null, new NetworkManager.NetworkListener<RegisterVerifyCodeBean>() {
            @Override
            public void onSuccess(RegisterVerifyCodeBean result, String showMsg) {
                smsCodeId[0] = result.smsCodeId;
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                throw new AssertionError(showMsg);
            }
        });
        TestServer.waitFor(() -> smsCodeId[0] != null);
        api.smsLogin(mobile, smsCodeId[0], server.store().lastSmsCode(mobile), new NetworkManager.NetworkListener<UserBaseInfoBean>() {
            @Override
            public void onSuccess(UserBaseInfoBean result, String showMsg) {
                UserSession.updateUserInfo(result, RuntimeEnvironment.getApplication());
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                throw new AssertionError(showMsg);
            }
        });
        TestServer.waitFor(UserSession::isLoggedIn);
    }
}
