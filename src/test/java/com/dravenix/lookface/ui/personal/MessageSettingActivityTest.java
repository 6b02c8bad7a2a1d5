/*
 * Checks that message settings persist: turning off the invite switch writes an entry to the
 * server's users msgConf list, and a newly built screen then loads with the invite switch off and
 * the liked switch still on.
 */
package com.dravenix.lookface.ui.personal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.user.TestSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");

    /** Nothing in the app starts this screen: it is built directly. */
    @Test
    public void theInviteSwitchTurnedOffStaysOffNextTime() {
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        // The switches show the server's settings only after they load, so the test waits for the
        // invite switch to be on before clicking it.
        TestServer.waitFor(() -> settings.mInviteNoticeSh.isChecked());
        settings.mInviteNoticeSh.performClick();
        // The change counts as saved once the store's msgConf list holds an entry of type 3.
        TestServer.waitFor(() -> !session.server.store().filter(session.server.store().list("users", "msgConf"), "type", "3").isEmpty());

        MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        // Waiting for the liked switch to be on shows that the second screen has finished loading.
        TestServer.waitFor(() -> again.mLikedSh.isChecked());
        assertFalse(again.mInviteNoticeSh.isChecked());
        assertTrue(again.mLikedSh.isChecked());
    }
}
