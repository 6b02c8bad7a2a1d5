/*
 * Robolectric tests of the settings screen and its message-notice and sign-out paths, each run
 * signed in against a fresh StubServer. openSettings starts the screen through ActivityNavigator
 * and builds it from the intent TestSession.nextScreen() returns. Later screens are reached the
 * same way: click a row, then build the intent it started. Assertions read the server's
 * "users"/"msgConf" list to see what the notice screen sent.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MySettingsActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
        TestSession.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        TestSession.stopServer(server);
    }

    /**
     * Builds the screen from the started intent, so it gets the extras the navigator put in.
     */
    private MySettingsActivity openSettings() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openMySettings(app);
        return Robolectric.buildActivity(MySettingsActivity.class, TestSession.nextScreen()).setup().get();
    }

    @Test
    public void messageNoticeSwitchesAreSavedAndReadBack() {
        MySettingsActivity settings = openSettings();
        settings.findViewById(R.id.act_my_setting_message_notice_rl).performClick();
        Intent notice = TestSession.nextScreen();
        MyMessageNoticeActivity first = Robolectric.buildActivity(MyMessageNoticeActivity.class, notice).setup().get();
        // Waits for the saved settings to load, which leave the comment switch checked.
        TestServer.waitFor(() -> first.mCommentSh.isChecked());
        first.mCommentSh.performClick();
        // Polls the serialized list until it contains the record this click sent.
        TestServer.waitFor(() -> server.store().list("users", "msgConf").toString().contains("\"type\":6,\"status\":2"));

        // A second screen built from the same intent reads the settings back from the server:
        // comment now off, chat still on.
        MyMessageNoticeActivity again = Robolectric.buildActivity(MyMessageNoticeActivity.class, notice).setup().get();
        TestServer.waitFor(() -> !again.mCommentSh.isChecked() && again.mChatSh.isChecked());
    }

    /** The saved settings the screen shows on opening are not sent back; only the switch the user turns is. */
    @Test
    public void openingMessageNoticeSendsNoSetting() {
        MySettingsActivity settings = openSettings();
        settings.findViewById(R.id.act_my_setting_message_notice_rl).performClick();
        MyMessageNoticeActivity notice = Robolectric.buildActivity(MyMessageNoticeActivity.class, TestSession.nextScreen()).setup().get();
        // The chat switch turning on shows that the loaded settings have been applied to the
        // switches.
        TestServer.waitFor(() -> notice.mChatSh.isChecked());
        notice.mCommentSh.performClick();
        TestServer.waitFor(() -> server.store().list("users", "msgConf").toString().contains("\"type\":6,\"status\":2"));
        // One record only: applying the loaded settings sent nothing, and only the click was
        // saved.
        assertEquals(1, server.store().list("users", "msgConf").size());
    }

    @Test
    public void signingOutEndsTheSessionAndOpensLogin() {
        MySettingsActivity settings = openSettings();
        settings.findViewById(R.id.act_my_setting_account_safe_rl).performClick();
        // The account-safety row only starts that screen; the test checks it by class name and
        // does not build it.
        assertEquals(AccountSafetyActivity.class.getName(), TestSession.nextScreen().getComponent().getClassName());
        // Runs the main-thread tasks the first click queued before the logout button is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        settings.findViewById(R.id.btn_logout).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog signs out: the session ends, the login screen is started and
        // settings is finishing.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(UserSession.isLoggedIn());
        assertTrue(TestSession.nextScreen().getComponent().getClassName().endsWith("LoginActivity"));
        assertTrue(settings.isFinishing());
    }
}
