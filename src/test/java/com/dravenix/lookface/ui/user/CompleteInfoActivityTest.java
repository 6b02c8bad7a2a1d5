/*
 * Tests the profile-completion screen for a number that has no profile yet. setUp signs that
 * number in through UserApi: it requests a code, logs in with the code the stub server stored, and
 * asserts that the answer asks for the profile before opening the screen with it. One test posts a
 * picked avatar, fills in a name and gender, submits, and reads the saved user back from the
 * server store. The other checks the toasts shown for refused names and that the user still needs
 * init afterwards. Tear-down logs out, stops the server and clears lookface.server.
 */
package com.dravenix.lookface.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.user.activity.RegInitTagActivity;
import com.dravenix.lookface.ui.user.bean.RegisterVerifyCodeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    /**
     * The number whose sign-in answer must have needInit set, and the key used by user() to find
     * it in the store.
     */
    private static final String MOBILE = "13900000009";

    /**
     * Holds the avatar file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private CompleteInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        UserSession.getInstance().setCurrentUser(null);
        server = StubServer.startForApp(0);
        ApiUrls.reload();
        // a new number signs in as LoginActivity does, and its answer asks for the profile (needInit)
        UserApi api = new UserApi();
        // One-slot holder that the listener fills on success. got[0] is reset to null between the
        // two calls so that the second wait does not pass on the first result.
        Object[] got = new Object[1];
        api.sendRegisterVerifyCode(MOBILE, "", "", null, null, listener(got));
        TestServer.waitFor(() -> got[0] != null);
        String smsCodeId = ((RegisterVerifyCodeBean) got[0]).smsCodeId;
        got[0] = null;
        api.smsLogin(MOBILE, smsCodeId, server.store().lastSmsCode(MOBILE), listener(got));
        TestServer.waitFor(() -> got[0] != null);
        UserBaseInfoBean info = (UserBaseInfoBean) got[0];
        assertTrue(info.needInit);

        ActivityNavigator.openCompleteInfo(RuntimeEnvironment.getApplication(), info);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();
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
     * Puts a successful result into got[0]. A failure throws AssertionError carrying the shown
     * message, on whichever thread delivers the callback.
     */
    private static <T> NetworkManager.NetworkListener<T> listener(Object[] got) {
        return new NetworkManager.NetworkListener<T>() {
            @Override
            public void onSuccess(T result, String showMsg) {
                got[0] = result;
            }

            @Override
            public void onFailure(NetworkException<T> e, String showMsg) {
                throw new AssertionError(showMsg);
            }
        };
    }

    private JsonObject user() {
        // Reads this test's user from the store's users list, matched by MOBILE.
        return server.store().find(server.store().list("users", "users"), "mobile", MOBILE);
    }

    @Test
    public void setsAvatarNameAndGenderThenOpensTheTagPicks() throws Exception {
        File picture = folder.newFile("avatar.png");
        // Gives the file some content before its path is posted.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // what the picture editor posts once the user has picked an avatar
        EventPoster.postUserTakeHeader(true, null, picture.getPath());
        View loading = activity.findViewById(R.id.m_act_base_loading_view);
        // Posting the avatar shows the loading view at once. Waiting for GONE lets that work
        // finish before the form is submitted.
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);

        ((EditText) activity.findViewById(R.id.act_info_nick_name_et)).setText("Newbie");
        activity.findViewById(R.id.act_info_boy_rl).performClick();
        activity.findViewById(R.id.act_info_complete_btn).performClick();
        TestServer.waitFor(activity::isFinishing);

        assertEquals("Newbie", user().get("nickname").getAsString());
        // Picking the boy option saves gender 1, and a completed profile clears needInit.
        assertEquals(1, user().get("gender").getAsInt());
        assertFalse(user().get("needInit").getAsBoolean());
        assertTrue(user().get("avatarUrlPic").getAsString().contains("/files/"));
        // After saving, the next screen started is the tag picker.
        assertEquals(RegInitTagActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesANameOfDigitsOrTooShort() {
        EditText name = activity.findViewById(R.id.act_info_nick_name_et);
        // Digits only, a single letter and a name with spaces each get the same nickname error
        // toast. The bad name is the assertion message, so a failure shows which one slipped
        // through.
        for (String bad : new String[]{"12345", "a", "name with space"}) {
            name.setText(bad);
            activity.findViewById(R.id.act_info_complete_btn).performClick();
            assertEquals(bad, activity.getString(R.string.complete_info_nickname_error_tip), ShadowToast.getTextOfLatestToast());
        }
        name.setText("");
        activity.findViewById(R.id.act_info_complete_btn).performClick();
        // An empty name gets a different tip. Since every attempt was refused, the stored user
        // still needs init.
        assertEquals(activity.getString(R.string.complete_info_nickname_error_tip1), ShadowToast.getTextOfLatestToast());
        assertTrue(user().get("needInit").getAsBoolean());
    }
}
