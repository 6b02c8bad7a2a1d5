package com.dravenix.lookface.ui.personal.gift;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.user.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyReceiveGiftActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        TestSession.stopServer(server);
    }

    /** Nothing in the app starts this screen yet: it is built directly. */
    @Test
    public void receivedGiftsAreCountedPerGift() {
        // 10002 received a 901 and a 902 in the seed
        TestSession.signIn(server, "13800000002");
        MyReceiveGiftActivity gifts = Robolectric.buildActivity(MyReceiveGiftActivity.class).setup().get();
        Fragment detail = gifts.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = detail.getView().findViewById(R.id.frag_receive_gift_detail);
        TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertEquals(2, server.store().filter(server.store().list("gifts", "given"), "toUserId", "10002").size());
    }
}
