/*
 * A Robolectric test that goes from a film's trailer into the recommended-video list and drives
 * the row actions there. A RoomServer, signed in before each test, serves the app. Screens are
 * reached with RoomServer.next, which checks the started intent's class and keeps the controller
 * so stop() can end them. The test plays and seeks in the list and in full screen, and switches
 * rows. It then likes, unfollows, shares, comments and dislikes, checking each result in the
 * server's store through feed() or the store's lists.
 */
package com.dravenix.lookface.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.film.FilmDetailActivity;
import com.dravenix.lookface.ui.player.adapter.VideoRecommendListAdapter;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonObject;
import com.kk.taurus.playerbase.widget.plan.DecoderPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRecommendListActivityTest {

    /**
     * Wraps the StubServer in its server field; its stop() ends the screens next() built and signs
     * out.
     */
    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        stand = new RoomServer().signIn("13800000002");
    }

    @After
    public void tearDown() throws Exception {
        // Runs pending main-thread work before the screens are destroyed and the server is
        // stopped.
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    private JsonObject feed(String id) {
        // Looks up one feed record by its feedId string in the "feeds"/"feeds" list.
        return stand.server.store().find(stand.server.store().list("feeds", "feeds"), "feedId", id);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * wait until the row exists before using this.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void filmTrailerPlaysThenItsRelatedVideosAreLikedFollowedCommentedSharedAndDisliked() {
        ActivityNavigator.openFilmDetail(RuntimeEnvironment.getApplication(), "202");
        FilmDetailActivity film = RoomServer.next(FilmDetailActivity.class);
        View play = film.findViewById(R.id.view_film_detail_play_iv);
        // the film's trailer is in (the play button shows from the start)
        TestServer.waitFor(() -> ReflectionHelpers.getField(film, "videoBean") != null && play.getVisibility() == View.VISIBLE);
        // the device's task list: the video list comes on top (it plays only there)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(film, VideoRecommendListActivity.class);
        // Robolectric's ActivityManager then reports only this task, with the video list as its
        // top activity.
        shadowOf((ActivityManager) film.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        play.performClick();
        VideoRecommendListActivity activity = RoomServer.next(VideoRecommendListActivity.class);
        RecyclerView list = activity.findViewById(R.id.act_video_recommend_list_recycler);
        // the trailer on top, then the film's own video feed, then the others
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        // Row 0 is the trailer and row 1 the film's feed; the wait above on a non-null holder at
        // position 1 makes both rows readable.
        assertEquals("Night Train: trailer", ((TextView) row(list, 0, R.id.item_recommend_video_video_name_tv)).getText().toString());
        assertEquals("Friday at the station", ((TextView) row(list, 1, R.id.item_recommend_video_video_name_tv)).getText().toString());
        // the first video plays from the address the short-video service gives
        ListPlayLogic player = ((VideoRecommendListAdapter) list.getAdapter()).getPlayerController();
        // The list's controller plays position 0 first, and the decoder player bound to the
        // activity reports that it is playing.
        TestServer.waitFor(() -> DecoderPlayer.get(activity).isPlaying() && player.getCurrentPosition() == 0);
        // it is as long as its data says (2:10), and the list's seek bar, once dragged, plays on from where it is let go
        SeekBar bar = (SeekBar) row(list, 0, R.id.layout_player_controller_cover_seek_bar);
        // Each poll advances the main looper's clock by 100 ms, so delayed main-thread tasks such
        // as the bar's updates can run; 130000 ms is 2:10, the video's length.
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return bar.getMax() == 130000;
        });
        // A drag is played out as the listener sees one: the progress is set to 60000 ms, then
        // tracking starts and stops, which should seek there.
        bar.setProgress(60000);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Uses >= because playback can already have moved past the seek point.
        TestServer.waitFor(() -> DecoderPlayer.get(activity).getCurrentPosition() >= 60000);

        // full screen from the video's switch button: the video plays on there, and its seek bar seeks too; Back leaves it
        row(list, 0, R.id.video_layout_player_screen_switch_iv).performClick();
        // The full-screen bar is looked up inside the full-screen container, because the row's bar
        // has the same id.
        SeekBar full = activity.findViewById(R.id.act_video_recommend_list_full_screen_receiver_container)
                .findViewById(R.id.layout_player_controller_cover_seek_bar);
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return full.isShown() && full.getMax() == 130000;
        });
        // Seeks to 100000 ms, 1:40 into the 2:10 video.
        full.setProgress(100000);
        shadowOf(full).getOnSeekBarChangeListener().onStartTrackingTouch(full);
        shadowOf(full).getOnSeekBarChangeListener().onStopTrackingTouch(full);
        TestServer.waitFor(() -> DecoderPlayer.get(activity).getCurrentPosition() >= 100000);
        // Back leaves full screen; the wait below holds until the player's receiver container is
        // row 0's again.
        activity.onBackPressed();
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(1) != null && DecoderPlayer.get(activity).getReceiverContainer()
                    == row(list, 0, R.id.item_recommend_video_receiver_container);
        });

        // the next one plays when its video is tapped
        row(list, 1, R.id.item_recommend_video_receiver_container).performClick();
        // Tapping row 1 moves the controller to position 1, and playback goes on there.
        TestServer.waitFor(() -> player.getCurrentPosition() == 1 && DecoderPlayer.get(activity).isPlaying());

        row(list, 1, R.id.item_recommend_video_praise_iv).performClick();
        // Row 1 is feed 402; its like adds 10002 to that feed's praisedBy array.
        TestServer.waitFor(() -> feed("402").getAsJsonArray("praisedBy").toString().contains("10002"));

        // the author is followed already: unfollowing asks first
        row(list, 1, R.id.item_recommend_video_follow_iv).performClick();
        // Confirms the unfollow; the store then has no follows record with userId 10002.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_tv).performClick();
        TestServer.waitFor(() -> stand.server.store().filter(stand.server.store().list("users", "follows"), "userId", "10002").isEmpty());

        row(list, 1, R.id.item_recommend_video_share_tv).performClick();
        // Sharing only opens a dialog, so the test checks that one is shown.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        row(list, 1, R.id.item_recommend_video_comment_tv).performClick();
        Intent comments = TestSession.nextScreen();
        // The comment button starts a screen with the feed id as a long extra; the default 0 would
        // mean the extra was missing.
        assertEquals(402L, comments.getLongExtra("feedId", 0));

        // "not this content": the row goes and the stand-in keeps the dislike
        row(list, 1, R.id.item_recommend_video_more_iv).performClick();
        // The more button opens a popup window, whose first dislike item is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.home_feed_dislike_item1_tv).performClick();
        TestServer.waitFor(() -> !stand.server.store().filter(stand.server.store().list("feeds", "dislikes"), "feedId", "402").isEmpty());
        // The disliked row is removed, so three rows become two.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
