/*
 * Robolectric tests that open film 202's page against a per-test stub server signed in as a test
 * user, drive its views and check both the screen and the lists the server stores. Each test seeds
 * or rewires the server first, opens the page through ActivityNavigator and takes the started
 * activity from RoomServer.next. Network answers arrive off the main thread, so every check on the
 * screen goes through TestServer.waitFor rather than asserting at once. One test also holds two
 * server routes on latches so that a review-list answer for no film arrives after the film's own
 * list.
 */
package com.dravenix.lookface.ui.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import android.view.View;

import com.dravenix.lookface.share.ShareDialog;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.film.fragment.FilmCommentFragment;
import com.dravenix.lookface.ui.film.fragment.FilmDynamicFragment;
import com.dravenix.lookface.ui.player.VideoRecommendListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dravenix.lookface.ui.room.RoomServer;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FilmDetailActivityTest {

    /**
     * Stub server with a signed-in user; setUp makes a new one for each test, so seeded feeds and
     * votes never carry over between tests.
     */
    private RoomServer stand;

    @Before
    public void setUp() throws Exception {
        stand = new RoomServer().signIn("13800000003");
    }

    @After
    public void tearDown() throws Exception {
        // Runs what is still queued on the main thread while the server is up, so late callbacks
        // are not left to run after stop.
        shadowOf(Looper.getMainLooper()).idle();
        stand.stop();
    }

    /**
     * Takes the next activity start the shadow application recorded; each call consumes one, so
     * two calls in a row read two different starts, and it gives null when none is left.
     */
    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Bounded wait for a server handler thread: the result of await is ignored, so a latch never
     * counted down only delays the answer by ten seconds instead of failing; an interrupt becomes
     * an AssertionError.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void filmPageShowsTheFilmAndItsCastAndActsOnIt() {
        // Feed 402 is deep-copied so the stored original is left unchanged; the copy, given id 990
        // and feedType 4, gives the film a review to list.
        JsonObject review = stand.server.store().find(stand.server.store().list("feeds", "feeds"), "feedId", "402").deepCopy();
        review.addProperty("feedId", 990);
        review.addProperty("feedType", 4);
        stand.server.store().list("feeds", "feeds").add(review);
        // the review tab asks for its list before the film is known, and that answer comes after the film's own
        Map<String, StubServer.Route> routes = ReflectionHelpers.getField(stand.server, "routes");
        StubServer.Route filmDetail = routes.get("/movie/detail.api");
        StubServer.Route reviewList = routes.get("/movie/review/list.api");
        CountDownLatch listAsked = new CountDownLatch(1);
        CountDownLatch filmListed = new CountDownLatch(1);
        // The film's details are held until a review list has been asked for without movieId 202,
        // so that early request is certain to be in flight first.
        stand.server.on("/movie/detail.api", r -> {
            await(listAsked);
            return filmDetail.handle(r);
        });
        // Only the early request (any movieId but 202) is held, until filmListed is counted down;
        // the film's own review list is answered at once.
        stand.server.on("/movie/review/list.api", r -> {
            if (!"202".equals(r.param("movieId"))) {
                listAsked.countDown();
                await(filmListed);
            }
            return reviewList.handle(r);
        });
        ActivityNavigator.openFilmDetail(RuntimeEnvironment.getApplication(), "202");
        FilmDetailActivity activity = RoomServer.next(FilmDetailActivity.class);
        TestServer.waitFor(() -> "Night Train".equals(activity.mFilmNameCn.getText().toString()));
        // The page has three tabs; index 1 is used below as the review tab.
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        RecyclerView cast = activity.findViewById(R.id.film_detail_introduction_actor_recommend);
        RecyclerView similar = activity.findViewById(R.id.film_detail_introduction_related_movies);
        TestServer.waitFor(() -> cast.getAdapter().getItemCount() > 0 && similar.getAdapter().getItemCount() > 0);
        // the feed tab lists the film's feeds, the review tab its reviews
        View decor = activity.getWindow().getDecorView();
        TestServer.waitFor(() -> Lists.laidOut(decor, R.id.frag_filmdetail_dynamic_grid_recyclerView).getAdapter().getItemCount() > 0);
        // a feed of the grid (a video) opens the video list
        Lists.laidOut(decor, R.id.frag_filmdetail_dynamic_grid_recyclerView).findViewById(R.id.item_feed_img_one_iv).performClick();
        assertEquals(VideoRecommendListActivity.class.getName(), nextIntent().getComponent().getClassName());
        activity.mViewPager.setCurrentItem(1);
        View reviews = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FilmCommentFragment).findFirst().get().getView();
        TestServer.waitFor(() -> Lists.laidOut(reviews, R.id.frag_filmdetail_dynamic_feed_recyclerView).getAdapter().getItemCount() > 0);
        // Releases the early review-list answer; once OkHttp has no calls running, the list must
        // still have items, so the late answer has not emptied the film's reviews.
        filmListed.countDown();
        OkHttpClient client = ReflectionHelpers.getField(NetworkManager.getInstance(), "mClient");
        TestServer.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        assertTrue(Lists.laidOut(reviews, R.id.frag_filmdetail_dynamic_feed_recyclerView).getAdapter().getItemCount() > 0);

        activity.mRecommendView.performClick();
        TestServer.waitFor(() -> activity.mRecommendIconView.isSelected());
        // A single tap stores exactly one recommend record for this user.
        assertEquals(1, stand.server.store().list("films", "recommends").size());

        // The follow button is enabled only once its data has loaded, so clicking earlier would do
        // nothing.
        TestServer.waitFor(() -> activity.mFollowView.isEnabled());
        activity.mFollowView.performClick();
        TestServer.waitFor(() -> stand.server.store().list("feeds", "twitterFollows").size() > 0);

        assertEquals(View.VISIBLE, activity.mBuyTicketView.getVisibility());
        activity.mBuyTicketView.performClick();
        Intent ticket = nextIntent();
        // The URL doubles as the failure message, so a wrong link shows in the test report.
        assertTrue(ticket.getStringExtra("url"), ticket.getStringExtra("url").contains("/movie/202/"));

        // the film's group: asked to join, then its chat opens
        TestServer.waitFor(() -> activity.mTitleView.getText().length() > 0);
        activity.mTitleView.performClick();
        // The join question is a two-button dialog; its positive button accepts, and the chat
        // screen should then start.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonTwoButtonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_tv).performClick();
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.dravenix.lookface.ui.im.IMChatActivity", nextIntent().getComponent().getClassName());
    }

    @Test
    public void filmIsUnrecommendedThenTheChoiceIsTakenBackAfterAskingAndTheFilmIsShared() {
        ActivityNavigator.openFilmDetail(RuntimeEnvironment.getApplication(), "202");
        FilmDetailActivity activity = RoomServer.next(FilmDetailActivity.class);
        TestServer.waitFor(() -> "Night Train".equals(activity.mFilmNameCn.getText().toString()));
        activity.mNotRecommendView.performClick();
        TestServer.waitFor(() -> activity.mNotRecommendIconView.isSelected());
        // In the stored record, recommendStatus 2 marks the film as not recommended and 0 marks no
        // choice.
        assertEquals(2, stand.server.store().list("films", "recommends").get(0).getAsJsonObject().get("recommendStatus").getAsInt());

        // a second tap asks before taking the choice back
        activity.mNotRecommendView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_tv).performClick();
        TestServer.waitFor(() -> !activity.mNotRecommendIconView.isSelected());
        assertEquals(0, stand.server.store().list("films", "recommends").get(0).getAsJsonObject().get("recommendStatus").getAsInt());

        // the share is the film's, though a feed has the film's id too
        JsonObject feed = stand.server.store().find(stand.server.store().list("feeds", "feeds"), "feedId", "401").deepCopy();
        // Feed id 202 equals the film's id, so a share that looked the id up among feeds would get
        // this feed's title rather than the film's name.
        feed.addProperty("feedId", 202);
        stand.server.store().list("feeds", "feeds").add(feed);
        // A fake QQ package is installed so the share dialog takes the QQ path instead of
        // reporting that the app is missing.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        activity.mShareView.performClick();
        TestServer.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialog));
        ShareDialog share = (ShareDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareDialog).findFirst().get();
        share.getDialog().getWindow().getDecorView().findViewById(R.id.layout_share_qq_ll).performClick();
        assertEquals("Night Train", ShareSDK.getPlatform(QQ.NAME).getLastShareParams().get("title"));
    }

    @Test
    public void aFirstRecommendationAddsItsVoteToTheCountOnTheButton() {
        // a thousand others recommend the film, so its button shows the count
        JsonArray votes = stand.server.store().list("films", "recommends");
        // User ids 20000 to 20999 each store recommendStatus 1 for film 202, so the count starts
        // at "1000" and this user's tap must make it "1001".
        for (int i = 0; i < 1000; i++) {
            votes.add(new Gson().fromJson("{\"userId\": " + (20000 + i) + ", \"movieId\": 202, \"recommendStatus\": 1}", JsonObject.class));
        }
        ActivityNavigator.openFilmDetail(RuntimeEnvironment.getApplication(), "202");
        FilmDetailActivity activity = RoomServer.next(FilmDetailActivity.class);
        TestServer.waitFor(() -> "1000".equals(activity.mRecommendCountView.getText().toString()));
        activity.mRecommendView.performClick();
        TestServer.waitFor(() -> activity.mRecommendIconView.isSelected());
        assertEquals("1001", activity.mRecommendCountView.getText().toString());
    }

    @Test
    public void aGridRowLoadedAfterAShortRowOpensItsOwnFeed() {
        // eleven videos of the film: a first page of ten (rows of 3, 3, 3 and 1), then one more
        JsonObject video = stand.server.store().find(stand.server.store().list("feeds", "feeds"), "feedId", "402");
        // With feed 402 and copies 900 to 909 the film has eleven videos; the first page of ten
        // fills four grid rows (3 + 3 + 3 + 1).
        for (int i = 0; i < 10; i++) {
            JsonObject copy = video.deepCopy();
            copy.addProperty("feedId", 900 + i);
            stand.server.store().list("feeds", "feeds").add(copy);
        }
        ActivityNavigator.openFilmDetail(RuntimeEnvironment.getApplication(), "202");
        FilmDetailActivity activity = RoomServer.next(FilmDetailActivity.class);
        View decor = activity.getWindow().getDecorView();
        TestServer.waitFor(() -> Lists.laidOut(decor, R.id.frag_filmdetail_dynamic_grid_recyclerView).getAdapter().getItemCount() == 4);
        FilmDynamicFragment feeds = (FilmDynamicFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FilmDynamicFragment).findFirst().get();
        // The load-more handler is called directly with the page's refresh layout, which stands in
        // for scrolling to the end.
        feeds.onLoadmore((RefreshLayout) decor.findViewById(R.id.frag_filmdetail_dynamic_grid_srl));
        // The eleventh video opens a fifth row (adapter position 4) instead of filling the short
        // fourth row.
        TestServer.waitFor(() -> Lists.laidOut(decor, R.id.frag_filmdetail_dynamic_grid_recyclerView).getAdapter().getItemCount() == 5);
        Lists.laidOut(decor, R.id.frag_filmdetail_dynamic_grid_recyclerView).findViewHolderForAdapterPosition(4).itemView
                .findViewById(R.id.item_feed_img_one_iv).performClick();
        // The test expects feed 909 in that fifth row; its click must carry that id, not an id
        // from the short row above it.
        assertEquals(909, nextIntent().getLongExtra("feed_id", 0));
    }
}
