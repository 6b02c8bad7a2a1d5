/*
 * Drives the two pages of the main screen's notifications tab (tab 3) under Robolectric against a
 * stub server. Each test first makes another seeded user act through RoomServer, or writes a
 * follow straight into the server's store, and then signs in as user 10001. Each test opens the
 * tab through openNotifications, waits for a page's RecyclerView to fill, and taps parts of
 * individual rows through row. Each tap is judged by the intent it starts, read from TestSession,
 * or by the follow records left in the store.
 */
package com.dravenix.lookface.ui.home.notification.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.actor.ActorDetailActivity;
import com.dravenix.lookface.ui.film.FilmDetailActivity;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        TestSession.stopServer(server);
    }

    /** Opens the notifications tab the way the user does, from the main screen's bottom bar. */
    private NotificationFragment openNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        // Tab index 3 is the notifications tab; the fragment is later found by its class-name tag
        // in MainActivity's fragment manager.
        ActivityNavigator.openMainTab(app, 3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return (NotificationFragment) activity.getSupportFragmentManager().findFragmentByTag(NotificationFragment.class.getName());
    }

    private static String nextScreen() {
        Intent next = TestSession.nextScreen();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Finds the view with the given id inside the row at that adapter position, after
     * Lists.laidOut has the list laid out; findViewHolderForAdapterPosition returns null for a row
     * that isn't laid out, so a missing row fails here with a NullPointerException.
     */
    private static View row(android.support.v7.widget.RecyclerView list, int position, int id) {
        return Lists.laidOut(list, list.getId()).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void aboutMeListsACommentAndAFollowerWhomTheUserFollowsBack() throws Exception {
        // 10003 comments on a feed of 10001
        JSONObject comment = RoomServer.call(server, 10003, "/feed/comment.api?relatedObjId=402&content=Count+me+in").getJSONObject("data");
        TestSession.signIn(server, "13800000001");
        NotificationFragment notifications = openNotifications();
        NotificationAboutMeFragment aboutMe = (NotificationAboutMeFragment) notifications.getChildFragmentManager().getFragments().get(0);
        // Two rows are expected: row 0 is the new comment, row 1 is the seeded follow by 10003.
        TestServer.waitFor(() -> aboutMe.mRecyclerView.getAdapter().getItemCount() == 2);
        // Takes the one screen started while the tab opened, so later reads return only what a tap
        // opens.
        nextScreen();

        // Tapping the comment text opens feed 402 with the comment's id in the "commentID" extra;
        // the thumbnail tap below opens the same feed by feedId alone.
        row(aboutMe.mRecyclerView, 0, R.id.item_about_notification_comment_tv).performClick();
        Intent opened = TestSession.nextScreen();
        assertEquals(402L, opened.getLongExtra("feedId", 0));
        assertEquals(comment.getLong("commentId"), opened.getLongExtra("commentID", 0));
        row(aboutMe.mRecyclerView, 0, R.id.item_about_notification_right_iv).performClick();
        assertEquals(402L, TestSession.nextScreen().getLongExtra("feedId", 0));

        View follow = row(aboutMe.mRecyclerView, 1, R.id.item_about_notification_attention_iv);
        // The follow-back icon is shown only because 10001 doesn't yet follow 10003.
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // 10003 followed 10001 in the seed; now 10001 follows back
        TestServer.waitFor(() -> follows(10001, 10003));

        // Tapping the follower's avatar opens that user's home page, checked by its full class
        // name.
        row(aboutMe.mRecyclerView, 1, R.id.item_about_notification_user_iv).performClick();
        assertEquals("com.dravenix.lookface.ui.personal.my.activity.PersonalHomePageActivity", nextScreen());
    }

    /**
     * Reads the server's follow records for userId (stored as a string, hence valueOf) and reports
     * whether any of them has followId set to the other user.
     */
    private boolean follows(long userId, long followId) {
        return server.store().filter(server.store().list("users", "follows"), "userId", String.valueOf(userId)).stream()
                .anyMatch(f -> f.get("followId").getAsLong() == followId);
    }

    @Test
    public void followingListsWhatFollowedUsersDidAndOpensTheFeedCommentFilmAndPerson() throws Exception {
        // The follow is written into the store directly, so 10001 already follows 10003 when the
        // following page loads.
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", 10001);
        follow.addProperty("followId", 10003);
        server.store().list("users", "follows").add(follow);
        // what 10003 does on their phone: follows a film and a film maker, comments on a feed
        RoomServer.call(server, 10003, "/twitter/following.api?relatedType=1&relatedId=202");
        RoomServer.call(server, 10003, "/twitter/following.api?relatedType=2&relatedId=302");
        RoomServer.call(server, 10003, "/feed/comment.api?relatedObjId=401&content=Again");
        TestSession.signIn(server, "13800000001");
        NotificationFragment notifications = openNotifications();
        // Selecting tab 1 creates the following page, the second child fragment, which is why
        // get(1) is used next.
        notifications.mSmartTabLayout.getTabAt(1).performClick();
        NotificationAttentionFragment attention = (NotificationAttentionFragment) notifications.getChildFragmentManager().getFragments().get(1);
        // The page sets its adapter only after its data arrives, so the wait also guards against a
        // null adapter.
        TestServer.waitFor(() -> attention.mRecyclerView.getAdapter() != null && attention.mRecyclerView.getAdapter().getItemCount() > 0);
        nextScreen();
        // Rows come in the reverse of the order 10003 acted: the comment on feed 401 is row 0, the
        // second follow is row 1 and the first follow is row 2.
        row(attention.mRecyclerView, 0, R.id.item_all_notification_right_iv).performClick();
        assertTrue(nextScreen().endsWith("DynamicDetailActivity"));
        row(attention.mRecyclerView, 0, R.id.item_all_notification_comment_tv).performClick();
        Intent comment = TestSession.nextScreen();
        assertTrue(comment.getComponent().getClassName().endsWith("DynamicDetailActivity"));
        assertEquals(401L, comment.getLongExtra("feedId", 0));
        // The comment tap also sets isLocate, while the thumbnail tap above only opens the feed.
        assertTrue(comment.getBooleanExtra("isLocate", false));
        row(attention.mRecyclerView, 1, R.id.item_all_notification_target_name_tv).performClick();
        assertEquals(ActorDetailActivity.class.getName(), nextScreen());
        row(attention.mRecyclerView, 2, R.id.item_all_notification_target_name_tv).performClick();
        assertEquals(FilmDetailActivity.class.getName(), nextScreen());
    }
}
