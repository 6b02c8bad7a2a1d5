/*
 * Runs the home page's four tabs (follow, recommend, nearby, live) in Robolectric against a stub
 * server, and each test edits the server's store before the screen opens so the app's requests see
 * those edits. A test opens the main screen with openHome, takes one tab's fragment with page,
 * then polls that fragment's adapter list with TestServer.waitFor until a given count of rows is
 * there. The static helpers openHome, page, items and count are package-visible, and FeedCardsTest
 * uses them too. setUp starts a fresh server for each test and tearDown stops it.
 */
package com.dravenix.lookface.ui.home.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdFollowListBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdTopicBean;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedRcmdTopicListBean;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.dynamic.DynamicDetailActivity;
import com.dravenix.lookface.ui.topic.TopicDetailActivity;
import com.dravenix.lookface.ui.home.homepage.bean.HomeRcmdTopBannerBean;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.room.chat.LivePermissionCheckActivity;
import com.dravenix.lookface.ui.personal.my.activity.PersonalHomePageActivity;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.user.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        TestSession.stopServer(server);
    }

    /**
     * Goes through ActivityNavigator.openMainHome so the activity gets the intent the app itself
     * builds, then takes that intent from the shadow application's queue of started activities.
     * The home fragment is looked up by its class name as the tag; the cast fails with an
     * exception only if another type sits under that tag.
     */
    static HomePageFragment openHome() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openMainHome(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so the home fragment and
        // its pager exist once this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return (HomePageFragment) activity.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getName());
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(HomePageFragment home, Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static List<?> items(RecyclerView list) {
        // Assumes the list's adapter is a MultiTypeAdapter, and the cast throws otherwise. The
        // waitFor lambdas call this each time they poll, so every check reads the adapter's items
        // afresh.
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    static long count(List<?> items, Class<?> type) {
        // Uses isInstance, so subclasses of type are counted as well.
        return items.stream().filter(type::isInstance).count();
    }

    @Test
    public void recommendShowsBannerFeedsUsersAndTopicsAndOpensThem() throws Exception {
        JsonArray feeds = server.store().list("feeds", "feeds");
        // Eleven copies of the first feed, with ids 900 to 910, give the recommendation more feeds
        // than one page. The first load shows 10 feed cards, a load-more brings the total to 14,
        // and a further load-more reports that loading is finished.
        for (int i = 0; i < 11; i++) {
            JsonObject copy = feeds.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("feedId", 900 + i);
            feeds.add(copy);
        }
        TestSession.signIn(server, "13800000001");
        HomePageFragment home = openHome();
        // Recommend is the pager's second page, and the home opens on it.
        assertEquals(1, home.mViewPager.getCurrentItem());
        HomePageSubPageRecommendFragment recommend = page(home, HomePageSubPageRecommendFragment.class);
        // The row of recommended users is waited for as the sign that the first page of the list
        // has arrived.
        TestServer.waitFor(() -> count(items(recommend.mRecyclerView), HomeFeedRcmdFollowListBean.class) == 1);
        List<?> items = items(recommend.mRecyclerView);
        // String.valueOf(items) is the assertion message, so a failure prints the whole list.
        assertTrue(String.valueOf(items), items.get(0) instanceof HomeRcmdTopBannerBean);
        assertEquals(10, count(items, FeedItemBean.class));

        // load more appends the recommendations not shown yet, then there are no more
        recommend.onLoadmore(recommend.mRefreshLayout);
        TestServer.waitFor(() -> count(items(recommend.mRecyclerView), FeedItemBean.class) == 14);
        // Counting distinct feedIds checks that the load-more did not repeat a card that was
        // already shown.
        assertEquals(14, items(recommend.mRecyclerView).stream().filter(i -> i instanceof FeedItemBean)
                .map(i -> ((FeedItemBean) i).feedId).distinct().count());
        recommend.onLoadmore(recommend.mRefreshLayout);
        TestServer.waitFor(recommend.mRefreshLayout::isLoadmoreFinished);

        // a feed's author opens the user's page
        RecyclerView.ViewHolder row = recommend.mRecyclerView.findViewHolderForAdapterPosition(1);
        // Relies on adapter position 1, the row right after the banner at position 0, being a feed
        // card.
        row.itemView.findViewById(R.id.item_common_feed_dynamic_portrait_iv).performClick();
        // getNextStartedActivity removes the intent from the queue, so the next check sees only
        // later screens.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), next.getComponent().getClassName());

        // the feed itself opens its page, and the row of recommended topics a topic
        FeedCardsTest.tap(row.itemView);
        assertEquals(DynamicDetailActivity.class.getName(), TestSession.nextScreen().getComponent().getClassName());
        // Finds the first row of recommended topics. get() throws NoSuchElementException if the
        // list has no such row.
        int topics = items(recommend.mRecyclerView).indexOf(items(recommend.mRecyclerView).stream()
                .filter(i -> i instanceof HomeFeedRcmdTopicListBean).findFirst().get());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled to the topics row and laid out again before the holder is read.
        recommend.mRecyclerView.scrollToPosition(topics);
        Lists.laidOut(recommend.getView(), R.id.frag_home_page_recommend_rv);
        // The topic cards sit in a RecyclerView nested inside that row, and that inner list needs
        // its own layout pass.
        RecyclerView cards = Lists.laidOut(recommend.mRecyclerView.findViewHolderForAdapterPosition(topics).itemView,
                R.id.recommend_focus_recycler_view);
        cards.getChildAt(0).performClick();
        assertEquals(TopicDetailActivity.class.getName(), TestSession.nextScreen().getComponent().getClassName());

        // a card's follow button follows its topic (502, which user 10001 does not follow yet)
        HomeFeedRcmdTopicBean topic = ((HomeFeedRcmdTopicListBean) items(recommend.mRecyclerView).get(topics)).list.get(1);
        // The second topic in the row is expected to be topic 502.
        assertEquals(502, topic.topicId);
        // After scrolling, the inner list is laid out again through the outer holder, so that its
        // card at position 1 has a view holder.
        cards.scrollToPosition(1);
        Lists.laidOut(recommend.mRecyclerView.findViewHolderForAdapterPosition(topics).itemView, R.id.recommend_focus_recycler_view)
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recommend_topic_item_follow_iv).performClick();
        TestServer.waitFor(() -> server.store().filter(server.store().list("topics", "topics"), "topicId", "502")
                .get(0).getAsJsonArray("followers").toString().contains("10001"));
        assertTrue(topic.followStatus);
    }

    @Test
    public void followTabListsFollowedUsersFeedsAndLoadsMore() {
        JsonArray feeds = server.store().list("feeds", "feeds");
        JsonObject own = server.store().find(feeds, "userId", "10001");
        // Copies user 10001's own feed 11 times (ids 900 to 910), so the follow tab's first page
        // fills up with 10 rows.
        for (int i = 0; i < 11; i++) {
            JsonObject copy = own.deepCopy();
            copy.addProperty("feedId", 900 + i);
            feeds.add(copy);
        }
        TestSession.signIn(server, "13800000001");
        HomePageFragment home = openHome();
        // Tab 0 opens the follow page.
        home.mTabLayout.getTabAt(0).performClick();
        HomePageFollowFragment follow = page(home, HomePageFollowFragment.class);
        TestServer.waitFor(() -> items(follow.mRecyclerView).size() == 10);

        follow.onLoadmore(follow.mRefreshLayout);
        // the 11 copies, the own feed and the feed of the followed user
        TestServer.waitFor(() -> items(follow.mRecyclerView).size() == 13);
        // No wait is needed here: the list already holds all 13 feeds, so loading has finished.
        assertTrue(follow.mRefreshLayout.isLoadmoreFinished());
    }

    @Test
    public void nearbyAsksForThePlaceThenListsFeedsNearby() {
        Application app = RuntimeEnvironment.getApplication();
        // The coarse-location permission, an enabled network provider and a simulated position in
        // Shanghai (121.47, 31.23) let the nearby page read the device's location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(121.47);
        here.setLatitude(31.23);
        shadowOf(locationManager).simulateLocation(here);
        // besides 401 (in Shanghai, here): a newer feed a few km away, and one in Beijing
        JsonObject near = server.store().list("feeds", "feeds").get(0).getAsJsonObject().deepCopy();
        near.addProperty("feedId", 990);
        near.addProperty("longitude", 121.50);
        near.addProperty("latitude", 31.26);
        near.addProperty("createTime", 1765900000000L);
        JsonObject far = near.deepCopy();
        far.addProperty("feedId", 991);
        far.addProperty("longitude", 116.40);
        far.addProperty("latitude", 39.90);
        server.store().list("feeds", "feeds").add(near);
        server.store().list("feeds", "feeds").add(far);
        // The longitude is set to 0 first, so the assertion below shows that the page itself wrote
        // the simulated position into UserSession.
        UserSession.longitude = 0;
        HomePageFragment home = openHome();
        home.mTabLayout.getTabAt(2).performClick();
        HomePageSubPageNearbyFragment nearby = page(home, HomePageSubPageNearbyFragment.class);
        TestServer.waitFor(() -> !items(nearby.mRecyclerView).isEmpty());
        assertEquals(121.47, UserSession.longitude, 0.001);
        // Feed 991, in Beijing, is left out of the list. The ids are compared as one string, so
        // their order matters.
        assertEquals("[401, 990]", feedIds(nearby));

        // asked from Beijing, the list is the feed there
        UserSession.longitude = 116.40;
        // The refresh sends the coordinates held in UserSession, so setting them to Beijing's
        // makes the answer the Beijing feed alone.
        UserSession.latitude = 39.90;
        nearby.onRefresh(nearby.mRefreshLayout);
        TestServer.waitFor(() -> "[991]".equals(feedIds(nearby)));
    }

    private static String feedIds(HomePageSubPageNearbyFragment nearby) {
        // Casts every row to FeedItemBean, so a row of any other type in the nearby list throws
        // ClassCastException.
        return String.valueOf(items(nearby.mRecyclerView).stream().map(i -> ((FeedItemBean) i).feedId).collect(Collectors.toList()));
    }

    @Test
    public void liveTabListsRoomsAndOpensOne() {
        TestSession.signIn(server, "13800000001");
        HomePageFragment home = openHome();
        // Tab 3 opens the live page.
        home.mTabLayout.getTabAt(3).performClick();
        HomePageLiveFragment live = page(home, HomePageLiveFragment.class);
        TestServer.waitFor(() -> !items(live.mRecyclerView).isEmpty());
        live.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the room opens once the signal socket has joined it
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents started before the
        // room that carry no component are skipped while the test waits. The one-element array
        // lets the lambda keep the intent it found.
        TestServer.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(LivePermissionCheckActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void nearbyWithoutLocationPermissionAsksForItAndLoadsNothing() {
        HomePageFragment home = openHome();
        home.mTabLayout.getTabAt(2).performClick();
        HomePageSubPageNearbyFragment nearby = page(home, HomePageSubPageNearbyFragment.class);
        // No permission is granted in this test. Idling the main looper for two seconds lets
        // delayed work run before the permission layout and the empty list are checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(android.view.View.VISIBLE, nearby.mStartLocationPermissionLayout.getVisibility());
        assertTrue(items(nearby.mRecyclerView).isEmpty());
    }
}
