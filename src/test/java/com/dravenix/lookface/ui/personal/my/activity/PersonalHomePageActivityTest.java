/*
 * Robolectric tests of another user's home page: following, blocking, reporting, sharing, chat,
 * the feed tabs, the video avatar and loading a second page of feeds. Each test starts a fresh
 * StubServer, most sign in, and each opens user 10003's page through open(). open() waits until
 * the name is shown, so the profile has loaded before any click. Results are checked in the
 * server's store through stored() and its lists, in the intents the page starts, or in the dialogs
 * and fragments it shows.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.share.ShareDialog;
import com.dravenix.lookface.ui.Lists;
import com.dravenix.lookface.ui.actor.fragment.ActorBaseFragment;
import com.dravenix.lookface.ui.common.bean.FeedItemBean;
import com.dravenix.lookface.ui.personal.my.fragment.PersonalHomeFeedListFragment;
import com.dravenix.lookface.ui.room.chat.report.ReportActivity;
import com.dravenix.lookface.user.TestSession;
import com.google.gson.JsonArray;
import com.kk.taurus.playerbase.widget.StandardPlayer;
import com.google.gson.JsonObject;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageActivityTest {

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
     * Starts the page as the navigator does and builds it from that intent; the wait on the name
     * text means the profile request has come back.
     */
    private PersonalHomePageActivity open(long userId) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openPersonalHomePage(app, userId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PersonalHomePageActivity page = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
        TestServer.waitFor(() -> page.mNameTv.getText().length() > 0);
        return page;
    }

    /**
     * True when the named "users" list has an entry with this userId whose given field equals
     * otherId; userId is matched as a string, otherId as a long. For example, stored("follows",
     * "followId", 10001, 10003) asks whether 10001 follows 10003.
     */
    private boolean stored(String list, String field, long userId, long otherId) {
        return server.store().filter(server.store().list("users", list), "userId", String.valueOf(userId)).stream()
                .anyMatch(o -> o.get(field).getAsLong() == otherId);
    }

    @Test
    public void showsAUserWhoIsFollowedThenUnfollowed() {
        TestSession.signIn(server, "13800000001");
        PersonalHomePageActivity page = open(10003);
        // The expected nickname is read from the store, so the check holds whatever the seed says.
        assertEquals(server.store().user(10003).get("nickname").getAsString(), page.mNameTv.getText().toString());
        assertFalse(page.mFocusTv.isSelected());

        page.mFocusTv.performClick();
        // Following needs no confirmation: the button turns selected once the server has accepted
        // it.
        TestServer.waitFor(() -> page.mFocusTv.isSelected());
        assertTrue(stored("follows", "followId", 10001, 10003));

        // unfollowing asks first
        page.mFocusTv.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The positive button of the confirm dialog; the unfollow happens only after it.
        confirm.findViewById(R.id.dialog_common_positive_tv).performClick();
        TestServer.waitFor(() -> !page.mFocusTv.isSelected());
        assertFalse(stored("follows", "followId", 10001, 10003));
    }

    @Test
    public void blocksAUserAndOpensAChat() {
        TestSession.signIn(server, "13800000001");
        PersonalHomePageActivity page = open(10003);

        page.findViewById(R.id.act_personal_home_page_right_black_iv).performClick();
        // The top-right button opens a dialog offering block and report; this picks block.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_report_block_tv).performClick();
        TestServer.waitFor(() -> stored("blacklist", "blackId", 10001, 10003));

        page.findViewById(R.id.act_personal_home_page_right_chat_iv).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Chat is only checked as a started intent by class name; the chat screen is not built.
        assertEquals("com.dravenix.lookface.ui.im.IMChatActivity", chat.getComponent().getClassName());
        // Drains the main looper of the work the clicks queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsTheUserThenSharesThemToQQ() {
        TestSession.signIn(server, "13800000001");
        PersonalHomePageActivity page = open(10003);

        page.findViewById(R.id.act_personal_home_page_right_black_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_block_report_tv).performClick();
        // Report opens ReportActivity, which is built from the intent the click started.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, TestSession.nextScreen()).setup().get();
        // Lists.laidOut returns the reason list laid out, so position 0 has a view holder to
        // click.
        Lists.laidOut(report.findViewById(android.R.id.content), R.id.report_reason_rv)
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        report.findViewById(R.id.report_submit_tv).performClick();
        // Waits until the report screen finishes after submitting.
        TestServer.waitFor(report::isFinishing);
        JsonArray reports = server.store().list("app", "reports");
        // The newest report is the last entry: a user report on 10003 by 10001, with accusedId
        // stored as a string and reporterId as a number.
        JsonObject last = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("user", last.get("kind").getAsString());
        assertEquals("10003", last.get("accusedId").getAsString());
        assertEquals(10001, last.get("reporterId").getAsLong());

        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        // Registers a package of that name with Robolectric's package manager, so the device
        // appears to have it installed when the share dialog opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        page.findViewById(R.id.act_personal_home_page_right_share_iv).performClick();
        // The share dialog is a fragment added by a transaction; idling the looper commits it, so
        // the lookup below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog share = (ShareDialog) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareDialog).findFirst().get();
        share.getDialog().findViewById(R.id.layout_share_qq_ll).performClick();
        // Reads back the parameters last passed to the QQ platform; the title and text must be
        // what the page put in.
        Platform.ShareParams sent = ShareSDK.getPlatform(QQ.NAME).getLastShareParams();
        assertEquals("Zhou", sent.get("title"));
        assertEquals("Quiz fan", sent.getText());
    }

    @Test
    public void aSignedOutVisitorIsAskedToSignInToShareOrChat() {
        // No sign-in in this test.
        PersonalHomePageActivity page = open(10003);
        for (int button : new int[]{R.id.act_personal_home_page_right_share_iv, R.id.act_personal_home_page_right_chat_iv}) {
            page.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each button sends a signed-out visitor to the login screen.
            assertTrue(TestSession.nextScreen().getComponent().getClassName().endsWith("LoginActivity"));
        }
        // And no share dialog was added for either click.
        assertTrue(page.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ShareDialog));
    }

    @Test
    public void showsTheUsersTabsAndPlaysTheirVideoAvatar() {
        TestSession.signIn(server, "13800000001");
        PersonalHomePageActivity page = open(10003);
        // the grid and the list of the user's feeds, then the feeds the user liked: each tab loads when it is picked
        long[] firstFeeds = {403, 403, 401};
        for (int tab = 0; tab < 3; tab++) {
            page.mTabLayout.getTabAt(tab).performClick();
            // Each page is found by the tag FragmentPagerAdapter gives it, "android:switcher:" +
            // pager id + ":" + position; the test then reads the adapter of its scrollable view.
            RecyclerView.Adapter<?> list = ((RecyclerView) ((ActorBaseFragment) page.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + page.mViewPager.getId() + ":" + tab)).getScrollableView()).getAdapter();
            // Pages use one of two adapter types: MultiTypeAdapter exposes getItems and
            // BaseQuickAdapter exposes getData; the wait is for that list to be non-empty.
            TestServer.waitFor(() -> !(list instanceof MultiTypeAdapter ? ((MultiTypeAdapter) list).getItems()
                    : ((BaseQuickAdapter<?, ?>) list).getData()).isEmpty());
            List<?> feeds = list instanceof MultiTypeAdapter ? ((MultiTypeAdapter) list).getItems() : ((BaseQuickAdapter<?, ?>) list).getData();
            assertEquals(firstFeeds[tab], ((FeedItemBean) feeds.get(0)).feedId);
        }

        page.findViewById(R.id.view_personal_detail_base_bg_iv).performClick();
        Intent player = TestSession.nextScreen();
        // The background image opens the player with the avatar video's id, 704, as a string
        // extra.
        assertEquals("704", player.getStringExtra("video_id"));
        // Kept as a controller so the test can take the player screen through pause, stop and
        // destroy itself.
        ActivityController<PersonalPagePlayerActivity> playing = Robolectric.buildActivity(PersonalPagePlayerActivity.class, player).setup();
        StandardPlayer video = playing.get().mPlayerSp;
        TestServer.waitFor(video::isPlaying);
        // the system's back ends the screen, and its player with it
        playing.pause().stop().destroy();
        // Destroying the screen must stop playback.
        assertFalse(video.isPlaying());
    }

    @Test
    public void theFeedListAsksForPageTwoAfterTheLastFeedOfPageOne() {
        TestSession.signIn(server, "13800000001");
        // The returned array receives the stamp the app sends with its page-two request.
        String[] asked = TestSession.recordPageTwoStamp(server, "403");
        PersonalHomePageActivity page = open(10003);
        page.mTabLayout.getTabAt(1).performClick();
        PersonalHomeFeedListFragment feedTab = (PersonalHomeFeedListFragment) page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + page.mViewPager.getId() + ":1");
        // The adapter's item list is live, so the waits below see it grow.
        List<?> items = ((MultiTypeAdapter) ((RecyclerView) feedTab.getScrollableView()).getAdapter()).getItems();
        // Page one holds ten feeds.
        TestServer.waitFor(() -> items.size() == 10);
        // Triggers the next page directly; the callback is given null.
        feedTab.onLoadmore(null);
        TestServer.waitFor(() -> items.size() == 11);
        // Worked case: with ten items, index 9 is the last feed of page one, and its pageStamp
        // must be the stamp sent for page two.
        assertEquals(((FeedItemBean) items.get(9)).pageStamp, asked[0]);
    }
}
