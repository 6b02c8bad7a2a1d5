package com.dravenix.lookface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.dynamic.DynamicDetailActivity;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.topic.TopicDetailActivity;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.ui.welcome.SplashActivity;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.PreferenceUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import stubserver.StubServer;

/**
 * The program's start as a device starts it: the servers' stand-in runs, the manifest's application App runs its whole
 * start, the manifest's launcher opens, and each screen reached is printed with the texts it shows.
 * README's start command: {@code mvn -B -ntp test -Dtest=AppStartTest}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.NewProcessApp.class)
public class AppStartTest {

    private static StubServer server;

    /**
     * The app in a new process, as a device starts it. Robolectric runs every test in one process, so what earlier tests
     * left in the app's singletons is dropped first: a user in the preferences cache, a main screen marked alive, a
     * signal socket to an old server.
     */
    public static class NewProcessApp extends App {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            PreferenceUtils.saveString("user_bean", "", this);
            UserSession.getInstance().mainActive = false;
            SignalManager.getInstance().release();
        }
    }

    /** A device where user 10001 signed in on an earlier run: the user and the session cookie are in its preferences. */
    public static class SignedInApp extends NewProcessApp {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            UserBean user = new UserBean();
            user.userInfo = new UserBaseInfoBean();
            user.userInfo.id = 10001;
            user.userInfo.nickname = "Lin";
            user.userInfo.mobile = "13800000001";
            PreferenceUtils.saveUserBean(user, this);
            HttpUrl url = HttpUrl.parse(server.url());
            String token = server.store().signIn(10001);
            NetworkManager.getInstance().mCookieJarManager.saveFromResponse(url,
                    Collections.singletonList(Cookie.parse(url, "token=" + token + "; Max-Age=2592000; Path=/")));
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startForApp(0);
        ApiUrls.reload();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("lookface.server");
    }

    /** The screens this run opened, the last first. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Closes the screens as the system does when the app's task goes away. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        if (UserSession.isLoggedIn()) {
            // the user signs out, so no later test finds this one in the preferences
            UserSession.logout(RuntimeEnvironment.getApplication());
            NetworkManager.getInstance().mCookieJarManager.clear();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freshInstallStartsFromTheLauncherToTheMainScreen() {
        assertFalse(UserSession.isLoggedIn());

        heading("Fresh install: the launcher from the manifest");
        Activity splash = launch();
        assertEquals(SplashActivity.class, splash.getClass());
        assertTrue(splash.findViewById(R.id.act_splash_bottom_anim_iv).isShown());
        print(splash);
        // no cached ad: the bottom animation runs while the new ad is asked for and cached
        TestServer.waitFor(() -> cachedAd() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        mainScreen();
        // the update check answered (the stand-in's init: no upgrade)
        TestServer.waitFor(() -> "1.0.0".equals(UserSession.getInstance().getInitBean().newVersion));
    }

    @Test
    @Config(application = SignedInApp.class)
    public void signedInStartRestoresTheUserAndConnectsTheSignal() {
        assertTrue(UserSession.isLoggedIn());
        assertEquals(10001, UserSession.getInstance().getCurrentUser().userInfo.id);
        // the ad an earlier run cached
        new LookfaceApi().getSplashAd(new SplashActivity.SplashAdCallback());
        TestServer.waitFor(() -> cachedAd() != null);

        heading("Signed-in start (user 10001 restored from the preferences): the launcher from the manifest");
        Activity splash = launch();
        TestServer.waitFor(() -> splash.findViewById(R.id.act_splash_ad_layout_fl).isShown());
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The splash opens the main screen, which binds the user's IM database and, once the update check answers,
        // signs the signal socket in
        List<String> authAnswers = new ArrayList<>();
        SignalManager.getInstance().registerEvent((AbsSignal.EventListener) (cmd, data) -> {
            if (cmd == Integer.MAX_VALUE - 1) {
                authAnswers.add(data.toString());
            }
        });
        mainScreen();
        TestServer.waitFor(() -> !authAnswers.isEmpty());
        assertTrue(authAnswers.get(0), authAnswers.get(0).contains("10001"));
        SignalManager.getInstance().release();
    }

    @Test
    public void deepLinkOpensItsScreen() {
        heading("Deep link mtlf://scheme?p=topicdetail&topicid=501");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("mtlf://scheme?p=topicdetail&topicid=501"));
        Activity router = start(view);
        print(router);
        Activity topic = follow();
        assertEquals(TopicDetailActivity.class, topic.getClass());
        assertEquals(MainActivity.class.getName(), beneath());
        awaitText(topic, "Films that made me cry");
        print(topic);
    }

    @Test
    public void notificationTapOpensItsScreen() {
        heading("Notification tap (message 1701)");
        // JPush's broadcast when the user taps a notification of message 1701 (its scheme: feed 401)
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        opened.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        opened.putExtra("cn.jpush.android.EXTRA", "{\"applinkData\":\"{\\\"msgID\\\":1701}\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();

        Activity burrow = follow();
        print(burrow);
        Activity feed = follow();
        assertEquals(DynamicDetailActivity.class, feed.getClass());
        assertEquals(MainActivity.class.getName(), beneath());
        // the feed heads the page's list
        TestServer.waitFor(() -> ((RecyclerView) feed.findViewById(R.id.activity_dynamic_detail_rv)).getAdapter().getItemCount() == 1);
        print(feed);
    }

    /** The main screen the splash opened, once its home feed is in. */
    private static Activity mainScreen() {
        Activity main = follow();
        assertEquals(MainActivity.class, main.getClass());
        awaitText(main, "Quiz show at eight!");
        print(main);
        return main;
    }

    private static void awaitText(Activity activity, String text) {
        try {
            TestServer.waitFor(() -> texts(activity).stream().anyMatch(t -> t.contains(text)));
        } catch (AssertionError e) {
            print(activity);
            throw new AssertionError(activity.getClass().getSimpleName() + " does not show \"" + text + "\"");
        }
    }

    private static String cachedAd() {
        return App.getInstance().sharedPrefs.getStringValue("cache_splash_ad_key", null);
    }

    /** Opens the manifest's launcher as the home screen does. */
    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launcher);
        return start(launcher);
    }

    /** The screen started just before the one on top: it lies beneath it. */
    private static String beneath() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** Takes the activity the app started last and builds it as the system would. */
    private static Activity follow() {
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent, info);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            opened.add(0, controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void heading(String run) {
        System.out.println("\n=== " + run);
    }

    /** One block a screen: the activity, then each text it shows. */
    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("\n--- " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + "\n");
        for (String text : texts(activity)) {
            out.append("    ").append(text).append('\n');
        }
        System.out.print(out);
    }

    /** The texts of the TextViews shown on the screen, in view-tree order. */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
