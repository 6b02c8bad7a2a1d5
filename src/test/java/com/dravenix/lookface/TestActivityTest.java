/*
 * Checks that the test screen's follow tool sends a follow for a typed user id to a StubServer and
 * shows a success toast; the finally block stops the server and clears the lookface.server
 * property even when an assertion fails.
 */
package com.dravenix.lookface;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @After
    public void idle() {
        // Runs any main-looper work still queued, so callbacks posted by this test finish before
        // the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followToolFollowsTheTypedUser() throws Exception {
        StubServer server = StubServer.startForApp(0);
        ApiUrls.reload();
        try {
            TestSession.signIn(server, "13800000001");
            TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
            EditText uid = test.findViewById(R.id.test_add_follow_et);
            uid.setText("10003");
            // addFollow is called directly with the field, as its click would call it; the reply
            // arrives after it returns, so the toast is awaited with waitFor rather than checked
            // at once.
            test.addFollow(uid);
            TestServer.waitFor(() -> "followUser success".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
            System.clearProperty("lookface.server");
        }
    }
}
