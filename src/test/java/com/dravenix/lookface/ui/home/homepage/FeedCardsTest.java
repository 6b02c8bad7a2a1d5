package com.dravenix.lookface.ui.home.homepage;

import static com.dravenix.lookface.ui.home.homepage.HomePageFragmentTest.count;
import static com.dravenix.lookface.ui.home.homepage.HomePageFragmentTest.items;
import static com.dravenix.lookface.ui.home.homepage.HomePageFragmentTest.openHome;
import static com.dravenix.lookface.ui.home.homepage.HomePageFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.topic.TopicDetailActivity;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/**
 * The feed cards of ui.common (FeedItemBinder, FeedActionHandler) in the home page's recommendations, the list that
 * shows all their actions. The main screen is built signed out, as the app starts for a new user: for a signed-in
 * user it opens the IM database (SQLite), which no test opens. The user then signs in (TestSession: the login's
 * request and answer, without the login screen's event, which opens that database) and pulls the list to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCardsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.stopServer(server);
    }

    @Test
    public void theBannerAdOpensItsLink() {
        server.store().find(server.store().list("app", "ads"), "adId", "2").addProperty("adLink", "mtlf://scheme?p=topicdetail&topicid=501");
        HomePageSubPageRecommendFragment recommend = recommendations();
        RecyclerView list = Lists.laidOut(recommend.getView(), R.id.frag_home_page_recommend_rv);
        list.getChildAt(0).findViewById(R.id.item_common_banner_ad_iv).performClick();
        assertEquals(TopicDetailActivity.class.getName(), TestSession.nextScreen().getComponent().getClassName());
    }

    /** User 10003 likes a card of 10001, follows 10002 from a card of theirs, and dislikes the content of the first. */
    @Test
    public void aCardIsLikedAnAuthorFollowedAndACardDisliked() throws Exception {
        HomePageSubPageRecommendFragment recommend = signedIn("13800000003");
        card(recommend, 402).findViewById(R.id.item_common_feed_dynamic_praise_iv).performClick();
        TestServer.waitFor(() -> feed(402).getAsJsonArray("praisedBy").toString().contains("10003"));
        assertTrue(card(recommend, 402).findViewById(R.id.item_common_feed_dynamic_praise_iv).isSelected());
        // 10003 follows 10001 but not 10002
        assertEquals(View.GONE, card(recommend, 402).findViewById(R.id.item_common_feed_dynamic_follow_iv).getVisibility());
        View follow = card(recommend, 401).findViewById(R.id.item_common_feed_dynamic_follow_iv);
        assertEquals(View.VISIBLE, follow.getVisibility());
        tap(follow);
        assertEquals(View.GONE, follow.getVisibility());
        TestServer.waitFor(() -> follows(10003, 10002));

        long before = count(items(recommend.mRecyclerView), FeedItemBean.class);
        tap(card(recommend, 402).findViewById(R.id.item_common_feed_dynamic_more_iv));
        TextView content = menu().findViewById(R.id.home_feed_dislike_item1_tv);
        assertEquals(View.VISIBLE, content.getVisibility());
        content.performClick();
        assertEquals(before - 1, count(items(recommend.mRecyclerView), FeedItemBean.class));
        TestServer.waitFor(() -> server.store().list("feeds", "dislikes").toString().contains("\"feedId\":402"));
    }

    /** On one's own card the menu offers only deleting, which asks first. */
    @Test
    public void theOwnCardIsDeletedAfterConfirming() {
        HomePageSubPageRecommendFragment recommend = signedIn("13800000003");
        card(recommend, 403).findViewById(R.id.item_common_feed_dynamic_more_iv).performClick();
        View menu = menu();
        assertEquals(View.GONE, menu.findViewById(R.id.home_feed_dislike_item1_tv).getVisibility());
        menu.findViewById(R.id.home_feed_dislike_item3_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_tv).performClick();
        assertEquals(5, count(items(recommend.mRecyclerView), FeedItemBean.class));
        TestServer.waitFor(() -> feed(403) == null);
    }

    /** A card whose author has no name yet shows the feed's text alone. */
    @Test
    public void aCardOfAnAuthorWithoutANameShowsItsText() {
        server.store().user(10002).remove("nickname");
        TextView text = card(recommendations(), 401).findViewById(R.id.item_common_feed_dynamic_review_content_tv);
        assertEquals("Saw The River Road tonight, the last scene stays with you.", text.getText().toString());
    }

    private static HomePageSubPageRecommendFragment recommendations() {
        HomePageSubPageRecommendFragment recommend = page(openHome(), HomePageSubPageRecommendFragment.class);
        TestServer.waitFor(() -> count(items(recommend.mRecyclerView), FeedItemBean.class) == 3);
        return recommend;
    }

    private HomePageSubPageRecommendFragment signedIn(String mobile) {
        HomePageSubPageRecommendFragment recommend = recommendations();
        TestSession.signIn(server, mobile);
        // the refreshed cards come on top, as the signed-in user sees them
        recommend.onRefresh(recommend.mRefreshLayout);
        TestServer.waitFor(() -> count(items(recommend.mRecyclerView), FeedItemBean.class) == 6);
        return recommend;
    }

    /** The first card of the feed in the list, laid out. */
    private static View card(HomePageSubPageRecommendFragment recommend, long feedId) {
        RecyclerView list = Lists.laidOut(recommend.getView(), R.id.frag_home_page_recommend_rv);
        List<?> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof FeedItemBean && ((FeedItemBean) items.get(i)).feedId == feedId) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no card of feed " + feedId);
    }

    /** A tap after a pause: the cards drop one that comes within 600 ms of the tap before (CommonUtils.isFastClick). */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(650);
        view.performClick();
    }

    private static View menu() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private JsonObject feed(long feedId) {
        return server.store().find(server.store().list("feeds", "feeds"), "feedId", String.valueOf(feedId));
    }

    private boolean follows(long userId, long followId) {
        for (JsonElement f : server.store().list("users", "follows")) {
            if (f.getAsJsonObject().get("userId").getAsLong() == userId && f.getAsJsonObject().get("followId").getAsLong() == followId) {
                return true;
            }
        }
        return false;
    }
}
