/*
 * Exercises LFPlayer and the shared DecoderPlayer under Robolectric on a small MP4 header written
 * to the cache directory, whose mvhd gives a 5000 ms length. setUp hosts the player in a
 * 600-pixel-high view with the full-screen covers and records every player event and error code in
 * two lists. The tests drive the player through calls, connectivity broadcasts, touch gestures and
 * cover clicks, idle the main looper, and then check the recorded codes, cover visibility, playing
 * state and position.
 */
package com.dravenix.player.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.player.PlayerCoverFactory;
import com.dravenix.player.config.PlayerPrefs;
import com.kk.taurus.playerbase.setting.Rate;
import com.kk.taurus.playerbase.setting.VideoData;
import com.kk.taurus.playerbase.inter.IPlayer;
import com.kk.taurus.playerbase.widget.BaseContainer;
import com.kk.taurus.playerbase.widget.plan.DecoderPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** LFPlayer over the playerbase replacement, PLDecoderPlayer (set up by PlayerInitializer at the app's start) as decoder. */
@RunWith(RobolectricTestRunner.class)
public class LFPlayerTest {
    /**
     * Filled by the listeners set in setUp; JUnit builds a new instance for each test, so every
     * test starts with both lists empty.
     */
    private final List<Integer> events = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    private LFPlayer player;
    private String clip;

    /** An MP4 file's header as the player reads its length: ftyp, then moov with mvhd (timescale 1000). */
    static String writeClip(File file, int millis) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // The ftyp box: its size 16 counts the 4-byte size, the 8 bytes of "ftypisom" and the
            // zero written next.
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            // The moov size 116 is its own 8-byte header plus the whole mvhd box of 8 + 100 bytes.
            out.writeInt(8 + 8 + 100);
            out.writeBytes("moov");
            out.writeInt(8 + 100);
            out.writeBytes("mvhd");
            out.writeInt(0); // version 0, flags
            out.writeInt(0); // created
            out.writeInt(0); // modified
            // A timescale of 1000 makes the duration below count in milliseconds, so
            // writeClip(file, 5000) gives a 5-second clip.
            out.writeInt(1000);
            out.writeInt(millis);
            // Version and flags, two times, timescale and duration fill 20 bytes; 80 zero bytes
            // pad the mvhd body to the 100 its size declared.
            out.write(new byte[100 - 20]);
        }
        return file.getPath();
    }

    @Before
    public void setUp() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new LFPlayer(activity);
        // A fixed height of 600 keeps the swipe test's y values of 250 to 550 inside the player.
        activity.setContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        player.bindReceiverCollections(new PlayerCoverFactory(activity).createFullScreenCovers());
        player.setOnPlayerEventListener((code, bundle) -> events.add(code));
        player.setOnErrorListener((code, bundle) -> errors.add(code));
        clip = writeClip(new File(activity.getCacheDir(), "clip.mp4"), 5000);
    }

    @After
    public void tearDown() {
        player.destroy();
        // Idling after destroy runs whatever it posted to the main thread before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsPausesResumesAndSeeks() {
        player.setDataSource(new VideoData(clip));
        player.start();
        // The assertions below hold only after the main looper has run what start posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // All three codes must be in the list after the first idle; the list goes into the message
        // so a failure shows what did arrive.
        assertTrue(events.toString(), events.containsAll(List.of(-9041013, -9041002, -9041001)));
        // the loading cover is gone once the first frame shows
        assertFalse(player.findViewById(R.id.video_layout_player_loading_hint_tv).isShown());

        player.pause();
        assertFalse(player.isPlaying());
        // pause and resume are checked with no idle in between, so their state and codes must
        // change synchronously.
        assertTrue(events.contains(-9041009));
        player.resume();
        assertTrue(player.isPlaying());
        assertTrue(events.contains(-9041010));
        player.seekTo(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains(-9041012));
        // The seek code needs an idle first; >= allows for playing having moved the position past
        // 3000.
        assertTrue(player.getCurrentPosition() >= 3000);
    }

    private void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) player.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
        // The shadow only changes what getActiveNetworkInfo returns; the broadcast lets a
        // registered receiver see the change, and idling delivers it.
        player.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingTheWifiForMobileDataStopsThePlayAndAsks() {
        connect(ConnectivityManager.TYPE_WIFI);
        player.setDataSource(new VideoData(clip));
        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        connect(ConnectivityManager.TYPE_MOBILE);
        // The switch to mobile shows the error cover's tip and stops playing with no call on the
        // player from the test.
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_error_cover_error_tip_tv).getVisibility());
        assertFalse(player.isPlaying());
    }

    /** A finger drawn over the player from (x0, y0) to (x1, y1), then lifted. */
    private void swipe(float x0, float y0, float x1, float y1) {
        long t = android.os.SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // All events share the down time t; four moves 20 ms apart each cover a quarter of the
        // path, e.g. from 0.1 to 0.6 of the width they land at 0.225, 0.35, 0.475 and 0.6.
        for (int i = 1; i <= 4; i++) {
            player.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        // Idling lets any seek or volume change the gesture triggered run before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipingAcrossSeeksAndUpTheRightSideRaisesTheVolume() {
        player.setDataSource(new VideoData(clip));
        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        float width = player.getWidth();
        // The width comes from the MATCH_PARENT layout; at 0 all swipe points would coincide.
        assertTrue(width > 0);
        // half the width forward: half the clip's length on
        swipe(width * 0.1f, 300, width * 0.6f, 300);
        // 2500 is half of the 5000 ms clip; >= allows for the position playing had already
        // reached.
        assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() >= 2500);

        AudioManager audio = (AudioManager) player.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The volume starts at 0 so any rise comes from the gesture; the swipe runs from y 550 up
        // to 250 at 0.9 of the width, the right-hand side.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        swipe(width * 0.9f, 550, width * 0.9f, 250);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
    }

    @Test
    public void listContainerShowsTheSharedPlayerWithTheAlbumImageUntilTheFirstFrame() {
        Activity activity = (Activity) player.getContext();
        LFReceiverContainer item = new LFReceiverContainer(activity);
        ((ViewGroup) player.getParent()).addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        item.bindReceiverCollections(new PlayerCoverFactory(activity).createListCovers());
        Bundle cover = new Bundle();
        cover.putString("string_data", "");
        // Cover event 20001 with an empty string_data is sent straight to the container, after
        // which the album cover must be showing.
        item.onCoverEvent(20001, cover);
        // The parent of the album image is taken as the cover whose visibility the test follows.
        View album = (View) item.findViewById(R.id.layout_album_image_cover_album_image_iv).getParent();
        assertTrue(album.isShown());

        DecoderPlayer list = DecoderPlayer.get(activity);
        // The shared player is attached to this item before playing, so the item's covers are the
        // ones that react to its first frame.
        list.attachContainer(item);
        list.setDataSource(new VideoData(clip));
        list.start();
        // A fixed 300 ms of simulated time rather than a plain idle: the album cover hides only
        // once that time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(list.isPlaying());
        assertFalse(album.isShown());
        // The shared player is destroyed here because tearDown destroys only player.
        list.destroy();
    }

    @Test
    public void playsToTheEndThenOffersToPlayAgain() {
        player.setDataSource(new VideoData(clip));
        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        // 5000 is the duration writeClip put into the clip's mvhd in setUp.
        assertEquals(5000, player.getDuration());
        player.seekTo(4000);
        // From 4000, 1100 ms of simulated time runs past the 5000 ms end, so the end code is
        // expected and playing stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(events.toString(), events.contains(-9041008));
        assertFalse(player.isPlaying());
        View replay = player.findViewById(R.id.layout_controller_cover_replay_rl);
        assertEquals(View.VISIBLE, replay.getVisibility());

        replay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // Under 1000 ms shows that replay started again from the beginning rather than staying at
        // the end.
        assertTrue(player.getCurrentPosition() < 1000);
    }

    @Test
    public void aSourceThatCannotOpenIsAnErrorTheErrorCoverShows() {
        player.setDataSource(new VideoData(""));
        // An empty address reports the error code at once from setDataSource, before any start or
        // idle.
        assertEquals(List.of(-8041000), errors);
        // The error cover's tip shows only after simulated time passes, hence idleFor rather than
        // idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_error_cover_error_tip_tv).getVisibility());

        // a file that is not there fails while it is opened
        errors.clear();
        // Unlike the empty address, this path is accepted by setDataSource and fails only after
        // start and an idle, with the same single error code.
        player.setDataSource(new VideoData(clip + ".missing"));
        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-8041000), errors);
        assertFalse(player.isPlaying());
    }

    /** Plays the SD address on a player shown in a full-screen container, then picks HD on its definition cover. */
    private TextView pickHd(BaseContainer view, IPlayer playing) throws IOException {
        Rate sd = new Rate("sd", "标清", clip);
        // Both definitions point at clips of the same 5000 ms length; the HD file is written
        // beside the SD one.
        Rate hd = new Rate("hd", "高清", writeClip(new File(clip + ".hd.mp4"), 5000));
        VideoData data = new VideoData(sd.getUrl());
        data.setRate(sd);
        playing.setDataSource(data);
        playing.start();
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = view.findViewById(R.id.layout_player_controller_definition_tv);
        // The definition cover starts on the SD label because the data carries that Rate.
        assertEquals("标清", shown.getText().toString());

        // the definitions of the video, as the player library announces them
        Bundle list = new Bundle();
        list.putSerializable("rate_data", new ArrayList<>(List.of(sd, hd)));
        // The list travels in a Bundle under "rate_data" and is dispatched as play event -9041023
        // straight on the container.
        view.dispatchPlayEvent(-9041023, list);
        shown.performClick();
        ViewGroup items = view.findViewById(R.id.definition_view);
        assertEquals(2, items.getChildCount());
        // One row per Rate in list order, so child 1 is hd.
        items.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("高清", shown.getText().toString());
        // The stored choice is the Rate's label, not its key "hd".
        assertEquals("高清", PlayerPrefs.getDefinition());
        assertTrue(playing.isPlaying());
        return shown;
    }

    @Test
    public void pickingADefinitionPlaysItsAddressAndKeepsTheChoice() throws IOException {
        pickHd(player, player);
        assertTrue(events.contains(-9041011));

        // the list's shared player, full screen, changes its definition the same way
        Activity activity = (Activity) player.getContext();
        LFReceiverContainer full = new LFReceiverContainer(activity);
        ((ViewGroup) player.getParent()).addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        full.bindReceiverCollections(new PlayerCoverFactory(activity).createFullScreenCovers());
        DecoderPlayer shared = DecoderPlayer.get(activity);
        shared.attachContainer(full);
        // The first pickHd stored the HD label; setting SD puts the preference back where it was
        // when that call began.
        PlayerPrefs.setDefinition("标清");
        pickHd(full, shared);
        // Only the shared player needs destroying here; tearDown handles player.
        shared.destroy();
    }
}
