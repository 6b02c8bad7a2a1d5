package com.dravenix.lookface.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.EggActivity;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RoomInfoGiftDialogTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.startForApp(0);
        ApiUrls.reload();
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("lookface.server");
    }

    /** As ChatRoomFragment shows it for a member of chat room 702. */
    @Test
    public void memberCardShowsTheUserAndAServerRefusalAsksForARecharge() {
        TestSession.signIn(server, "13800000001");
        EggActivity screen = Robolectric.buildActivity(EggActivity.class).setup().get();
        UserRelativeBean member = new UserRelativeBean();
        member.userInfo = new UserBaseInfoBean();
        member.userInfo.id = 10003;
        member.userInfo.nickname = "Mo";
        member.roomNum = "702";
        member.roomType = 3;
        RoomInfoGiftDialog dialog = new RoomInfoGiftDialog();
        dialog.setUserInfo(10003, member);
        View root = LiveGiftDialogTest.shown(screen, dialog);
        assertEquals("Mo", ((TextView) root.findViewById(R.id.dialog_nick_name_tv)).getText().toString());

        // the tickets were spent elsewhere since the count was read: the stand-in refuses
        server.store().user(10001).addProperty("ticketNum", 2);
        LiveGiftDialogTest.pick(root, 1);
        root.findViewById(R.id.dialog_send_gift_btn).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonTwoButtonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(root.findViewById(R.id.dialog_send_gift_btn).isEnabled());
        assertEquals(2, server.store().user(10001).get("ticketNum").getAsInt());
    }
}
