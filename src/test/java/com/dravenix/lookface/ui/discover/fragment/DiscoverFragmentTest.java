/*
 * Drives the main screen's discover tab against a RoomServer that signs in one user in setUp and
 * is stopped in tearDown after the main looper is idled. discoverTab opens the main home through
 * the navigator, taps the second item of the bottom navigation and idles the looper so the tab's
 * fragment is shown. The first test waits for the header data and hot feeds, opens a feed from its
 * picture, changes the stored header title and refreshes to see it, then taps search. The second
 * empties feed 401's pictures so a refresh shows the error view, puts them back and checks that
 * the retry shows that feed's one picture once.
 */
package com.dravenix.lookface.ui.discover.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.discover.adapter.DiscoverHotFeedAdapter;
import com.dravenix.lookface.ui.dynamic.DynamicDetailActivity;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.user.TestSession;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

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

    /** The main screen with its discover tab tapped. */
    private static MainActivity discoverTab() {
        ActivityNavigator.openMainHome(RuntimeEnvironment.getApplication());
        // RoomServer.next builds the MainActivity from the intent just started, so it gets the
        // navigator's extras.
        MainActivity main = RoomServer.next(MainActivity.class);
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.aty_home_navigation)).getChildAt(0);
        // Index 1 of the navigation bar's first child is the discover item. The click then goes to
        // the item's first child when that child has its own listener, and to the item itself
        // otherwise.
        ViewGroup item = (ViewGroup) bar.getChildAt(1);
        (item.getChildAt(0).hasOnClickListeners() ? item.getChildAt(0) : item).performClick();
        // Idling lets the tab switch and the fragment's first requests start before the test reads
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void discoverTabShowsHeadDataAndHotFeedsRefreshesAndOpensSearch() {
        MainActivity main = discoverTab();
        RecyclerView feeds = main.findViewById(R.id.frag_discover_feed_recyclerview);
        TextView left = main.findViewById(R.id.ayout_discover_header_enter_left_title_tv);
        // The wait needs more than one adapter item and a non-empty left header title, both of
        // which come from the server.
        TestServer.waitFor(() -> feeds.getAdapter().getItemCount() > 1 && left.getText().length() > 0);

        // a picture of the hot grid opens its feed (401, one picture)
        Lists.laidOut(main.getWindow().getDecorView(), R.id.frag_discover_feed_recyclerview)
                .findViewById(R.id.item_discover_feed_img_one_iv).performClick();
        assertEquals(DynamicDetailActivity.class.getName(), TestSession.nextScreen().getComponent().getClassName());

        // a refresh asks again: the changed head data shows
        stand.server.store().list("app", "discover").get(0).getAsJsonObject().addProperty("title", "Tonight's quiz");
        ((SmartRefreshLayout) main.findViewById(R.id.frag_discover_feed_refresh_layout)).autoRefresh();
        TestServer.waitFor(() -> "Tonight's quiz".contentEquals(left.getText()));

        main.findViewById(R.id.frag_discover_title_search_rl).performClick();
        // The short class name is relative to the app's package, hence the leading dot.
        assertEquals(".ui.search.SearchActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName());
    }

    /** A refresh that finds no hot feed shows the error view; its retry shows the hot feed (401, the one with a picture) once. */
    @Test
    public void theRetryAfterAnEmptyRefreshShowsTheHotFeedOnce() {
        MainActivity main = discoverTab();
        RecyclerView feeds = main.findViewById(R.id.frag_discover_feed_recyclerview);
        TestServer.waitFor(() -> feeds.getAdapter().getItemCount() > 1);
        // Feed 401 is the hot feed with one picture, found by id in the store's feed list.
        JsonObject feed = stand.server.store().find(stand.server.store().list("feeds", "feeds"), "feedId", "401");
        // The removed pictures are kept so the same array can be put back before the retry.
        JsonElement pictures = feed.remove("images");
        feed.add("images", new JsonArray());
        ((SmartRefreshLayout) main.findViewById(R.id.frag_discover_feed_refresh_layout)).autoRefresh();
        // This climbs from the list through its parents until one contains the base fragment's
        // state view, which wraps the whole page.
        View page = feeds;
        while (page.findViewById(R.id.m_frag_base_control_fl) == null) {
            page = (View) page.getParent();
        }
        View state = page.findViewById(R.id.m_frag_base_control_fl);
        TestServer.waitFor(() -> state.getVisibility() == View.VISIBLE);
        // Idling one second of looper time lets the refresh close, so the retry tap below is not
        // taken while the refresh is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the picture is back; the retry, tapped once the refresh has closed, asks again
        feed.add("images", pictures);
        // The error layout is a private field of the state view, so it is read by reflection to
        // tap the retry.
        ReflectionHelpers.<View>getField(state, "mErrorLayout").performClick();
        TestServer.waitFor(() -> state.getVisibility() == View.GONE);
        // A list of size 1 means feed 401's single picture is shown once after the retry, not
        // added a second time.
        assertEquals(1, ((DiscoverHotFeedAdapter) feeds.getAdapter()).getData().get(0).list.size());
    }
}
