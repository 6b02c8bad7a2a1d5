package com.dravenix.lookface.manager.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravenix.base.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives the singleton RtcManager along the room's video path. It is set up through
 * BeautyManager's normal engine, gets pre-processing and the saved beauty settings, and a local
 * view for user 10001. It then joins and leaves a channel while a listener records the callbacks.
 * release runs both before and after each test so that no engine or listener carries over.
 */
@RunWith(RobolectricTestRunner.class)
public class RtcManagerTest {

    /** Another screen's test may have left the engine set up on an earlier application. */
    @Before
    @After
    public void release() {
        RtcManager.getInstance().clearEventListener();
        RtcManager.getInstance().release();
        // Runs work posted during release, so that it finishes before the test body or the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As ChatRoomActivity does: the normal engine through BeautyManager, local video, the room's channel. */
    @Test
    public void joinsAndLeavesTheRoomChannelWithLocalVideo() {
        // A copy-on-write list, because callbacks may arrive on another thread while waitFor reads
        // the list.
        List<String> events = new CopyOnWriteArrayList<>();
        RtcManager rtc = BeautyManager.getInstance().useNormalEngine().init(RuntimeEnvironment.getApplication());
        rtc.setEventListener(new RtcListenerAdapter() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                events.add("joined " + channel + " " + uid);
            }

            @Override
            public void onLeaveChannel() {
                events.add("left");
            }
        });
        // The room's order: pre-processing and the saved settings come before the local view is
        // set up.
        rtc.enablePreProcess();
        BeautyManager.applySavedSettings();
        rtc.setupLocalVideo(10001);
        assertNotNull(rtc.getLocalView());
        rtc.joinChannel("802", 10001);
        TestServer.waitFor(() -> events.contains("joined 802 10001"));
        rtc.leaveChannel("802");
        TestServer.waitFor(() -> events.contains("left"));
        // Exactly two events, one join and one leave; a repeated callback would fail here.
        assertEquals(2, events.size());
    }
}
