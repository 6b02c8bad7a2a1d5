package com.dravenix.lookface.user;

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
}
