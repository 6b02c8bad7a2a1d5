package com.dravenix.lookface.user;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.ui.user.UserApi;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The SMS sign-in of the tests; see {@link TestSession}, which does it (the name some tests use).
 */
public final class TestSignIn {

    private TestSignIn() {
    }

    public static void signIn(StubServer server, String mobile) {
        TestSession.signIn(server, mobile);
    }

    /** Signs out as the app does: the server's sign-out (which drops the token cookie), then the session. */
    public static void signOut() {
        new UserApi().logout();
        TestServer.waitFor(() -> NetworkHelper.getCookies().isEmpty());
        UserSession.logout(RuntimeEnvironment.getApplication());
    }
}
