package com.dravenix.lookface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.search.SearchActivity;
import com.dravenix.lookface.ui.user.LoginActivity;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * A new user's walk from the launcher on a phone of 360 by 740 dp, by touch: each control the walk uses must have a
 * size, lie wholly on the screen and be the view a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.NewProcessApp.class, qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    private static StubServer server;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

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

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        if (UserSession.isLoggedIn()) {
            UserSession.logout(RuntimeEnvironment.getApplication());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewUserReachesTheTabsTheSearchTheShareSheetAndTheSignInByTouch() {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity main = follow(MainActivity.class);
        // the home feed is in
        TestServer.waitFor(() -> ((RecyclerView) main.findViewById(R.id.frag_home_page_recommend_rv)).getAdapter().getItemCount() > 1);

        // the home page's own tabs, one beside the other
        for (String tab : new String[]{"关注", "推荐", "附近", "直播"}) {
            reachable(find(main, tab));
        }
        touch(main.findViewById(R.id.frag_home_page_search_iv));
        follow(SearchActivity.class);

        // the first feed's share opens the share sheet over the home page
        touch(main.findViewById(R.id.item_common_feed_dynamic_share_iv));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        reachable(share.findViewById(R.id.layout_share_wechat_ll));
        share.dismiss();

        for (String tab : new String[]{"发现", "通知"}) {
            touch(find(main, tab));
        }
        touch(find(main, "我的"));
        touch(find(main, main.getString(R.string.base_state_unlogin)));
        Activity login = follow(LoginActivity.class);
        ((EditText) reachable(login.findViewById(R.id.act_login_phone_et))).setText("13800000001");
        touch(login.findViewById(R.id.act_login_get_verify_code));
        TestServer.waitFor(() -> server.store().lastSmsCode("13800000001") != null);
        ((EditText) reachable(login.findViewById(R.id.act_login_code_et))).setText(server.store().lastSmsCode("13800000001"));
        touch(login.findViewById(R.id.act_login_btn));
        TestServer.waitFor(login::isFinishing);
        assertEquals(10001, UserSession.getInstance().getUserId());
    }

    /** Fails unless the view is shown with a size, wholly on the screen, and the first to take a touch at its centre. */
    private static View reachable(View view) {
        assertNotNull(view);
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect screen = new Rect(0, 0, view.getResources().getDisplayMetrics().widthPixels,
                view.getResources().getDisplayMetrics().heightPixels);
        assertTrue(name + " lies off the screen", screen.contains(new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight())));
        View hit = hit(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        // the touch lands on the view, a view inside it, or the row or tab that holds a word and takes its touches
        View taker = view;
        while (!taker.isClickable() && taker.getParent() instanceof View) {
            taker = (View) taker.getParent();
        }
        boolean within = hit == taker;
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            within |= v == view;
        }
        assertTrue(name + " is covered by " + (hit == null ? "nothing that takes a touch" : name(hit)), within);
        return view;
    }

    /** A finger's tap at the centre of the view, once it is reachable. */
    private static void touch(View view) {
        reachable(view);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int[] rootAt = new int[2];
        root.getLocationOnScreen(rootAt);
        float x = at[0] - rootAt[0] + view.getWidth() / 2f;
        float y = at[1] - rootAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The topmost view at the point (screen px) that takes touches: the one a tap reaches. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // a view drawn transparent or at scale 0 (a closed menu's item) is not there for the finger
        boolean drawn = view.isShown() && view.getAlpha() > 0 && view.getScaleX() != 0 && view.getScaleY() != 0;
        if (!drawn || !new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = hit(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }

    /** The shown text view holding the text, in the activity's window. */
    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity follow(Class<? extends Activity> expected) {
        Intent next;
        do {
            // the location permission the main screen asks for is the system's dialog, not a screen of the app
            TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent() == null);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(next);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent);
            opened.add(0, controller);
            return controller.setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
