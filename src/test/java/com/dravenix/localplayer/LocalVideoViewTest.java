/*
 * Robolectric tests drive LocalVideoView inside a resumed Activity through clicks on its own
 * controls. They check the player's video path, the playing state, the saved definition and the
 * visibility of the view's layouts. Each test builds a fresh view in setUp and releases it in
 * tearDown. After each step that may post work, the main looper is idled so queued callbacks run
 * before the assertions read state.
 */
package com.dravenix.localplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.localplayer.bean.DefinitionItem;
import com.dravenix.localplayer.bean.SectionItem;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoViewTest {
    private Activity activity;
    private LocalVideoView view;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the view is attached to
        // a live window before any test touches it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new LocalVideoView(activity);
        activity.setContentView(view);
    }

    @After
    public void tearDown() {
        // Release comes before idling, so anything release posts to the main looper runs here and
        // not during the next test.
        view.release();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Definitions keep their argument order, and freeSeconds goes straight into freeDuration. Both
     * price fields are "6", so the buy-hint check passes whichever price the view shows.
     */
    private static SectionItem section(String title, int state, long freeSeconds, DefinitionItem... definitions) {
        SectionItem item = new SectionItem();
        item.title = title;
        item.state = state;
        item.freeDuration = freeSeconds;
        item.price = "6";
        item.vipPrice = "6";
        item.definitionList = Arrays.asList(definitions);
        return item;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null. A null result makes the caller's performClick throw a NullPointerException.
     */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void playsSectionsChangesDefinitionLocksAndAsksToBuy() {
        SectionItem free = section("第一集", SectionItem.VIDEO_STATUS_NO_MEMBER_FREE, 0,
                new DefinitionItem("1", "标清", "http://video.test/1-sd.m3u8"),
                new DefinitionItem("2", "高清", "http://video.test/1-hd.m3u8"));
        SectionItem paid = section("第二集", SectionItem.VIDEO_STATUS_MEMBER_BUY, 60,
                new DefinitionItem("3", "高清", "http://video.test/2-hd.m3u8"));
        view.setSectionList(Arrays.asList(free, paid));
        PLVideoView player = view.getVideoView();

        // The first section plays in the "high" definition by default.
        view.playSection(free);
        shadowOf(Looper.getMainLooper()).idle();
        // Both definitions are offered, and the expected path is the "高清" one, not the first in
        // the list.
        assertEquals("http://video.test/1-hd.m3u8", player.getVideoPath());
        assertTrue(view.isPlaying());

        // Picking another definition switches the stream and remembers the choice.
        view.findViewById(R.id.view_player_bottom_definition_tv).performClick();
        // The search is limited to the definition layout, so a "标清" elsewhere in the view cannot
        // be clicked by mistake.
        findText(view.findViewById(R.id.video_layout_player_definition_layout), "标清").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://video.test/1-sd.m3u8", player.getVideoPath());
        // The stored value is the chosen definition's id "1", not its label.
        assertEquals("1", PlayerSettings.getInstance(activity).getDefinition());

        // "Next" goes to the paid section, which shows its buy hint while its free minute plays.
        view.findViewById(R.id.video_layout_player_bottom_next_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paid, view.getCurrentSectionItem());
        // The paid section has only one definition, so its single stream is the expected path.
        assertEquals("http://video.test/2-hd.m3u8", player.getVideoPath());
        View buyHint = view.findViewById(R.id.video_layout_player_buy_tv);
        assertEquals(View.VISIBLE, buyHint.getVisibility());
        assertTrue(((TextView) buyHint).getText().toString().contains("6"));

        // Past the free minute the player pauses and the buy prompt comes up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The paid section's free time is 60 s. Advancing the clock 61 s puts playback one second
        // past it before the progress check runs again.
        view.updateProgress();
        assertFalse(view.isPlaying());
        assertEquals(View.VISIBLE, view.findViewById(R.id.video_layout_player_buy_layout).getVisibility());

        // Locked controls stay hidden whatever is touched.
        view.lockControls();
        // A click on the loading layout stands in for a touch on the video area. With controls
        // locked, the control layout must stay INVISIBLE.
        view.findViewById(R.id.video_layout_player_loading_layout).performClick();
        assertEquals(View.INVISIBLE, view.findViewById(R.id.video_layout_player_cl).getVisibility());
    }

    @Test
    public void tappingPlayWhilePlayingAsksThePlayerToPause() {
        List<String> calls = new ArrayList<>();
        // The dynamic proxy records the name of every PlayerCallback method the view calls and
        // returns null. That return suits void and object returns; a primitive return would end in
        // a NullPointerException.
        view.setLocalVideoListener((PlayerCallback) Proxy.newProxyInstance(PlayerCallback.class.getClassLoader(),
                new Class<?>[]{PlayerCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        SectionItem free = section("第一集", SectionItem.VIDEO_STATUS_NO_MEMBER_FREE, 0,
                new DefinitionItem("1", "高清", "http://video.test/1-hd.m3u8"));
        view.setSectionList(Arrays.asList(free));
        view.playSection(free);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());

        view.findViewById(R.id.video_layout_player_bottom_play_iv).performClick();
        // Only the last recorded call is checked. If the view called nothing, get(-1) throws
        // instead of failing the assertion.
        assertEquals("onPlayPause", calls.get(calls.size() - 1));
    }
}
