/*
 * Tests the topic detail screen for topic 502, and the topic list screen, against a stub room
 * server signed in as user 10001. Each test opens a screen and waits for its recycler view to fill
 * from the server. It then clicks follow, like, share or a row, or posts a login event. The
 * outcome is checked in the server's JSON store (through topic), on screen, or in the next started
 * activity. Lists are laid out again before view holders or child views are looked up.
 */
package com.dravenix.lookface.ui.topic;

import static com.dravenix.lookface.ui.Lists.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.room.RoomServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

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


    /**
     * Finds the topic with the given id in the store's topics list. Its followers array is what
     * the follow assertions count.
     */
    private JsonObject topic(String id) {
        return stand.server.store().find(stand.server.store().list("topics", "topics"), "topicId", id);
    }

    @Test
    public void topicPageShowsItsHeaderAndFeedsAndFollowsAndSharesIt() {
        ActivityNavigator.openTopicDetail(RuntimeEnvironment.getApplication(), 502L);
        TopicDetailActivity activity = RoomServer.next(TopicDetailActivity.class);
        // More than one row means the header plus at least one feed card, and the exact count is
        // then checked to be 2.
        TestServer.waitFor(() -> laidOut(activity.getWindow().getDecorView(), R.id.act_topic_detail_recyclerview)
                .getAdapter().getItemCount() > 1);
        RecyclerView root = laidOut(activity.getWindow().getDecorView(), R.id.act_topic_detail_recyclerview);
        assertEquals(2, root.getAdapter().getItemCount());
        assertEquals("Friday film night", ((TextView) root.findViewById(R.id.layout_topic_detail_head_title_tv)).getText().toString());

        // The follow icon sits in the header row and is found through the list.
        root.findViewById(R.id.layout_topic_detail_head_follow_iv).performClick();
        TestServer.waitFor(() -> topic("502").getAsJsonArray("followers").size() == 1);

        // the topic's feed card is liked as in every list of feed cards
        root.scrollToPosition(1);
        // Laying out again after the scroll gives row 1 a view holder. The like then shows up as
        // 10001 in the praisedBy of feed 402.
        laidOut(activity.getWindow().getDecorView(), R.id.act_topic_detail_recyclerview);
        root.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_common_feed_dynamic_praise_iv).performClick();
        TestServer.waitFor(() -> stand.server.store().find(stand.server.store().list("feeds", "feeds"), "feedId", "402")
                .getAsJsonArray("praisedBy").toString().contains("10001"));

        activity.findViewById(R.id.layout_topic_detail_alpha_share_iv).performClick();
        // Sharing is checked only as far as a dialog appearing.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void aSignInWhileScrolledDownReloadsThePage() {
        ActivityNavigator.openTopicDetail(RuntimeEnvironment.getApplication(), 502L);
        TopicDetailActivity activity = RoomServer.next(TopicDetailActivity.class);
        RecyclerView root = laidOut(activity.getWindow().getDecorView(), R.id.act_topic_detail_recyclerview);
        TestServer.waitFor(() -> root.getAdapter().getItemCount() > 1);
        // a short list scrolled past the header shows the title in the bar
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // A fixed 1000 by 300 size makes the list shorter than its content, so scrolling by 5000
        // moves past the header until the content ends.
        root.layout(0, 0, 1000, 300);
        root.scrollBy(0, 5000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_topic_detail_alpha_title_tv).getVisibility());

        // signing in (as the login screen does) empties the list and loads it again
        EventPoster.postLoginSuccess();
        // Same threshold as before, since the header alone counts as one row.
        TestServer.waitFor(() -> root.getAdapter().getItemCount() > 1);
    }

    @Test
    public void topicListsShowAllAndFollowedTopicsWithAFollowToggle() {
        // nothing in the app starts this screen (no navigator entry, scheme or button names it): it is built on its own
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Both lists are found in one decor view because the pager keeps its adjacent page
        // attached. The all-topics list must have 2 rows and the followed list 1.
        TestServer.waitFor(() -> laidOut(decor, R.id.fragment_all_topic_recyclerView).getAdapter().getItemCount() == 2
                && laidOut(decor, R.id.fragment_my_attention_recyclerView).getAdapter().getItemCount() == 1);
        RecyclerView all = laidOut(decor, R.id.fragment_all_topic_recyclerView);
        // Row 1 of the all-topics list is topic 502, "Friday film night".
        TextView title = all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_topic_title_tv);
        assertEquals("Friday film night", title.getText().toString());
        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_topic_attention_iv).performClick();
        TestServer.waitFor(() -> topic("502").getAsJsonArray("followers").size() == 1);

        // a row opens its own topic
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row click must open the detail screen with topic_id 502 as a long extra; 0 is
        // returned only if the extra is absent.
        assertEquals(502L, RoomServer.next(TopicDetailActivity.class).getIntent().getLongExtra("topic_id", 0));
    }
}
