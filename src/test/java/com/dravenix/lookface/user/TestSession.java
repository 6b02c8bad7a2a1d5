package com.dravenix.lookface.user;

import static org.robolectric.Shadows.shadowOf;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.ui.user.bean.RegisterVerifyCodeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Signs a user in the way the login screen does: the SMS code request, then the SMS login with the code the
 * stand-in "sent"; the answer is kept in UserSession and the token cookie in NetworkManager.
 */
public final class TestSession {

    private TestSession() {
    }

    /**
     * Starts the servers' stand-in and points the app at it; the signal socket (a singleton that keeps the
     * address it was made with) is made again, as the app makes it on its start.
     */
    public static StubServer startServer() throws IOException {
        StubServer server = StubServer.startForApp(0);
        ApiUrls.reload();
        SignalManager.getInstance().release();
        ReflectionHelpers.setStaticField(SignalManager.class, "instance", null);
        return server;
    }

    /** Stops the stand-in and leaves the app signed out, as the next test's fresh install expects. */
    public static void stopServer(StubServer server) {
        shadowOf(Looper.getMainLooper()).idle();
        SignalManager.getInstance().release();
        if (UserSession.isLoggedIn()) {
            UserSession.logout(RuntimeEnvironment.getApplication());
        }
        NetworkManager.getInstance().mCookieJarManager.clear();
        server.stop();
        System.clearProperty("lookface.server");
    }

    /** A test's stand-in with a user signed in by SMS; after the test it stops, signed out. */
    public static final class SignedIn extends ExternalResource {
        private final String mobile;
        public StubServer server;

        public SignedIn(String mobile) {
            this.mobile = mobile;
        }

        @Override
        protected void before() throws IOException {
            server = startServer();
            signIn(server, mobile);
        }

        @Override
        protected void after() {
            stopServer(server);
        }
    }

    public static void signIn(StubServer server, String mobile) {
        UserApi api = new UserApi();
        String[] smsCodeId = new String[1];
        api.sendRegisterVerifyCode(mobile, "", "", null, null, new Listener<RegisterVerifyCodeBean>() {
            @Override
            public void onSuccess(RegisterVerifyCodeBean result, String showMsg) {
                smsCodeId[0] = result.smsCodeId;
            }
        });
        TestServer.waitFor(() -> smsCodeId[0] != null);
        api.smsLogin(mobile, smsCodeId[0], server.store().lastSmsCode(mobile), new Listener<UserBaseInfoBean>() {
            @Override
            public void onSuccess(UserBaseInfoBean result, String showMsg) {
                UserSession.updateUserInfo(result, RuntimeEnvironment.getApplication());
            }
        });
        TestServer.waitFor(UserSession::isLoggedIn);
    }

    /**
     * Adds ten copies of the feed to its owner's list, so the list has a second page, and returns
     * the holder of the pageStamp that a request for page 2 of /user/feed/list.api sends.
     */
    public static String[] recordPageTwoStamp(StubServer server, String feedId) {
        JsonArray feeds = server.store().list("feeds", "feeds");
        for (int i = 0; i < 10; i++) {
            JsonObject copy = server.store().find(feeds, "feedId", feedId).deepCopy();
            copy.addProperty("feedId", 900 + i);
            feeds.add(copy);
        }
        Map<String, StubServer.Route> routes = ReflectionHelpers.getField(server, "routes");
        StubServer.Route feedList = routes.get("/user/feed/list.api");
        String[] asked = new String[1];
        server.on("/user/feed/list.api", r -> {
            if (r.intParam("pageIndex", 1) == 2) {
                asked[0] = r.param("pageStamp");
            }
            return feedList.handle(r);
        });
        return asked;
    }

    /** The next screen the app started, skipping intents without a screen (e.g. permission requests); null if none. */
    public static Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private abstract static class Listener<T> implements NetworkManager.NetworkListener<T> {
        @Override
        public void onFailure(NetworkException<T> e, String showMsg) {
            throw new AssertionError("sign-in failed: " + showMsg);
        }
    }
}
