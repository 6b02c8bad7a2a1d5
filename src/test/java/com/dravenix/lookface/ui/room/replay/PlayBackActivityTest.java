/*
 * Tests the replay screen against the stub server, signed in as the first test account. Replays
 * are opened through ActivityNavigator.openPlayBack with a room number. The tests check that
 * playback starts and that the gift ranking dialog orders the givers and pauses the replay. They
 * also check that a pause the user set survives the dialog closing, and that a room still live
 * shows the loading view's error state until its stored status changes and the error view is
 * tapped.
 */
package com.dravenix.lookface.ui.room.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.room.RoomServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayBackActivityTest {

    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        stand = new RoomServer().signIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    @Test
    public void replayPlaysAndShowsItsGiftRanking() throws Exception {
        // gifts given during the room: a ticket (5) from 10001, popcorn (1) from 10002
        stand.call(10001, "/gift/giveGift?roomNum=703&toUserId=10002&giftId=902");
        // Both gifts are sent through the server as the given users before the replay opens, so
        // the ranking has two entries.
        stand.call(10002, "/gift/giveGift?roomNum=703&toUserId=10001&giftId=901");
        ActivityNavigator.openPlayBack(RuntimeEnvironment.getApplication(), "703");
        PlayBackActivity activity = RoomServer.next(PlayBackActivity.class);
        TestServer.waitFor(() -> activity.mVideoView.isPlaying());
        assertEquals("Friday film talk", activity.mTitleTv.getText().toString());

        activity.findViewById(R.id.act_replay_rank_iv).performClick();
        // The dialog is added by a fragment transaction; idling the looper commits it so
        // findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackRoomGiftListDialog dialog = (PlaybackRoomGiftListDialog)
                activity.getSupportFragmentManager().findFragmentByTag("PlaybackRoomGiftListDialog");
        TestServer.waitFor(() -> dialog.adapter.getItemCount() == 2);
        // the giver of the dearer gift ranks first; the replay pauses under the dialog
        assertEquals(10001, dialog.adapter.getItems().get(0).user.id);
        assertFalse(activity.mVideoView.isPlaying());
    }

    @Test
    public void aReplayPausedByTheUserStaysPausedWhenTheGiftRankingCloses() throws Exception {
        ActivityNavigator.openPlayBack(RuntimeEnvironment.getApplication(), "703");
        PlayBackActivity activity = RoomServer.next(PlayBackActivity.class);
        TestServer.waitFor(() -> activity.mVideoView.isPlaying());
        // the screen goes to the background and comes back, then the user pauses the replay
        RoomServer.controller(activity).pause().resume();
        // The screen went through pause and resume just before, so this tap on the play checkbox
        // sets a user pause on a resumed replay.
        activity.mPlayCb.performClick();
        assertFalse(activity.mVideoView.isPlaying());

        activity.findViewById(R.id.act_replay_rank_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackRoomGiftListDialog dialog = (PlaybackRoomGiftListDialog)
                activity.getSupportFragmentManager().findFragmentByTag("PlaybackRoomGiftListDialog");
        // The idle after dismissing lets the dialog's close handling run before playback is
        // checked.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mVideoView.isPlaying());
    }

    @Test
    public void aRoomStillLiveHasNoReplayUntilItEndsAndTheRetryIsTapped() {
        ActivityNavigator.openPlayBack(RuntimeEnvironment.getApplication(), "701");
        PlayBackActivity activity = RoomServer.next(PlayBackActivity.class);
        ViewGroup state = activity.findViewById(R.id.m_act_base_loading_view);
        // The error view is taken by position, as the third child of the loading view.
        View error = state.getChildAt(2);
        TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(activity.mVideoView.isPlaying());

        // Sets room 701's status to 2 directly in the store, so the retry that follows finds a
        // replay.
        stand.server.store().find(stand.server.store().list("rooms", "rooms"), "roomNum", "701").addProperty("status", 2);
        // Tapping the error view retries the load.
        error.performClick();
        TestServer.waitFor(() -> activity.mVideoView.isPlaying());
    }
}
