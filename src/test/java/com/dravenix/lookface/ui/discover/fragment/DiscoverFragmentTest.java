package com.dravenix.lookface.ui.discover.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.dynamic.DynamicDetailActivity;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.user.TestSession;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void discoverTabShowsHeadDataAndHotFeedsRefreshesAndOpensSearch() {
        ActivityNavigator.openMainHome(RuntimeEnvironment.getApplication());
        MainActivity main = RoomServer.next(MainActivity.class);
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.aty_home_navigation)).getChildAt(0);
        ViewGroup item = (ViewGroup) bar.getChildAt(1);
        (item.getChildAt(0).hasOnClickListeners() ? item.getChildAt(0) : item).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView feeds = main.findViewById(R.id.frag_discover_feed_recyclerview);
        TextView left = main.findViewById(R.id.ayout_discover_header_enter_left_title_tv);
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
        assertEquals(".ui.search.SearchActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName());
    }
}
