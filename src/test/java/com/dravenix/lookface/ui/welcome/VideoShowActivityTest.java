/*
 * Robolectric tests of the intro video screen, built from an explicit intent. setUp makes every
 * media source report a length of 3000 ms, so the first test can advance the main looper three
 * seconds to the end of playback and expect the main screen started and the video screen
 * finishing. The second test taps skip instead and expects the same hand-off without waiting.
 * tearDown drains the main looper so delayed tasks do not carry into the next test.
 */
package com.dravenix.lookface.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The intro video: nothing in the app opens it (no starter names it), so it is opened by its class here. */
@RunWith(RobolectricTestRunner.class)
public class VideoShowActivityTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // the device's player: the raw video lasts three seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void playsTheIntroVideoThenOpensTheMainScreen() {
        VideoShowActivity screen = Robolectric.buildActivity(VideoShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoShowActivity.class)).setup().get();
        // Reads the screen's private mediaPlayer field by reflection, because the test needs the
        // player the screen created.
        MediaPlayer player = ReflectionHelpers.getField(screen, "mediaPlayer");
        // Idling lets the player's preparation callbacks run, after which it must be playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // Opening the video also sets the first_launch flag in preferences.
        assertTrue(PreferenceUtils.getBoolean("first_launch", screen));

        // Advancing the clock by the 3000 ms length set in setUp completes playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), TestSession.nextScreen().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void skippingOpensTheMainScreenAtOnce() {
        VideoShowActivity screen = Robolectric.buildActivity(VideoShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoShowActivity.class)).setup().get();
        Button skip = screen.findViewById(R.id.video_show_skip_btn);
        // The label is compared with the literal text Skip.
        assertEquals("Skip", skip.getText().toString());
        skip.performClick();
        assertEquals(MainActivity.class.getName(), TestSession.nextScreen().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
