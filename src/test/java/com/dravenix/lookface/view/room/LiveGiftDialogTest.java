/*
 * Drives the live-room gift panel against a local test server: each test signs in, opens
 * LiveGiftDialog for a host over an EggActivity, and then sends a gift, posts a recharge event or
 * picks a gift it cannot pay. The package-level helpers shown and pick are reused by
 * RoomInfoGiftDialogTest. Results are read both from the panel's ticket text and from the server's
 * store, where the assertions take the signed-in account to be user 10001.
 */
package com.dravenix.lookface.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.EggActivity;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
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
public class LiveGiftDialogTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void stop() {
        TestSession.stopServer(server);
    }

    /** As BaseLiveFragment.onGiftClick opens it for the host of a live room. */
    private View openGifts() {
        TestSession.signIn(server, "13800000001");
        EggActivity screen = Robolectric.buildActivity(EggActivity.class).setup().get();
        UserRelativeBean host = new UserRelativeBean();
        host.userInfo = new UserBaseInfoBean();
        host.userInfo.id = 10002;
        host.userInfo.nickname = "Host";
        host.roomNum = "3001";
        host.roomType = 4;
        LiveGiftDialog dialog = new LiveGiftDialog();
        dialog.setRoomInfo(10002, host);
        return shown(screen, dialog);
    }

    /** Shows a gift panel over the screen and waits for its gifts and the signed-in user's 20 tickets. */
    static View shown(EggActivity screen, BaseBottomFragment dialog) {
        dialog.show(screen.getSupportFragmentManager());
        // Idling runs the transaction that show posted, so the dialog and its window exist on the
        // next line.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getDialog().getWindow().getDecorView();
        TextView remain = root.findViewById(R.id.dialog_remain_ticket);
        ViewPager pages = root.findViewById(R.id.dialog_gift_panel_viewpager);
        // The gift pages and the balance load asynchronously, so waitFor polls until both are in;
        // 20 is the balance the tests count down from.
        TestServer.waitFor(() -> pages.getAdapter() != null && remain.getText().toString().contains("20"));
        return root;
    }

    static void pick(View root, int index) {
        ViewPager pages = root.findViewById(R.id.dialog_gift_panel_viewpager);
        GridView grid = (GridView) pages.getChildAt(0);
        // getView with a null convertView builds a fresh item view for index; clicking its root
        // selects that gift for the next send.
        grid.getAdapter().getView(index, null, grid).findViewById(R.id.item_gift_root_ll).performClick();
    }

    @Test
    public void sentGiftIsPaidFromTheTickets() {
        View root = openGifts();
        // Counted first because the store may already hold given gifts; the check below expects
        // exactly one more.
        int given = server.store().list("gifts", "given").size();
        pick(root, 1);
        root.findViewById(R.id.dialog_send_gift_btn).performClick();
        TextView remain = root.findViewById(R.id.dialog_remain_ticket);
        TestServer.waitFor(() -> remain.getText().toString().contains("15"));
        // 20 tickets less the gift at index 1 leaves 15, so that gift costs 5; the panel text and
        // the store must agree.
        assertEquals(15, server.store().user(10001).get("ticketNum").getAsInt());
        assertEquals(given + 1, server.store().list("gifts", "given").size());
    }

    @Test
    public void aRechargeWhileThePanelIsOpenShowsTheNewTickets() {
        View root = openGifts();
        server.store().user(10001).addProperty("ticketNum", 50);
        // The store is changed behind the panel's back, so only a reload on the pay-success event
        // can bring 50 into the text.
        EventPoster.postPaySuccess();
        TextView remain = root.findViewById(R.id.dialog_remain_ticket);
        TestServer.waitFor(() -> remain.getText().toString().contains("50"));
    }

    @Test
    public void giftDearerThanTheTicketsAsksForARecharge() {
        View root = openGifts();
        pick(root, 2);
        root.findViewById(R.id.dialog_send_gift_btn).performClick();
        // Checked right after the click with no waiting, so the recharge dialog comes from the
        // panel's own count of 20, and the store keeps 20.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonTwoButtonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, server.store().user(10001).get("ticketNum").getAsInt());
    }
}
