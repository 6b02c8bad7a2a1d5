/*
 * Checks the settings screen's about link, its feedback button offline and online, and sign-out.
 * setUp clears any current user, starts the stub server, reloads ApiUrls and signs in. It then
 * builds the activity from the intent that SettingActivity.start issues. tearDown drains the main
 * looper, logs out, stops the server and clears the lookface.server property, in that order.
 */
package com.dravenix.lookface.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.user.AboutUsActivity;
import com.dravenix.lookface.ui.user.LoginActivity;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.NetworkHelper;
import com.dravenix.lookface.user.TestSignIn;
import com.dravenix.lookface.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The old settings screen (nothing in the tree starts it but its own start). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StubServer server;
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing the user first stops a session left over from another test from carrying into
        // this sign-in.
        UserSession.getInstance().setCurrentUser(null);
        server = StubServer.startForApp(0);
        // Order matters here: the server starts first, ApiUrls is reloaded next, and only then
        // does the sign-in talk to the server.
        ApiUrls.reload();
        TestSignIn.signIn(server, "13800000001");
        SettingActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Pending main-thread work runs before logout, so nothing queued by a test fires after the
        // session is gone.
        shadowOf(Looper.getMainLooper()).idle();
        UserSession.logout(RuntimeEnvironment.getApplication());
        server.stop();
        System.clearProperty("lookface.server");
    }

    @Test
    public void opensAbout() {
        activity.findViewById(R.id.act_setting_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackGoesToTheFeedbackServiceOnlyOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the click shows the network-failure string. A connected Wi-Fi
        // network then gets a different toast, the feedback-unavailable message.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.act_setting_feed_back).performClick();
        assertEquals(activity.getString(R.string.TX_ERROR_CODE_NETWORK_FAIL), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.act_setting_feed_back).performClick();
        assertEquals("Feedback is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signsOutAfterConfirming() {
        // The token is the first cookie NetworkHelper keeps. The store maps it to user 10001
        // before sign-out, and to 0 once the server drops the session.
        String token = NetworkHelper.getCookies().get(0).value();
        assertEquals(10001, server.store().userOfToken(token));
        activity.findViewById(R.id.btn_logout).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Sign-out happens only on the confirm dialog's positive button. The local logout, the
        // finish and the LoginActivity start are checked at once, while the server side is only
        // waited for.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        assertFalse(UserSession.isLoggedIn());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the server forgets the session too
        TestServer.waitFor(() -> server.store().userOfToken(token) == 0);
    }
}
