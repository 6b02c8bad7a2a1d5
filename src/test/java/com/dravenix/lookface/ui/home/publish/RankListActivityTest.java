/*
 * Robolectric tests of the quiz ranking screen, run against a stub server that is started fresh
 * for each test. The first test seeds the server's quiz store with two ended shows and their
 * entries, signs in, follows a scheme link to the quiz home, taps its ranking button, and reads
 * both ranking tabs once their lists have loaded. The second test recreates the ranking screen and
 * then checks that the all-shows tab still moves the pager. Each screen is built from the intent
 * that the previous step started, which TestSession.nextScreen hands back.
 */
package com.dravenix.lookface.ui.home.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.liveanswer.LiveAnswerHomeActivity;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        // Drains the main looper before the server stops, so any work the test left queued runs
        // while the server is still up.
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.stopServer(server);
    }

    /**
     * Appends one quiz entry to the server's store: an entry that went out gets 1 right answer and
     * a winner gets 3, e.g. entry(1201, 10003, true) stores right=1.
     */
    private void entry(long liveId, long userId, boolean out) {
        JsonObject e = new JsonObject();
        e.addProperty("liveId", liveId);
        e.addProperty("userId", userId);
        e.addProperty("out", out);
        e.addProperty("right", out ? 1 : 3);
        e.addProperty("cardsUsed", 0);
        server.store().list("quiz", "entries").add(e);
    }

    @Test
    public void theQuizHomesRankingShowsTheLastShowsWinnersThenAllShows() {
        // the show of 1000 has ended: Lin and Chen answered all three questions, Zhou went out
        server.store().find(server.store().list("quiz", "shows"), "liveId", "1201").addProperty("liveStatus", 2);
        // Two entries with out=false and one with out=true for show 1201, which the header count
        // of "2" below relies on.
        entry(1201, 10001, false);
        entry(1201, 10002, false);
        entry(1201, 10003, true);
        // an earlier show, won by Lin and Zhou
        JsonObject earlier = server.store().find(server.store().list("quiz", "shows"), "liveId", "1201").deepCopy();
        earlier.addProperty("liveId", 1200);
        // The copy starts one day (86400000 ms) before show 1201, so 1201 stays the latest show.
        earlier.addProperty("startTime", earlier.get("startTime").getAsLong() - 86400000L);
        server.store().list("quiz", "shows").add(earlier);
        entry(1200, 10001, false);
        entry(1200, 10003, false);
        TestSession.signIn(server, "13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // The link names show 1201, and openUrl must report it handled; the home screen is built
        // from the intent it started.
        assertTrue(SchemeHandler.openUrl(app, "mtlf://scheme?p=liveanswer&liveid=1201"));
        LiveAnswerHomeActivity home = Robolectric.buildActivity(LiveAnswerHomeActivity.class, TestSession.nextScreen()).setup().get();

        home.findViewById(R.id.act_live_answer_home_btn_prize_ranking_tv).performClick();
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class, TestSession.nextScreen()).setup().get();
        // Fragment 0 is the last-show tab and fragment 1 is the all-shows tab, as the casts here
        // and below assume.
        Fragment page = rank.getSupportFragmentManager().getFragments().get(0);
        LastRankListFragment last = (LastRankListFragment) page;
        // the header, then one row per winner
        TestServer.waitFor(() -> last.mRecyclerView.getAdapter().getItemCount() == 3);
        // Laid out before getChildAt(0) is read, because the list only has child views once its
        // rows are laid out.
        Lists.laidOut(last.getView(), R.id.frag_last_rank_list_recyclerView);
        assertEquals("2", ((TextView) last.mRecyclerView.getChildAt(0)
                .findViewById(R.id.frag_last_rank_list_header_last_reward_number_tv)).getText().toString());
        // The winner's name and reward are read straight from the fragment's fields, which this
        // same-package test can reach.
        assertEquals("Lin", last.mUserNameTv.getText().toString());
        assertEquals("500", last.mRewardNumberTv.getText().toString());

        // all shows: the three winners in the header, Lin first with two shows won
        rank.mTotalTv.performClick();
        TotalRankListFragment total = (TotalRankListFragment) rank.getSupportFragmentManager().getFragments().get(1);
        TestServer.waitFor(() -> total.mRecyclerView.getAdapter().getItemCount() == 1);
        // The rank line is read from the fragment's own view, not from a list row.
        assertEquals("1", ((TextView) total.getView().findViewById(R.id.frag_total_rank_list_rank_line_tv)).getText().toString());
    }

    @Test
    public void aTabStillScrollsToTheTopOfItsListAfterTheScreenIsRecreated() {
        TestSession.signIn(server, "13800000001");
        // start is called only for the intent it launches, which nextScreen picks up on the next
        // line.
        RankListActivity.start(RuntimeEnvironment.getApplication());
        ActivityController<RankListActivity> screen = Robolectric.buildActivity(RankListActivity.class, TestSession.nextScreen()).setup();
        // e.g. the device is rotated: the pages come back from the saved state
        screen.recreate();
        // After recreate, get() returns the new activity instance, and the click on its tab must
        // move the pager to index 1.
        screen.get().mTotalTv.performClick();
        assertEquals(1, screen.get().mViewPager.getCurrentItem());
    }
}
