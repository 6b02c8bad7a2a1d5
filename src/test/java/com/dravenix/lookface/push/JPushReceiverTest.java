package com.dravenix.lookface.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.EggActivity;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.dynamic.DynamicDetailActivity;
import com.dravenix.lookface.ui.personal.friends.funs.MyFansActivity;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.user.UserSession;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Feeds push intents straight to JPushReceiver through deliver and checks what follows. A
 * registration id must be uploaded to the server's pushTokens. Tapped notifications are routed
 * through BurrowActivity to the screen their message names. A background scheme message is posted
 * as a system notification, and a foreground invite is shown as a dialog. nextStarted takes
 * started activities one at a time from the application's shadow. App.isForeground is static, so
 * stop sets it back to false after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private StubServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = TestSession.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        TestSession.stopServer(server);
        App.isForeground = false;
    }

    /**
     * Builds an intent with the given action and one string extra, and calls onReceive on a new
     * receiver directly, without a broadcast.
     */
    private void deliver(String action, String key, String value) {
        Intent intent = new Intent(action);
        intent.putExtra(key, value);
        new JPushReceiver().onReceive(app, intent);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void registrationIdIsUploadedForTheSignedInUser() {
        TestSession.signIn(server, "13800000001");
        deliver("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "reg-42");
        JsonArray tokens = server.store().list("app", "pushTokens");
        // The token record is written by the upload request after deliver returns, so the test
        // waits for exactly one.
        TestServer.waitFor(() -> tokens.size() == 1);
        assertEquals("reg-42", tokens.get(0).getAsJsonObject().get("deviceToken").getAsString());
        assertEquals(UserSession.getInstance().getUserId(), tokens.get(0).getAsJsonObject().get("userId").getAsLong());
    }

    @Test
    public void tappedNotificationsOpenTheirScreensThroughBurrow() {
        TestSession.signIn(server, "13800000001");
        // The extra is JSON whose applinkData is itself a JSON string holding message id 1701; the
        // escapes nest that inner object.
        deliver("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA",
                "{\"applinkData\":\"{\\\"msgID\\\":1701}\"}");
        Intent burrow = nextStarted();
        assertEquals(BurrowActivity.class.getName(), burrow.getComponent().getClassName());
        BurrowActivity activity = Robolectric.buildActivity(BurrowActivity.class, burrow).setup().get();
        // BurrowActivity finishes once it has resolved the message, so the test waits for that
        // before reading the next start.
        TestServer.waitFor(activity::isFinishing);
        Intent target = nextStarted();
        assertEquals(DynamicDetailActivity.class.getName(), target.getComponent().getClassName());

        // a fans link is opened from the application context
        deliver("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA",
                "{\"applinkData\":\"{\\\"msgID\\\":1702}\"}");
        // Message 1702 leads to the fans list, whose userId extra must be the signed-in user's id
        // as a string.
        BurrowActivity fans = Robolectric.buildActivity(BurrowActivity.class, nextStarted()).setup().get();
        TestServer.waitFor(fans::isFinishing);
        Intent mine = nextStarted();
        assertEquals(MyFansActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(String.valueOf(UserSession.getInstance().getUserId()), mine.getStringExtra("userId"));
    }

    @Test
    public void schemeMessageInBackgroundPostsANotificationWhoseTapOpensTheLink() {
        TestSession.signIn(server, "13800000001");
        // Set false explicitly, so the receiver handles the message as arriving in the background
        // and posts a notification.
        App.isForeground = false;
        deliver("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE",
                "{\"pushType\":" + PushUtils.TYPE_SCHEME_URL + ",\"body\":\"New film\",\"schemeUrl\":\"mtlf://scheme?p=moviedetail&movieid=9\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Unwraps the notification's content intent; building BurrowActivity from it acts as the
        // tap and must open the film screen for movieid 9.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        Robolectric.buildActivity(BurrowActivity.class, tap).setup();
        Intent target = nextStarted();
        assertEquals("com.dravenix.lookface.ui.film.FilmDetailActivity", target.getComponent().getClassName());
    }

    @Test
    public void inviteInForegroundShowsTheInviteDialog() {
        EggActivity screen = Robolectric.buildActivity(EggActivity.class).setup().get();
        // Creating and resuming an activity sets App.isForeground, which must be true before the
        // invite arrives.
        assertTrue(App.isForeground);
        deliver("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE",
                "{\"pushType\":" + PushUtils.TYPE_INVITE + ",\"body\":\"Play with me\",\"schemeUrl\":\"mtlf://scheme?p=guessmoviegamemain&inviteid=1&inviteruserid=10002\"}");
        // The dialog is shown through posted work, so the looper is idled before the first
        // fragment is checked to be a GameInviteDialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof GameInviteDialog);
    }
}
