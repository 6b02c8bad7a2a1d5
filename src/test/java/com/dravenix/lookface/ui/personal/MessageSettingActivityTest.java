package com.dravenix.lookface.ui.personal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.user.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
        TestSession.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.stopServer(server);
    }

    /** Nothing in the app starts this screen: it is built directly. */
    @Test
    public void theInviteSwitchTurnedOffStaysOffNextTime() {
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        TestServer.waitFor(() -> settings.mInviteNoticeSh.isChecked());
        settings.mInviteNoticeSh.performClick();
        TestServer.waitFor(() -> !server.store().filter(server.store().list("users", "msgConf"), "type", "3").isEmpty());

        MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        TestServer.waitFor(() -> again.mLikedSh.isChecked());
        assertFalse(again.mInviteNoticeSh.isChecked());
        assertTrue(again.mLikedSh.isChecked());
    }
}
