/*
 * Robolectric test that opens the profile of user 10002 through ActivityNavigator, taps the block
 * row, and confirms the dialog. It waits for the dialog to close and expects no toast. It then
 * expects exactly one blacklist entry in the stub server's store, with blackId 10002.
 */
package com.dravenix.lookface.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.TestSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendProfileActivityTest {

    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    @Test
    public void blocksTheFriendAfterConfirming() {
        ActivityNavigator.openFriendProfile(RuntimeEnvironment.getApplication(), 10002, "user2", "", 1);
        // The intent that ActivityNavigator started is taken from Robolectric's shadow application
        // and used to build the activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FriendProfileActivity activity = Robolectric.buildActivity(FriendProfileActivity.class, intent).setup().get();

        activity.findViewById(R.id.act_personal_profile_black_rl).performClick();
        // getLatestDialog returns the confirmation that the block click showed, and its positive
        // button sends the block.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialog_common_positive_tv).performClick();
        // the answer closes the dialog
        TestServer.waitFor(() -> !confirm.isShowing());
        // a failure would show the session.server's message
        assertNull(ShadowToast.getTextOfLatestToast());

        // The store is read only after the dialog has closed, so the request has completed by
        // then.
        assertEquals(1, session.server.store().list("users", "blacklist").size());
        assertEquals(10002, session.server.store().list("users", "blacklist").get(0).getAsJsonObject().get("blackId").getAsLong());
    }
}
