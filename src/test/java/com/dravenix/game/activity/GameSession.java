package com.dravenix.game.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.bean.RegisterVerifyCodeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/** Signs a seed user in through the app's own SMS login, as LoginActivity does. */
final class GameSession {
    private GameSession() {
    }

    static UserBaseInfoBean signIn(StubServer server, String mobile) {
        UserApi api = new UserApi();
        String[] codeId = new String[1];
        UserBaseInfoBean[] user = new UserBaseInfoBean[1];
        api.sendRegisterVerifyCode(mobile, "", "", null, null, new Listener<RegisterVerifyCodeBean>() {
            @Override
            public void onSuccess(RegisterVerifyCodeBean result, String showMsg) {
                codeId[0] = result.smsCodeId;
            }
        });
        TestServer.waitFor(() -> codeId[0] != null);
        api.smsLogin(mobile, codeId[0], server.store().lastSmsCode(mobile), new Listener<UserBaseInfoBean>() {
            @Override
            public void onSuccess(UserBaseInfoBean result, String showMsg) {
                user[0] = result;
            }
        });
        TestServer.waitFor(() -> user[0] != null);
        UserSession.updateUserInfo(user[0], RuntimeEnvironment.getApplication());
        return user[0];
    }

    /** The device is on Wi-Fi: the hub starts rounds and invites without the mobile-data warning. */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Signs out and drops the session cookie, which would reach the next test's stand-in (same host). */
    static void signOut() {
        UserSession.logout(RuntimeEnvironment.getApplication());
        NetworkManager.getInstance().mCookieJarManager.clear();
    }

    private abstract static class Listener<T> implements NetworkManager.NetworkListener<T> {
        @Override
        public void onFailure(NetworkException<T> e, String showMsg) {
            throw new AssertionError(showMsg);
        }
    }
}
