package com.dravenix.lookface.ui.room;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.user.UserApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The servers' stand-in for the room tests, with a user signed in through the app's SMS login.
 */
public class RoomServer {

    private static final List<ActivityController<?>> BUILT = new ArrayList<>();

    public final StubServer server;

    public RoomServer() throws Exception {
        dropSignal();
        server = StubServer.startForApp(0);
        ApiUrls.reload();
        onWifi();
    }

    /** Robolectric's network is mobile data, on which the players first ask: the tests watch on Wi-Fi. */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Signs in with the SMS code the stand-in "sent" to that mobile, as LoginActivity does. */
    public RoomServer signIn(String mobile) {
        UserApi api = new UserApi();
        AtomicReference<String> codeId = new AtomicReference<>();
        api.sendRegisterVerifyCode(mobile, null, null, null, null, listener(codeId, r -> r.smsCodeId));
        TestServer.waitFor(() -> codeId.get() != null);
        AtomicReference<UserBaseInfoBean> user = new AtomicReference<>();
        api.smsLogin(mobile, codeId.get(), server.store().lastSmsCode(mobile), listener(user, r -> r));
        TestServer.waitFor(() -> user.get() != null);
        UserSession.updateUserInfo(user.get(), RuntimeEnvironment.getApplication());
        return this;
    }

    /** The next screen the app started, built and set up. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started: " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        BUILT.add(controller);
        return controller.get();
    }

    /** Ends the screens next() built and signs the user out, so no state outlives the test. */
    public void stop() throws Exception {
        for (ActivityController<?> controller : BUILT) {
            controller.pause().stop().destroy();
        }
        BUILT.clear();
        UserSession.getInstance().setCurrentUser(null);
        dropSignal();
        server.stop();
        System.clearProperty("lookface.server");
    }

    /** SignalManager keeps one socket to the host it first saw: each test's stand-in gets a new one. */
    private static void dropSignal() throws Exception {
        java.lang.reflect.Field instance = SignalManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        SignalManager old = (SignalManager) instance.get(null);
        if (old != null) {
            old.release();
        }
        instance.set(null, null);
    }

    private static <R, T> NetworkManager.NetworkListener<R> listener(AtomicReference<T> out, java.util.function.Function<R, T> f) {
        return new NetworkManager.NetworkListener<R>() {
            @Override
            public void onSuccess(R result, String showMsg) {
                out.set(f.apply(result));
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                throw new AssertionError(showMsg);
            }
        };
    }
}
