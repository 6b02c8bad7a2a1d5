/*
 * Opens the video editor under Robolectric on a one-byte file. The clip's duration and size come
 * from Robolectric's MediaMetadataRetriever shadow, keyed by that file's path. The test taps the
 * time tab and finds the visible effects panel. It then checks that the list holds eleven named
 * entries and that a long press on the first makes an effect active and puts the streaming engine
 * into playback. Finally it presses back and checks that the editor finishes. tearDown idles the
 * main looper so posted work runs before the next test.
 */
package com.dravenix.lookface.ui.beautify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.home.publish.VideoEditActivity;
import com.dravenix.lookface.user.TestSession;
import com.meicam.sdk.NvsStreamingContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The video editor's time effects panel over an album clip. */
@RunWith(RobolectricTestRunner.class)
public class VideoEffectiveFragmentTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHeldEffectIsAppliedFromThePlayheadWhileTheClipPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "effects.mp4");
        // The file only needs to exist; all its metadata come from the shadow entries added for
        // the same path.
        Files.write(video.toPath(), new byte[]{0});
        DataSource source = DataSource.toDataSource(video.getPath());
        // METADATA_KEY_DURATION is in milliseconds, so the clip is 8 seconds long and 640x360.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(video.getPath());
        ActivityNavigator.openVideoEdit(app, paths, 0, true);
        // The editor is built from the intent the navigator started, so it gets the same path list
        // and flags as in the app.
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, TestSession.nextScreen()).setup().get();

        editor.findViewById(R.id.frag_video_time_tab).performClick();
        // The panel is added when the tab is tapped, and idling commits that before the fragments
        // are listed.
        shadowOf(Looper.getMainLooper()).idle();
        VideoEffectiveFragment panel = null;
        // Each visible VideoEffectiveFragment overwrites panel, so the last one in the manager's
        // list wins. If there is none, panel stays null and the next use fails.
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            panel = f instanceof VideoEffectiveFragment && !f.isHidden() ? (VideoEffectiveFragment) f : panel;
        }
        // the ten effect packages and the built-in echo, under their names
        Lists.laidOut(panel.getView(), R.id.video_effective_list);
        assertEquals(11, panel.mEffectiveList.getAdapter().getItemCount());
        assertEquals("灵魂出窍", ((TextView) panel.mEffectiveList.getChildAt(0).findViewById(R.id.item_effective_name)).getText());
        // No effect is active before any row is pressed.
        assertFalse(panel.isEffectActive());

        // holding an effect opens its range on the bar and plays the clip under it
        assertTrue(panel.mEffectiveList.getChildAt(0).performLongClick());
        assertTrue(panel.isEffectActive());
        // The engine state is read from the shared NvsStreamingContext instance that the panel
        // plays the clip through.
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK,
                NvsStreamingContext.getInstance().getStreamingEngineState());
        // leaving stops the play position's updates
        editor.onBackPressed();
        // Back finishes the editor rather than leaving the panel open.
        assertTrue(editor.isFinishing());
    }
}
