/*
 * Tests the SMS login screen against a stub server started for each test. setUp clears the static
 * session user, starts the server, reloads the API URLs and builds the login activity from the
 * intent the navigator started. askCode and signIn type into the screen's own views and click
 * them. countingDown treats a code request as answered when the button shows the first countdown
 * label, and the code to type is read from the server's store. The tests cover a correct code, a
 * wrong code, an empty number and a failing QQ sign-in.
 */
package com.dravenix.lookface.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // the session is static: a user signed in by an earlier test stays in it
        UserSession.getInstance().setCurrentUser(null);
        server = StubServer.startForApp(0);
        ApiUrls.reload();
        ActivityNavigator.openLogin(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        // the stored user outlives this application in the tests' process: sign out as the app does
        UserSession.logout(RuntimeEnvironment.getApplication());
        server.stop();
        System.clearProperty("lookface.server");
    }

    /**
     * Types the number and taps get-code without waiting; callers wait on countingDown.
     */
    private void askCode(String mobile) {
        ((EditText) activity.findViewById(R.id.act_login_phone_et)).setText(mobile);
        activity.findViewById(R.id.act_login_get_verify_code).performClick();
    }

    /** The answer to the code request starts the countdown on the button. */
    private boolean countingDown() {
        String label = ((TextView) activity.findViewById(R.id.act_login_get_verify_code)).getText().toString();
        // Only the label formatted with 59 matches, so this is true just for the first countdown
        // value.
        return label.equals(activity.getString(R.string.again_get_verify_code, 59));
    }

    private void signIn(String code) {
        ((EditText) activity.findViewById(R.id.act_login_code_et)).setText(code);
        activity.findViewById(R.id.act_login_btn).performClick();
    }

    @Test
    public void signsInWithTheSmsCode() {
        askCode("13800000001");
        TestServer.waitFor(this::countingDown);
        // The server stores the code it sends, so the test types the real one.
        signIn(server.store().lastSmsCode("13800000001"));
        TestServer.waitFor(activity::isFinishing);
        assertTrue(UserSession.isLoggedIn());
        assertEquals(10001, UserSession.getInstance().getUserId());
    }

    @Test
    public void aWrongCodeIsRefused() {
        askCode("13800000002");
        TestServer.waitFor(this::countingDown);
        // Picks a code that must differ from the stored one: 111111 if the stored code is 000000,
        // otherwise 000000.
        String wrong = server.store().lastSmsCode("13800000002").equals("000000") ? "111111" : "000000";
        signIn(wrong);
        // The login button is enabled again once the refusal has come back, and the server's
        // message is then the latest toast.
        TestServer.waitFor(() -> activity.findViewById(R.id.act_login_btn).isEnabled());
        assertFalse(activity.isFinishing());
        assertFalse(UserSession.isLoggedIn());
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyNumberAsksForNoCode() {
        askCode("");
        // No request is made for an empty number; the screen shows the phone_error toast instead.
        assertEquals(activity.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        // without a code the sign-in is not sent
        signIn("123456");
        assertEquals(activity.getString(R.string.you_have_not_get_verify_code), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thirdPartySignInEndsNotSignedIn() {
        activity.findViewById(R.id.ll_login_qq).performClick();
        // Idling the main looper runs the posted work, after which the expected failure toast must
        // be the latest and nobody is signed in.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}
