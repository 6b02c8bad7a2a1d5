/*
 * Drives the main screen's mine tab under Robolectric against a stub server that setUp starts and
 * tearDown stops for each test. Each test signs in, starts MainActivity from the intent
 * ActivityNavigator queues for tab 4, and looks up MyInfoFragment by its class-name tag. It then
 * checks what the tab shows, which screen each tapped entry launches, and how the feed page asks
 * for more. Launched screens are read back as intents through TestSession, so the screens queued
 * during startup are discarded before any tap is judged.
 */
package com.dravenix.lookface.ui.home.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.personal.friends.funs.MyFansActivity;
import com.dravenix.lookface.ui.personal.my.activity.MyInterestActivity;
import com.dravenix.lookface.ui.personal.my.activity.MySettingsActivity;
import com.dravenix.lookface.ui.personal.my.fragment.MyTabFeedListFragment;
import com.dravenix.lookface.user.TestSession;

import java.util.List;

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
public class MyInfoFragmentTest {

    /**
     * Stub backend that holds the seeded users and feeds; a new one serves each test, so changes
     * made in one test don't reach the next.
     */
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
     * Reduces the next started screen to its class name, or null when nothing was started, so a
     * test can compare a launch against an Activity class name.
     */
    private static String nextScreen() {
        Intent next = TestSession.nextScreen();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsEntries() {
        TestSession.signIn(server, "13800000001");
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openMainTab(app, 4);
        // The activity is built from the intent that openMainTab started, not a bare one, so
        // MainActivity receives the tab index it would get in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MyInfoFragment mine = (MyInfoFragment) main.getSupportFragmentManager().findFragmentByTag(MyInfoFragment.class.getName());
        // The name and counts load asynchronously, so the test polls until the signed-in seed
        // user's name is bound.
        TestServer.waitFor(() -> mine.mNameTv.getText().toString().equals("Lin"));
        // 10001 follows 10002 and is followed by 10002 and 10003 in the seed
        TestServer.waitFor(() -> mine.mFollowersTv.getText().toString().contains("2"));
        // The mine tab's pager holds three pages; the feed test below uses the one at index 1.
        assertEquals(3, mine.mViewPager.getAdapter().getCount());
        // Each call takes one queued screen; the loop ends once none are left, so the next
        // assertion sees only what the click opened.
        while (nextScreen() != null) {
            // the screens the start opened
        }

        mine.getView().findViewById(R.id.frag_my_info_setting_iv).performClick();
        assertEquals(MySettingsActivity.class.getName(), nextScreen());
        // Runs the work the click posted on the main thread before the next tap, so one click's
        // launch can't be mixed up with the next one's.
        shadowOf(Looper.getMainLooper()).idle();
        mine.getView().findViewById(R.id.view_my_home_base_fans_lla).performClick();
        assertEquals(MyFansActivity.class.getName(), nextScreen());
        shadowOf(Looper.getMainLooper()).idle();
        mine.getView().findViewById(R.id.view_my_home_base_follow_lla).performClick();
        assertEquals(MyInterestActivity.class.getName(), nextScreen());
    }

    @Test
    public void fansAndFollowsWaitForTheUserWhoseLoadFailed() {
        TestSession.signIn(server, "13800000001");
        // Makes the current-user lookup throw, so the fragment never gets a user to pass to the
        // fans or follows screens.
        server.on("/getuser/getcurrentuserinfo.api", r -> {
            throw new IllegalStateException("the user service is down");
        });
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openMainTab(app, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MyInfoFragment mine = (MyInfoFragment) main.getSupportFragmentManager().findFragmentByTag(MyInfoFragment.class.getName());
        while (nextScreen() != null) {
            // the screens the start opened
        }
        mine.getView().findViewById(R.id.view_my_home_base_fans_lla).performClick();
        mine.getView().findViewById(R.id.view_my_home_base_follow_lla).performClick();
        // With no user loaded, neither tap may start a screen, so the queue stays empty.
        assertNull(nextScreen());
    }

    @Test
    public void theFeedTabAsksForPageTwoAfterTheLastFeedOfPageOne() {
        TestSession.signIn(server, "13800000001");
        // The returned array is filled when page two is requested, with the stamp that request
        // carried; its first slot is compared at the end.
        String[] asked = TestSession.recordPageTwoStamp(server, "402");
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openMainTab(app, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MyInfoFragment mine = (MyInfoFragment) main.getSupportFragmentManager().findFragmentByTag(MyInfoFragment.class.getName());
        // Selects page 1 of the pager so its feed fragment is created and starts loading.
        mine.mTablayout.getTabAt(1).performClick();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
        // the only way to reach page 1's fragment from outside.
        MyTabFeedListFragment feedTab = (MyTabFeedListFragment) mine.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + mine.mViewPager.getId() + ":1");
        // This is the adapter's own item list, so the waits below watch it grow as pages arrive.
        List<?> items = ((MultiTypeAdapter) ((RecyclerView) feedTab.getScrollableView()).getAdapter()).getItems();
        TestServer.waitFor(() -> items.size() == 10);
        // Page one holds ten feeds; asking for more should fetch page two, which here adds one
        // item, giving eleven.
        feedTab.onLoadmore(null);
        TestServer.waitFor(() -> items.size() == 11);
        // Item 9 is the last feed of page one, so its stamp must be the one page two was requested
        // with.
        assertEquals(((FeedItemBean) items.get(9)).pageStamp, asked[0]);
    }
}
