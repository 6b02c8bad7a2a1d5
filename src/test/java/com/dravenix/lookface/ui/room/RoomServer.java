package com.dravenix.lookface.ui.room;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.emotion.EmotionDialog;

import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.user.UserSession;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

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

    /** Signs in as the login screen does (TestSession). */
    public RoomServer signIn(String mobile) {
        TestSession.signIn(server, mobile);
        return this;
    }

    /** Another member of a room, on its own signal socket as that user's app would be; what it receives is kept. */
    public static class Member {
        public final List<JSONObject> received = new CopyOnWriteArrayList<>();
        public final Socket socket;

        Member(Socket socket) {
            this.socket = socket;
        }

        /** Sends an event on the socket and waits for the stand-in's answer. */
        public void send(String event, JSONObject payload) throws Exception {
            CountDownLatch answered = new CountDownLatch(1);
            socket.emit(event, payload, (Ack) args -> answered.countDown());
            if (!answered.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("no answer to " + event);
            }
        }

        public JSONObject last(String key, Object value) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (String.valueOf(value).equals(received.get(i).optString(key))) {
                    return received.get(i);
                }
            }
            return null;
        }
    }

    /** Signs the user in on a new socket of the room signal host and joins the room (if one is named). */
    public Member member(long userId, String roomNum) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "host=signal-server.example";
        Member member = new Member(IO.socket(server.url(), options));
        for (String event : new String[]{"signal", "chat"}) {
            member.socket.on(event, args -> member.received.add((JSONObject) args[0]));
        }
        CountDownLatch connected = new CountDownLatch(1);
        member.socket.on(Socket.EVENT_CONNECT, args -> connected.countDown());
        member.socket.connect();
        if (!connected.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("no signal connection");
        }
        member.send("auth", new JSONObject().put("token", server.store().signIn(userId)));
        if (roomNum != null) {
            member.send("join", new JSONObject().put("roomNum", roomNum));
        }
        members.add(member);
        return member;
    }

    /** What another user's app asks of the HTTP stand-in (GET with that user's token): the envelope's JSON. */
    public JSONObject call(long userId, String pathAndQuery) throws Exception {
        return call(server, userId, pathAndQuery);
    }

    public static JSONObject call(StubServer server, long userId, String pathAndQuery) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + pathAndQuery).openConnection();
        c.setRequestProperty("Cookie", "token=" + server.store().signIn(userId));
        try (java.io.InputStream in = c.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            if (answer.getInt("code") != 1) {
                throw new AssertionError(pathAndQuery + ": " + answer);
            }
            return answer;
        }
    }

    private final List<Member> members = new CopyOnWriteArrayList<>();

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

    /** The controller of a screen next() built, to take it through the lifecycle as the system does. */
    public static ActivityController<?> controller(Activity screen) {
        for (ActivityController<?> controller : BUILT) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError("not built by next(): " + screen);
    }

    /** In the emoticon panel the screen's button opened: waits for the room's emoticons and taps the first. */
    public static void sendFirstEmoticon(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        EmotionDialog dialog = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmotionDialog) {
                dialog = (EmotionDialog) f;
            }
        }
        View page = dialog.getView();
        TestServer.waitFor(() -> page.findViewById(R.id.emotion_frag_rv) != null
                && ((RecyclerView) page.findViewById(R.id.emotion_frag_rv)).getAdapter() != null
                && ((RecyclerView) page.findViewById(R.id.emotion_frag_rv)).getAdapter().getItemCount() > 0);
        RecyclerView emoticons = page.findViewById(R.id.emotion_frag_rv);
        emoticons.measure(0, 0);
        emoticons.layout(0, 0, 480, 800);
        emoticons.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Ends the screens next() built, the last one first, and signs the user out, so no state outlives the test. */
    public void stop() throws Exception {
        for (int i = BUILT.size() - 1; i >= 0; i--) {
            BUILT.get(i).pause().stop().destroy();
        }
        BUILT.clear();
        UserSession.getInstance().setCurrentUser(null);
        for (Member m : members) {
            m.socket.close();
        }
        UserSession.logout(RuntimeEnvironment.getApplication());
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
}
