/*
 * Drives the feed detail screen against a RoomServer signed in by setUp and stopped in tearDown
 * after the main looper is idled. Helpers type into the comment popup, read the list rows from
 * under the header wrapper, and tap a named swipe-menu action on the row of a given comment
 * author. Another helper opens the feed's "more" menu and taps its last entry. Tests comment,
 * reply and delete as a newly signed-up user while checking the store's comments for feed 401.
 * They also delete the signed-in user's feed 402 and see the screen finish, and report feed 401,
 * which another user wrote.
 */
package com.dravenix.lookface.ui.dynamic;

import static com.dravenix.lookface.ui.Lists.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.ui.room.chat.report.ReportActivity;
import com.dravenix.lookface.ui.dynamic.bean.DynamicDetailCommentListBean;
import com.dravenix.lookface.user.TestSignIn;
import com.dravenix.lookface.user.UserSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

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
     * This returns the stored comments whose feedId matches, in store order, so an index below
     * refers to the order in which comments were added.
     */
    private List<JsonObject> comments(String feedId) {
        return stand.server.store().filter(stand.server.store().list("comments", "comments"), "feedId", feedId);
    }

    /** Types in the comment box the screen opened and sends it. */
    private static void send(String text) {
        // The latest popup is the comment box that the last tap opened, so send must follow that
        // tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_text)).setText(text);
        popup.getContentView().findViewById(R.id.btnSend).performClick();
    }

    /** The app drops a second tap within 300 ms of the last (CommonUtils.isFastClick). */
    private static void afterDoubleTapGuard() {
        try {
            // 350 ms clears the 300 ms window by 50 ms of wall-clock time.
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static ListAdapter rows(DynamicDetailActivity activity) {
        // Unwrapping the header adapter makes row indexes match getItem and getView without
        // counting header views.
        return ((HeaderViewListAdapter) activity.mListView.getAdapter()).getWrappedAdapter();
    }

    /** Taps the swipe-menu action of that title on the comment row written by that user. */
    private static void menuAction(DynamicDetailActivity activity, long userId, String title) {
        ListAdapter rows = rows(activity);
        // Only CommentReplyBean rows are checked, and the first row whose author matches is used.
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItem(i);
            if (item instanceof DynamicDetailCommentListBean.CommentReplyBean
                    && ((DynamicDetailCommentListBean.CommentReplyBean) item).getCommentUserId() == userId) {
                // A fresh view is made for that row with getView(i, null, ...), and the click goes
                // to the titled text's parent rather than to the text itself.
                View action = find((ViewGroup) rows.getView(i, null, activity.mListView), title);
                ((View) action.getParent()).performClick();
                return;
            }
        }
        // No matching row fails the test with that user's id.
        throw new AssertionError("no comment of " + userId);
    }

    /**
     * This is a depth-first search for the first TextView whose text equals the title; it returns
     * null when none matches.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            View found = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void feedPageCommentsRepliesAndDeletesOwnComments() {
        // as a new user (signed up with a new mobile)
        TestSignIn.signOut();
        // The new mobile number signs up a user with no comments yet on feed 401.
        stand.signIn("13900000017");
        ActivityNavigator.openDynamicDetail(RuntimeEnvironment.getApplication(), 401L, false, -1L);
        DynamicDetailActivity activity = RoomServer.next(DynamicDetailActivity.class);
        // Feed 401 starts with two comment rows from the store.
        TestServer.waitFor(() -> rows(activity).getCount() == 2);

        activity.mInputAreaRl.performClick();
        send("Seen it twice");
        // The wait needs both the store and the list to reach three, so the new comment is both
        // saved and shown.
        TestServer.waitFor(() -> comments("401").size() == 3 && rows(activity).getCount() == 3);

        // The guard keeps the reply action's tap from being dropped as a fast click after the
        // send.
        afterDoubleTapGuard();
        menuAction(activity, 10003L, "回复");
        send("Me too");
        TestServer.waitFor(() -> comments("401").size() == 4);
        // The fourth stored comment is the reply, and it records 10003 as the user replied to.
        assertEquals(10003L, comments("401").get(3).get("repliedUserId").getAsLong());

        // The delete action on the signed-in user's own comment opens a confirm dialog, whose
        // positive button is tapped next.
        menuAction(activity, UserSession.getInstance().getUserId(), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_tv).performClick();
        TestServer.waitFor(() -> comments("401").size() == 3);

        // the feed opened again lists the comments, the new user's reply among them
        ActivityNavigator.openDynamicDetail(RuntimeEnvironment.getApplication(), 401L, false, -1L);
        DynamicDetailActivity again = RoomServer.next(DynamicDetailActivity.class);
        // Reopening shows three rows, loaded from the server rather than from the first screen's
        // list.
        TestServer.waitFor(() -> rows(again).getCount() == 3);
    }

    /** Opens the feed's menu (the "more" icon of the feed at the top) and taps its last action. */
    private static void feedMenuLastAction(DynamicDetailActivity activity) {
        RecyclerView feed = laidOut(activity.getWindow().getDecorView(), R.id.activity_dynamic_detail_rv);
        // Adapter position 0 is the feed itself; laying out first gives it a view holder.
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_common_feed_dynamic_more_iv).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The third dislike row is the menu's last action, which deletes or reports depending on
        // whose feed it is.
        menu.getContentView().findViewById(R.id.home_feed_dislike_item3_tv).performClick();
    }

    @Test
    public void ownFeedIsDeletedFromItsMenu() {
        ActivityNavigator.openDynamicDetail(RuntimeEnvironment.getApplication(), 402L, false, -1L);
        DynamicDetailActivity own = RoomServer.next(DynamicDetailActivity.class);
        // The feed list shows its single feed item before its menu is opened.
        TestServer.waitFor(() -> ((RecyclerView) own.findViewById(R.id.activity_dynamic_detail_rv)).getAdapter().getItemCount() == 1);
        feedMenuLastAction(own);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_tv).performClick();
        // The wait ends when feed 402 is gone from the store.
        TestServer.waitFor(() -> stand.server.store().find(stand.server.store().list("feeds", "feeds"), "feedId", "402") == null);
        // Deleting its own feed makes the screen finish.
        assertTrue(own.isFinishing());
    }

    /** On another user's feed the menu offers reporting it (the screen shows no dislike rows). */
    @Test
    public void anotherUsersFeedIsReportedFromItsMenu() {
        ActivityNavigator.openDynamicDetail(RuntimeEnvironment.getApplication(), 401L, false, -1L);
        DynamicDetailActivity other = RoomServer.next(DynamicDetailActivity.class);
        TestServer.waitFor(() -> ((RecyclerView) other.findViewById(R.id.activity_dynamic_detail_rv)).getAdapter().getItemCount() == 1);
        feedMenuLastAction(other);
        // The last action on feed 401 starts the report screen rather than showing a dialog.
        android.content.Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
    }
}
