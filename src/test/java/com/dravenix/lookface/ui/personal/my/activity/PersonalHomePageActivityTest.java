package com.dravenix.lookface.ui.personal.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.TestSession;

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
public class PersonalHomePageActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        TestSession.stopServer(server);
    }

    private PersonalHomePageActivity open(long userId) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openPersonalHomePage(app, userId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PersonalHomePageActivity page = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
        TestServer.waitFor(() -> page.mNameTv.getText().length() > 0);
        return page;
    }

    private boolean stored(String list, String field, long userId, long otherId) {
        return server.store().filter(server.store().list("users", list), "userId", String.valueOf(userId)).stream()
                .anyMatch(o -> o.get(field).getAsLong() == otherId);
    }

    @Test
    public void showsAUserWhoIsFollowedThenUnfollowed() {
        TestSession.signIn(server, "13800000001");
        PersonalHomePageActivity page = open(10003);
        assertEquals(server.store().user(10003).get("nickname").getAsString(), page.mNameTv.getText().toString());
        assertFalse(page.mFocusTv.isSelected());

        page.mFocusTv.performClick();
        TestServer.waitFor(() -> page.mFocusTv.isSelected());
        assertTrue(stored("follows", "followId", 10001, 10003));

        // unfollowing asks first
        page.mFocusTv.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_common_positive_tv).performClick();
        TestServer.waitFor(() -> !page.mFocusTv.isSelected());
        assertFalse(stored("follows", "followId", 10001, 10003));
    }

    @Test
    public void blocksAUserAndOpensAChat() {
        TestSession.signIn(server, "13800000001");
        PersonalHomePageActivity page = open(10003);

        page.findViewById(R.id.act_personal_home_page_right_black_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_report_block_tv).performClick();
        TestServer.waitFor(() -> stored("blacklist", "blackId", 10001, 10003));

        page.findViewById(R.id.act_personal_home_page_right_chat_iv).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dravenix.lookface.ui.im.IMChatActivity", chat.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
