package com.dravenix.player.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.player.PlayerCoverFactory;
import com.dravenix.player.config.PlayerPrefs;
import com.kk.taurus.playerbase.setting.Rate;
import com.kk.taurus.playerbase.setting.VideoData;
import com.kk.taurus.playerbase.widget.plan.DecoderPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** LFPlayer over the playerbase replacement, PLDecoderPlayer (set up by PlayerInitializer at the app's start) as decoder. */
@RunWith(RobolectricTestRunner.class)
public class LFPlayerTest {
    private final List<Integer> events = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    private LFPlayer player;
    private String clip;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new LFPlayer(activity);
        activity.setContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        player.bindReceiverCollections(new PlayerCoverFactory(activity).createFullScreenCovers());
        player.setOnPlayerEventListener((code, bundle) -> events.add(code));
        player.setOnErrorListener((code, bundle) -> errors.add(code));
        clip = new File(activity.getCacheDir(), "clip.mp4").getPath();
    }

    @After
    public void tearDown() {
        player.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsPausesResumesAndSeeks() {
        player.setDataSource(new VideoData(clip));
        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertTrue(events.toString(), events.containsAll(List.of(-9041013, -9041002, -9041001)));
        // the loading cover is gone once the first frame shows
        assertFalse(player.findViewById(R.id.video_layout_player_loading_hint_tv).isShown());

        player.pause();
        assertFalse(player.isPlaying());
        assertTrue(events.contains(-9041009));
        player.resume();
        assertTrue(player.isPlaying());
        assertTrue(events.contains(-9041010));
        player.seekTo(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains(-9041012));
        assertTrue(player.getCurrentPosition() >= 3000);
    }

    @Test
    public void listContainerShowsTheSharedPlayerWithTheAlbumImageUntilTheFirstFrame() {
        Activity activity = (Activity) player.getContext();
        LFReceiverContainer item = new LFReceiverContainer(activity);
        ((ViewGroup) player.getParent()).addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        item.bindReceiverCollections(new PlayerCoverFactory(activity).createListCovers());
        Bundle cover = new Bundle();
        cover.putString("string_data", "");
        item.onCoverEvent(20001, cover);
        View album = (View) item.findViewById(R.id.layout_album_image_cover_album_image_iv).getParent();
        assertTrue(album.isShown());

        DecoderPlayer list = DecoderPlayer.get(activity);
        list.attachContainer(item);
        list.setDataSource(new VideoData(clip));
        list.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(list.isPlaying());
        assertFalse(album.isShown());
        list.destroy();
    }

    @Test
    public void aSourceThatCannotOpenIsAnErrorTheErrorCoverShows() {
        player.setDataSource(new VideoData(""));
        assertEquals(List.of(-8041000), errors);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_error_cover_error_tip_tv).getVisibility());
    }

    @Test
    public void pickingADefinitionPlaysItsAddressAndKeepsTheChoice() {
        Rate sd = new Rate("sd", "标清", clip);
        Rate hd = new Rate("hd", "高清", clip + "?hd");
        VideoData data = new VideoData(sd.getUrl());
        data.setRate(sd);
        player.setDataSource(data);
        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = player.findViewById(R.id.layout_player_controller_definition_tv);
        assertEquals("标清", shown.getText().toString());

        // the definitions of the video, as the player library announces them
        Bundle list = new Bundle();
        list.putSerializable("rate_data", new ArrayList<>(List.of(sd, hd)));
        player.dispatchPlayEvent(-9041023, list);
        shown.performClick();
        ViewGroup items = player.findViewById(R.id.definition_view);
        assertEquals(2, items.getChildCount());
        items.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.contains(-9041011));
        assertEquals("高清", shown.getText().toString());
        assertEquals("高清", PlayerPrefs.getDefinition());
        assertTrue(player.isPlaying());
    }
}
