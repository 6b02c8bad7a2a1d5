/*
 * Robolectric tests of a user's interest lists and of another user's fans list, each signed in
 * against a fresh StubServer. A test opens a screen through ActivityNavigator and builds the
 * activity from the intent the navigator started. It then polls with TestServer.waitFor until the
 * lists fill from the server's seed data.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.personal.friends.funs.MyFansActivity;
import com.dravenix.lookface.user.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyInterestActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
        // Signing in before every test means each screen loads as that signed-in user.
        TestSession.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        TestSession.stopServer(server);
    }

    /**
     * Zero while no adapter is set, so waitFor can poll before the list has loaded without failing
     * on a null adapter.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void interestsListTheFollowedUsersAndFilms() {
        Application app = RuntimeEnvironment.getApplication();
        // Passes ordinal() because the navigator takes the viewer type as an int.
        ActivityNavigator.openMyInterest(app, MyInterestActivity.ViewerType.MySelf.ordinal(), 10001);
        MyInterestActivity interests = Robolectric.buildActivity(MyInterestActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Fragment 0 is the followed-users page; the films page is read as index 1 only after its
        // tab is clicked.
        Fragment users = interests.getSupportFragmentManager().getFragments().get(0);
        RecyclerView userList = users.getView().findViewById(R.id.frag_interest_user_rv);
        // 10001 follows 10002 in the seed
        TestServer.waitFor(() -> rows(userList) == 1);

        interests.mTab.getTabAt(1).performClick();
        Fragment films = interests.getSupportFragmentManager().getFragments().get(1);
        RecyclerView filmList = films.getView().findViewById(R.id.frag_interest_movie_rv);
        // and film 201
        TestServer.waitFor(() -> rows(filmList) == 1);
    }

    @Test
    public void anotherUsersFansOpenFromTheirPage() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openPersonalHomePage(app, 10002);
        PersonalHomePageActivity page = Robolectric.buildActivity(PersonalHomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Tapping the fans area of 10002's page starts MyFansActivity, whose intent is taken next.
        page.findViewById(R.id.view_personal_detail_base_fans_lla).performClick();
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = fans.findViewById(R.id.my_funs_xrv);
        // 10002's only follower is 10001 (the list adds its header and footer rows)
        TestServer.waitFor(() -> rows(list) > 0);
        // The exact count is checked in the store, since the list's item count also includes
        // header and footer rows: one follows record has followId "10002".
        assertEquals(1, server.store().filter(server.store().list("users", "follows"), "followId", "10002").size());
    }
}
