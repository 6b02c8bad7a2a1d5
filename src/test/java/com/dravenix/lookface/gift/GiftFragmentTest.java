/*
 * Checks how GiftFragment turns room gift signals into queued animations held by the static
 * GiftAnimationController. The gift image is cached first and the fragment is added to an
 * EggActivity host. Signals built by giftSignal are then fed to handleGiftMessage, and the test
 * reads the controller's pendingMessages. A second test runs a DrainTimerTask tick on its own
 * thread and removes the fragment before the tick's posted work reaches the main looper. Because
 * the controller is static, stop resets it as well as stopping the server.
 */
package com.dravenix.lookface.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.EggActivity;
import com.dravenix.lookface.R;
import com.dravenix.lookface.pay.api.GiftApi;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.util.CommonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GiftFragmentTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.startForApp(0);
        ApiUrls.reload();
    }

    /** The row views animate endlessly under the test looper: the queue is checked, the looper not run after. */
    @After
    public void stop() {
        // Resets the static controller so that a container or queued messages from one test do not
        // carry over into the next.
        GiftAnimationController.reset();
        server.stop();
        System.clearProperty("lookface.server");
    }

    /**
     * Builds a small-gift signal with command code 4001, naming gift 902, sent from the given user
     * to Lin.
     */
    private static JSONObject giftSignal(String from) throws Exception {
        JSONObject params = new JSONObject();
        params.put("fromUserName", from);
        params.put("giftId", "902");
        params.put("giftName", "Ticket");
        params.put("giftShowType", GiftSocketBean.SMALL_Gift);
        params.put("toUserName", "Lin");
        return new JSONObject().put("cmdCode", 4001).put("cmdParams", params);
    }

    /** As ChatRoomActivity does: gift images cached from the gift list, the fragment fed the room's gift signals. */
    @Test
    public void receivedGiftIsAnimatedButOwnGiftIsNotRepeated() throws Exception {
        TestSession.signIn(server, "13800000001");
        // The image has to be cached before the signal arrives, because the queued message is
        // expected to carry the cached path.
        new GiftApi().downloadGiftImage(902, "small", server.url() + "/img/gift902.png");
        TestServer.waitFor(() -> CommonUtils.hasCachedPicture(902, "small"));
        EggActivity room = Robolectric.buildActivity(EggActivity.class).setup().get();
        GiftFragment gifts = new GiftFragment();
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gifts).commitNow();
        // After commitNow the controller's container must be this fragment's own lp_gift_container
        // view.
        assertEquals(gifts.getView().findViewById(R.id.lp_gift_container), GiftAnimationController.container);

        // Lin's gift is the user's own and is not queued again, so after both signals the queue
        // holds a single message, Mo's.
        gifts.handleGiftMessage(giftSignal("Lin"));
        gifts.handleGiftMessage(giftSignal("Mo"));
        assertEquals(1, GiftAnimationController.pendingMessages.size());
        AnimMessage shown = GiftAnimationController.pendingMessages.get(0);
        assertEquals("Mo", shown.getUserName());
        assertEquals(CommonUtils.getCachedPicturePath(902, "small"), shown.getImagePath());
    }

    /** A tick's work reaches the UI thread after the room's gifts are closed: it finds nothing to do. */
    @Test
    public void aTickThatArrivesAfterTheGiftsCloseDoesNothing() throws Exception {
        EggActivity room = Robolectric.buildActivity(EggActivity.class).setup().get();
        GiftFragment gifts = new GiftFragment();
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gifts).commitNow();
        GiftAnimationController.pendingMessages.add(new AnimMessage());
        Thread tick = new Thread(new DrainTimerTask());
        tick.start();
        // join makes the tick's run finish before the fragment is removed; any UI work it posted
        // stays queued on the main looper until the idle below.
        tick.join();
        room.getSupportFragmentManager().beginTransaction().remove(gifts).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the late work has run, the queue must be empty even though the fragment and its
        // views are gone.
        assertEquals(0, GiftAnimationController.pendingMessages.size());
    }
}
