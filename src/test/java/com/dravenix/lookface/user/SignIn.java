package com.dravenix.lookface.user;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.bean.RegisterVerifyCodeBean;
import com.dravenix.lookface.ui.user.bean.UserBean;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * Signs a user in the way the login screens do: the SMS code the stand-in "sent", the SMS login (which sets the
 * token cookie), then the current user kept in UserSession.
 */
public final class SignIn {

    private SignIn() {
    }

    public static UserBean as(StubServer server, String mobile) {
        UserApi api = new UserApi();
        AtomicReference<Object> got = new AtomicReference<>();
        api.sendRegisterVerifyCode(mobile, "", "", null, null, listener(got));
        TestServer.waitFor(() -> got.get() != null);
        String smsCodeId = ((RegisterVerifyCodeBean) got.getAndSet(null)).smsCodeId;
        api.smsLogin(mobile, smsCodeId, server.store().lastSmsCode(mobile), listener(got));
        TestServer.waitFor(() -> got.get() != null);
        got.set(null);
        api.getCurrentUser(listener(got));
        TestServer.waitFor(() -> got.get() != null);
        UserBean user = (UserBean) got.get();
        UserSession.login(user, RuntimeEnvironment.getApplication());
        return user;
    }

    /** Signs out as the app does: the server's sign-out (which drops the token cookie), then the session. */
    public static void out() {
        new UserApi().logout();
        TestServer.waitFor(() -> NetworkHelper.getCookies().isEmpty());
        UserSession.logout(RuntimeEnvironment.getApplication());
    }

    private static <T> NetworkManager.NetworkListener<T> listener(AtomicReference<Object> got) {
        return new NetworkManager.NetworkListener<T>() {
            @Override
            public void onSuccess(T result, String showMsg) {
                got.set(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                throw new AssertionError("sign-in failed: " + showMsg);
            }
        };
    }
}
