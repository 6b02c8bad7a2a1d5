/*
 * Robolectric tests of another user's profile screen, built from an intent carrying uid 10003
 * while the SignedIn rule has 13800000001 signed in against a stub server. Before each test the IM
 * manager is given a user provider bound to a MainActivity; after each test the main looper is
 * drained, then the IM manager is released and its provider cleared, so IM state does not carry
 * into the next test. The profile's loads and its follow and block calls finish asynchronously, so
 * each step waits on a view's state. The stub store's follows and blacklist lists then confirm the
 * server-side effect.
 */
package com.dravenix.lookface.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.im.IMManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.im.IMChatActivity;
import com.dravenix.lookface.user.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile: follow, block from the "more" menu, chat. Nothing in the program opens it: opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    /**
     * The rule starts the stub server and signs in before each test, then signs out and stops the
     * server after it; its server field gives the tests access to the store.
     */
    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    /** The main screen beneath hands the signed-in user to the IM, where the profile keeps the user it shows. */
    @Before
    public void imUser() {
        // The activity is only created, not set up; the method reference is bound to that one
        // instance, so each request to the provider calls getImUser on it.
        IMManager.getInstance().setUserProvider(Robolectric.buildActivity(MainActivity.class).get()::getImUser);
    }

    @After
    public void idle() {
        // Idles first so pending UI work finishes, then releases the IM and drops the provider,
        // which holds the MainActivity built in imUser.
        shadowOf(Looper.getMainLooper()).idle();
        IMManager.getInstance().release();
        IMManager.getInstance().setUserProvider(null);
    }

    private boolean follows(long userId) {
        // Searches the follows list's compact JSON text for a record from user 10001 to userId, so
        // it depends on userId being serialised right before followId.
        return session.server.store().list("users", "follows").toString().contains("\"userId\":10001,\"followId\":" + userId);
    }

    @Test
    public void showsAUserAndFollowsBlocksAndChats() {
        // key_of_uid carries the shown user's id as a long; the store holds 10003 with the name
        // Zhou.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("key_of_uid", 10003L);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.profile_user_name);
        TextView follow = profile.findViewById(R.id.profile_user_follow_btn);
        // Waits until both the name and the fans count are filled in, so the profile's data has
        // arrived before the follow click.
        TestServer.waitFor(() -> "Zhou".equals(name.getText().toString())
                && ((TextView) profile.findViewById(R.id.profile_user_fans_count)).getText().length() > 0);

        follow.performClick();
        // The button's label changes to the followed string once the call succeeds; the store must
        // then hold the follow.
        TestServer.waitFor(() -> profile.getString(R.string.followed).equals(follow.getText().toString()));
        assertTrue(follows(10003));

        // the "more" menu: block
        profile.getmRightIv().performClick();
        // Runs the fragment transaction that shows the dialog, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        UserProfileMoreDialog more = (UserProfileMoreDialog) profile.getSupportFragmentManager().findFragmentByTag("ReportBlockDialog");
        // For a user who is not yet blocked, the entry reads pull_block.
        assertEquals(profile.getString(R.string.pull_block), ((TextView) more.getView().findViewById(R.id.dialog_profile_block_tv)).getText().toString());
        more.getView().findViewById(R.id.dialog_profile_block_tv).performClick();
        // The follow button becoming enabled marks the end of the block call; the first blacklist
        // entry must then be 10003.
        TestServer.waitFor(() -> follow.isEnabled());
        assertEquals(10003, session.server.store().list("users", "blacklist").get(0).getAsJsonObject().get("blackId").getAsLong());

        profile.findViewById(R.id.profile_user_chat_btn).performClick();
        // nextScreen skips intents that have no component, so only a started screen is compared.
        Intent chat = TestSession.nextScreen();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    /** Opens the "more" menu and taps its block (or unblock) entry. */
    private static void toggleBlock(UserProfileActivity profile) {
        // The same menu steps as in the first test; the entry's text is not checked here, so one
        // helper serves both block and unblock.
        profile.getmRightIv().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((UserProfileMoreDialog) profile.getSupportFragmentManager().findFragmentByTag("ReportBlockDialog"))
                .getView().findViewById(R.id.dialog_profile_block_tv).performClick();
    }

    @Test
    public void followsAgainAfterBlockingAndUnblocking() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("key_of_uid", 10003L);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TextView follow = profile.findViewById(R.id.profile_user_follow_btn);
        TestServer.waitFor(() -> "Zhou".equals(((TextView) profile.findViewById(R.id.profile_user_name)).getText().toString()));
        follow.performClick();
        TestServer.waitFor(() -> profile.getString(R.string.followed).equals(follow.getText().toString()));
        // The first toggle blocks, waited on through the follow button; the second unblocks,
        // waited on through the remove_block_succ toast.
        toggleBlock(profile);
        TestServer.waitFor(follow::isEnabled);
        toggleBlock(profile);
        TestServer.waitFor(() -> profile.getString(R.string.remove_block_succ).equals(ShadowToast.getTextOfLatestToast()));

        // Following again after the unblock must succeed and relabel the button.
        follow.performClick();
        TestServer.waitFor(() -> profile.getString(R.string.followed).equals(follow.getText().toString()));
    }
}
