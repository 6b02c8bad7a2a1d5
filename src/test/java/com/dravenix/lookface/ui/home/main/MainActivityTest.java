/*
 * Runs the app's main screen in Robolectric against a stub server that is started and stopped
 * around each test. It covers the bottom tabs, the notification badge set by a pushed socket
 * signal, the gift dialog for a new user and the startup ad that replaces it, the back key with
 * the publish menu open, and the publish menu's items. open() builds the activity from the intent
 * that ActivityNavigator.openMainHome starts, and tab() finds the view in a bottom tab that
 * handles the click. After a tap, many steps idle the main looper for a second so that posted work
 * has run before the checks.
 */
package com.dravenix.lookface.ui.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.home.homepage.HomePageFragment;
import com.dravenix.lookface.ui.home.myinfo.MyInfoFragment;
import com.dravenix.lookface.ui.home.publish.PublishActivity;
import com.dravenix.lookface.ui.home.publish.SelectMovieActivity;
import com.dravenix.lookface.ui.home.notification.fragment.NotificationFragment;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.webview.base.BaseWebviewActivity;

import java.time.Duration;

import android.view.KeyEvent;

import com.dravenix.lookface.ui.personal.viewutils.GiftPackageDialog;
import com.dravenix.lookface.user.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void tearDown() {
        TestSession.stopServer(server);
    }

    private MainActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openMainHome(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** The view of a bottom tab that takes the user's tap (the tab items hand their listener to their first child). */
    private static View tab(MainActivity activity, int index) {
        // The navigation's first child holds one item per tab. Index 2 is the publish tab, 3
        // notifications and 4 my info, as the tests below use them.
        ViewGroup item = (ViewGroup) ((ViewGroup) activity.mNavigation.getChildAt(0)).getChildAt(index);
        // A tab item whose first child has no click listener takes the click on the item itself.
        return item.getChildAt(0).hasOnClickListeners() ? item.getChildAt(0) : item;
    }

    @Test
    public void tabsShowTheirPages() {
        TestSession.signIn(server, "13800000001");
        MainActivity activity = open();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getName()).isVisible());

        tab(activity, 3).performClick();
        // The condition holds on its first check, so this call adds only whatever waiting
        // TestServer.waitFor does before it checks.
        TestServer.waitFor(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(NotificationFragment.class.getName()).isVisible());

        tab(activity, 4).performClick();
        TestServer.waitFor(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(MyInfoFragment.class.getName()).isVisible());


        tab(activity, 2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.mPublishMenu.isExpanded());
        // Tapping publish opens the menu, and the selection stays on the tab chosen before it,
        // here 4.
        assertEquals(4, activity.navigationController.getSelected());
    }

    @Test
    public void socketCountSetsTheNotificationBadgeUntilTheTabOpens() {
        TestSession.signIn(server, "13800000001");
        MainActivity activity = open();
        // The badge is the RoundMessageView inside the notification tab's item.
        RoundMessageView badge = (RoundMessageView) ((ViewGroup) activity.mNavigation.getChildAt(0)).getChildAt(3).findViewById(R.id.messages);
        long me = UserSession.getInstance().getUserId();
        Map<String, Object> count = new HashMap<>();
        count.put("cmdCode", 9000);
        count.put("cmdParams", new HashMap<>());
        // pushed until the socket the main screen started has signed in
        TestServer.waitFor(() -> {
            // The push is inside the condition, so every poll sends it again until the badge shows
            // a message.
            server.signals().pushToUser(me, "privateSignal", count);
            return badge.hasMessage();
        });

        tab(activity, 3).performClick();
        // Opening the notification tab clears the badge right away, with no wait.
        assertFalse(badge.hasMessage());
    }

    @Test
    public void newUserGetsTheGiftDialogWhenNoStartupAd() {
        TestSession.signIn(server, "13900000009");
        open();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftPackageDialog);
        // taking it opens the gift page (a web page of the stand-in) and closes the dialog
        Dialog gift = ShadowDialog.getLatestDialog();
        gift.findViewById(R.id.gift_package_get_view_get_iv).performClick();
        assertFalse(gift.isShowing());
        Intent page;
        // Takes started screens in turn until the web page appears. If it never does, nextScreen's
        // null makes page.getComponent() throw.
        do {
            page = TestSession.nextScreen();
        } while (!BaseWebviewActivity.class.getName().equals(page.getComponent().getClassName()));
        // The web page gets its URL from the server's base URL plus /newbiegift.
        assertEquals(server.url() + "/newbiegift", page.getStringExtra(BaseWebviewActivity.EXTRA_URL));
    }

    @Test
    public void startupAdShowsInsteadOfTheGift() {
        JsonObject ad = new JsonObject();
        ad.addProperty("adId", 9);
        ad.addProperty("positionCode", "ad_kkx_startup_popup_1");
        JsonArray images = new JsonArray();
        images.add(server.url() + "/img/popup.png");
        ad.add("images", images);
        // Adds to the server an ad with a popup position code and one image, before sign-in and
        // the opening of the main screen.
        server.store().list("app", "ads").add(ad);
        TestSession.signIn(server, "13900000009");
        MainActivity activity = open();
        TestServer.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomePopupadDialog));
        // assertNull with a ternary: the value is a message string only when the latest dialog is
        // the gift dialog, so the assertion fails only then.
        assertNull(ShadowDialog.getLatestDialog() instanceof GiftPackageDialog ? "gift shown too" : null);
    }

    @Test
    public void backClosesThePublishMenuThenMovesTheAppBack() {
        TestSession.signIn(server, "13800000001");
        MainActivity activity = open();
        tab(activity, 2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The first back only closes the expanded publish menu, and the activity is not finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.mPublishMenu.isExpanded());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back moves the task to the back instead of finishing the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void publishAsksASignedOutUserToSignIn() {
        // Signed out, the publish tab leaves the menu closed, starts the login screen and keeps
        // the selection on tab 0.
        MainActivity activity = open();
        tab(activity, 2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.mPublishMenu.isExpanded());
        assertTrue(TestSession.nextScreen().getComponent().getClassName().endsWith("LoginActivity"));
        assertEquals(0, activity.navigationController.getSelected());
    }

    /** Opens the publish menu and taps one of its items; returns the screen the item started. */
    private static Intent publishItem(MainActivity activity, int item) {
        tab(activity, 2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return TestSession.nextScreen();
    }

    @Test
    public void publishMenuOpensTheCameraTheFilmReviewAndALiveRoom() throws InterruptedException {
        TestSession.signIn(server, "13800000001");
        MainActivity activity = open();
        // Takes every screen started while the main screen opened, so that publishItem's
        // nextScreen returns the screen its item started.
        while (TestSession.nextScreen() != null) {
            // the screens the start opened
        }
        Intent camera = publishItem(activity, R.id.publish_menu_camera);
        assertEquals(PublishActivity.class.getName(), camera.getComponent().getClassName());
        // Building the started screen checks that its intent is enough to set it up.
        Robolectric.buildActivity(PublishActivity.class, camera).setup();

        // the bar drops taps within 500 ms of the last one (wall-clock time)
        Thread.sleep(600);
        Intent review = publishItem(activity, R.id.publish_menu_ar_monkey);
        assertEquals(SelectMovieActivity.class.getName(), review.getComponent().getClassName());
        Robolectric.buildActivity(SelectMovieActivity.class, review).setup();

        Thread.sleep(600);
        Intent live = publishItem(activity, R.id.publish_menu_live);
        assertTrue(live.getComponent().getClassName().endsWith("CreateLiveActivity"));
    }
}
