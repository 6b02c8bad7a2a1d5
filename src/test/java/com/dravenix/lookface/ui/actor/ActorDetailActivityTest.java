/*
 * Covers the person detail screen on a RoomServer fixture signed in with the first test number. It
 * checks person 302's profile, feed grid, films, related people, following and sharing to an IM
 * friend. It also checks returning from another person's page and paging the feed grid.
 * Lists.laidOut is called again on every poll, so each list is re-measured at 1000 by 8000 and its
 * rows exist as views. tearDown drains the main looper and releases IMManager and its user
 * provider before stopping the fixture.
 */
package com.dravenix.lookface.ui.actor;

import static com.dravenix.lookface.ui.Lists.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravenix.base.TestServer;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.im.IMManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.actor.fragment.ActorDynamicFragment;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.player.VideoRecommendListActivity;
import com.dravenix.lookface.ui.room.RoomServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class ActorDetailActivityTest {

    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        // signIn returns the fixture, kept as stand; tests reach its stub server through
        // stand.server.
        stand = new RoomServer().signIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        IMManager.getInstance().release();
        IMManager.getInstance().setUserProvider(null);
        stand.stop();
    }


    @Test
    public void personPageShowsProfileFeedFilmsAndRelatedPeopleAndFollowsAndShares() {
        ActivityNavigator.openActorDetail(RuntimeEnvironment.getApplication(), "302");
        ActorDetailActivity activity = RoomServer.next(ActorDetailActivity.class);
        View decor = activity.getWindow().getDecorView();
        // Person 302's name shows once the profile loads; the grid and tab checks below wait on
        // top of that.
        TestServer.waitFor(() -> "Li Na".equals(activity.mNameCnTv.getText().toString()));
        TestServer.waitFor(() -> laidOut(decor, R.id.frag_actordetail_dynamic_gridView).getAdapter().getItemCount() > 0);
        // the grid's first feed (402, the newest, a video) opens the video list
        laidOut(decor, R.id.frag_actordetail_dynamic_gridView).findViewById(R.id.item_feed_img_one_iv).performClick();
        assertEquals(VideoRecommendListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Tab 1 lists films and tab 2 related people; each list is re-laid out on every poll until
        // it has rows.
        activity.mViewPager.setCurrentItem(1);
        TestServer.waitFor(() -> laidOut(decor, R.id.fragment_actor_introduction_list_recyclerView).getAdapter().getItemCount() > 0);
        activity.mViewPager.setCurrentItem(2);
        TestServer.waitFor(() -> laidOut(decor, R.id.fragment_actor_character_list_recyclerView).getAdapter().getItemCount() > 0);
        // The follow count is read before the click, so the wait can require exactly one new
        // twitterFollows row.
        int follows = stand.server.store().list("feeds", "twitterFollows").size();
        activity.mAttentionTv.performClick();
        TestServer.waitFor(() -> stand.server.store().list("feeds", "twitterFollows").size() == follows + 1);

        // The share dialog opened here is later found by its fragment tag, base_bottom_dialog.
        activity.mRightShareIv.performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // sent to a friend from the dialog's row: the card names the person's followers (none), not the feeds (two)
        IMManager.getInstance().setUserProvider(Robolectric.buildActivity(MainActivity.class).get()::getImUser);
        // OR-ed so the flag stays set once the awaited event code has arrived.
        boolean[] signedIn = {false};
        SignalManager.getInstance().registerEvent((AbsSignal.EventListener) (cmd, data) -> signedIn[0] |= cmd == 2147483646);
        SignalManager.getInstance().activeSocket();
        TestServer.waitFor(() -> signedIn[0]);
        // After the sign-in, 300 ms of main-looper time passes before the friend list is read, the
        // delay the share dialog waits before loading friends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // findFragmentByTag returns a plain Fragment, so its mRecyclerView field is read by
        // reflection.
        RecyclerView friends = ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog"), "mRecyclerView");
        TestServer.waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() > 0);
        friends.measure(0, 0);
        friends.layout(0, 0, 480, 300);
        JsonArray messages = stand.server.store().list("messages", "messages");
        int before = messages.size();
        // Clicking the first friend's vertical layout sends exactly one message, counted from
        // before.
        friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_follow_share_vertical_ll).performClick();
        TestServer.waitFor(() -> messages.size() == before + 1);
        assertTrue(messages.get(before).toString(), messages.get(before).toString().contains(activity.getString(R.string.im_fw_star_follow_count, "0")));
    }

    @Test
    public void aPageReturnedToFromAnotherPersonsPageListsItsOwnFilms() {
        ActivityNavigator.openActorDetail(RuntimeEnvironment.getApplication(), "302");
        ActorDetailActivity first = RoomServer.next(ActorDetailActivity.class);
        TestServer.waitFor(() -> "Li Na".equals(first.mNameCnTv.getText().toString()));
        // The first page is paused and stopped but not finished, so it stays alive while 301's
        // page opens and loads.
        RoomServer.controller(first).pause().stop();
        ActivityNavigator.openActorDetail(RuntimeEnvironment.getApplication(), "301");
        ActorDetailActivity second = RoomServer.next(ActorDetailActivity.class);
        TestServer.waitFor(() -> "Wang Hai".equals(second.mNameCnTv.getText().toString()));
        RoomServer.controller(second).pause();
        // 302's page comes back while 301's is paused, and its film tab must still list 302's two
        // films, not the one that 301's load fetched.
        RoomServer.controller(first).restart().resume();
        // Li Na's two films, not Wang Hai's one
        first.mViewPager.setCurrentItem(1);
        View decor = first.getWindow().getDecorView();
        TestServer.waitFor(() -> laidOut(decor, R.id.fragment_actor_introduction_list_recyclerView).getAdapter().getItemCount() > 0);
        assertEquals(2, laidOut(decor, R.id.fragment_actor_introduction_list_recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void aSecondPagesGridRowOpensItsOwnFeed() {
        // ten more feeds of the person's film: the first page (ten) ends with a row of one, the second page's two follow
        JsonArray feeds = stand.server.store().list("feeds", "feeds");
        JsonObject older = stand.server.store().find(feeds, "feedId", "401");
        // Copies of feed 401 get ids 4101 to 4110 and createTimes 1 to 10 seconds before 401's, so
        // newest first they run 402, 401, 4101 through 4110.
        for (int i = 1; i <= 10; i++) {
            JsonObject feed = older.deepCopy();
            feed.addProperty("feedId", 4100 + i);
            feed.addProperty("createTime", older.get("createTime").getAsLong() - i * 1000L);
            feeds.add(feed);
        }
        ActivityNavigator.openActorDetail(RuntimeEnvironment.getApplication(), "302");
        ActorDetailActivity activity = RoomServer.next(ActorDetailActivity.class);
        View decor = activity.getWindow().getDecorView();
        // The adapter counts grid rows: 402, 401 and 4101 to 4108 fill page one as four rows, the
        // last holding one feed.
        TestServer.waitFor(() -> laidOut(decor, R.id.frag_actordetail_dynamic_gridView).getAdapter().getItemCount() == 4);
        ActorDynamicFragment dynamic = (ActorDynamicFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ActorDynamicFragment).findFirst().get();
        // onLoadmore is called on the fragment directly with its refresh layout, in place of a
        // pull gesture.
        dynamic.onLoadmore(decor.findViewById(R.id.frag_actordetail_dynamic_smartRefreshLayout));
        // The second page adds a single row, position 4, holding 4109 and 4110.
        TestServer.waitFor(() -> laidOut(decor, R.id.frag_actordetail_dynamic_gridView).getAdapter().getItemCount() == 5);

        laidOut(decor, R.id.frag_actordetail_dynamic_gridView).findViewHolderForAdapterPosition(4).itemView
                .findViewById(R.id.item_feed_img_one_iv).performClick();
        // Row 4's first image must open feed 4109, from the second page, not a feed from page one.
        assertEquals(4109L, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("feedId", 0));
    }
}
