/*
 * Robolectric tests of the personal info screen against a stub server: each test signs in a fixed
 * mobile number, opens the screen through the app's navigator, then edits one of its rows. The
 * helper open clicks a row, checks which screen that row started and builds it from the same
 * intent, so the test drives the editor the app itself would show. After a save, saved reads the
 * field back from the stub store for user 10001, and several tests also compare it with the value
 * held by UserSession. tearDown drains the main looper before signing out and stopping the server,
 * so queued main-thread work still runs while both are in place.
 */
package com.dravenix.lookface.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.home.publish.PublishActivity;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSignIn;
import com.dravenix.lookface.user.UserSession;

import java.io.File;
import java.nio.file.Files;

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
public class PersonalInfoActivityTest {

    /**
     * Started fresh for each test in setUp; its store is what saved reads back.
     */
    private StubServer server;
    /**
     * The screen built in setUp; open clicks its rows, and the avatar and birthday test uses it
     * directly.
     */
    private PersonalInfoActivity info;

    @Before
    public void setUp() throws Exception {
        // Clears any user left in the singleton session so the sign-in below starts from no user.
        UserSession.getInstance().setCurrentUser(null);
        server = StubServer.startForApp(0);
        // Reloaded after the server has started, so the app reads its API addresses again while
        // that server runs.
        ApiUrls.reload();
        // Signs in by SMS as 13800000001; saved assumes this user is stored under id 10001.
        TestSignIn.signIn(server, "13800000001");
        // The navigator only starts the intent; next() takes it back from the shadow application
        // so Robolectric builds the screen from exactly that intent.
        ActivityNavigator.openPersonalInfo(RuntimeEnvironment.getApplication());
        info = Robolectric.buildActivity(PersonalInfoActivity.class, next()).setup().get();
    }

    @After
    public void tearDown() {
        // Runs queued main-thread work before the sign-out below, so pending callbacks still see a
        // signed-in session and a running server.
        shadowOf(Looper.getMainLooper()).idle();
        // the stored user outlives this application in the tests' process: sign out as the app does
        UserSession.logout(RuntimeEnvironment.getApplication());
        // Stopping the server and clearing the lookface.server property leaves the next test to
        // start its own.
        server.stop();
        System.clearProperty("lookface.server");
    }

    /**
     * Takes the next started activity intent off the shadow application's queue, or null if
     * nothing was started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the row of the personal info screen and builds the screen it starts. */
    private <T extends Activity> T open(int row, Class<T> screen) {
        info.findViewById(row).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        // Fails the test if the row started a different screen, before that screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Reads a field of user 10001 from the stub store as a string; gender comes back as text, so
     * changesTheGender compares it with String.valueOf.
     */
    private String saved(String field) {
        return server.store().user(10001).get(field).getAsString();
    }

    @Test
    public void changesTheNickname() {
        ChangeNameActivity screen = open(R.id.personal_nickname_rl, ChangeNameActivity.class);
        ((EditText) screen.findViewById(R.id.act_change_name_et)).setText("Newname");
        // The title bar's right button submits; waiting until the editor is finishing comes before
        // the saved value is checked.
        screen.getRightTv().performClick();
        TestServer.waitFor(screen::isFinishing);
        assertEquals("Newname", saved("nickname"));
        assertEquals("Newname", UserSession.getInstance().getNickname());
    }

    @Test
    public void changesTheSignature() {
        ChangeSignatureActivity screen = open(R.id.personal_signature_rl, ChangeSignatureActivity.class);
        ((EditText) screen.findViewById(R.id.act_change_signature_et)).setText("hello there");
        screen.getRightTv().performClick();
        TestServer.waitFor(screen::isFinishing);
        assertEquals("hello there", saved("signature"));
    }

    @Test
    public void changesTheGender() {
        // Picks the gender the user does not have, so the click is a real change: a stored 1 gives
        // 2, and any other value gives 1.
        int other = UserSession.getInstance().getGender() == 1 ? 2 : 1;
        ChangeGenderActivity screen = open(R.id.personal_gender_rl, ChangeGenderActivity.class);
        // Gender 1 maps to the male entry and 2 to the female one; the click alone saves, with no
        // submit button.
        screen.findViewById(other == 1 ? R.id.act_change_gender_male_tv : R.id.act_change_gender_female_tv).performClick();
        TestServer.waitFor(screen::isFinishing);
        assertEquals(String.valueOf(other), saved("gender"));
        assertEquals(other, UserSession.getInstance().getGender());
    }

    @Test
    public void changesTheAvatarAndTheBirthday() throws Exception {
        // the avatar row opens the picture picker, whose pick comes back as the event the editor posts
        info.findViewById(R.id.personal_icon_rl).performClick();
        // The avatar row must start PublishActivity; the test does not build it and posts the pick
        // itself.
        assertEquals(PublishActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // A file in the app's cache that begins with the first four bytes of the PNG signature
        // serves as the picked picture.
        File picture = File.createTempFile("avatar", ".png", info.getCacheDir());
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The temporary file's path is what the screen takes from this event to upload.
        EventPoster.postUserTakeHeader(true, null, picture.getPath());
        // saved, then reloaded into the session
        TestServer.waitFor(() -> UserSession.getInstance().getCurrentUser().userInfo.avatarUrlPic.contains("/files/"));

        // the birthday picker, shown over the screen: a year on its first wheel, then its finish button
        info.findViewById(R.id.personal_birthday_rl).performClick();
        // The birthday picker is added to the activity's content view, so it is found as the last
        // child of android.R.id.content.
        ViewGroup content = info.findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // wheel returns the first NumberPicker found depth first, which the test treats as the
        // year wheel.
        wheel(picker).setValue(1995);
        picker.findViewById(R.id.tv_finish).performClick();
        // Only the year is checked, because the month and day are whatever the other wheels held.
        TestServer.waitFor(() -> saved("brithdayTime").startsWith("1995-"));
        // A second wait, because the session is updated after the save; the screen's birthday text
        // must then show the same stored string.
        TestServer.waitFor(() -> saved("brithdayTime").equals(UserSession.getInstance().getCurrentUser().userInfo.brithdayTime));
        assertEquals(saved("brithdayTime"), info.mBirthdayTv.getText().toString());
    }

    /**
     * Depth-first search that returns the first NumberPicker under view, or null if there is none;
     * a view that is neither a picker nor a group skips the loop at once, because the instanceof
     * check sits in the loop condition.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anEmptyOrUnchangedNameIsNotSent() {
        // The stored nickname before either attempt, so the last assert shows that neither
        // rejected submit reached the server.
        String before = saved("nickname");
        ChangeNameActivity screen = open(R.id.personal_nickname_rl, ChangeNameActivity.class);
        // Submitting the untouched text, which equals the current name, must toast
        // cant_be_same_with_old.
        screen.getRightTv().performClick();
        assertEquals(screen.getString(R.string.cant_be_same_with_old), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.act_change_name_et)).setText("  ");
        // Spaces alone count as empty: the toast is cant_be_null and the screen stays open.
        screen.getRightTv().performClick();
        assertEquals(screen.getString(R.string.cant_be_null), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(before, saved("nickname"));
    }
}
