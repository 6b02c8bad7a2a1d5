/*
 * Opens the game hub against a StubServer started for the app and checks its rows and the pages
 * its buttons open. start brings the server up, reloads ApiUrls, marks the session as on Wi-Fi and
 * signs in a phone number. stop idles the looper, signs out, stops the server and clears
 * lookface.server. In the hub's RecyclerView, child 0 is the user row and child 1 the first theme.
 */
package com.dravenix.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.share.ShareDialog;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSignIn;
import com.dravenix.lookface.webview.base.BaseWebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = StubServer.startForApp(0);
        // Called after the server has started so the URLs are rebuilt against it.
        ApiUrls.reload();
        app = RuntimeEnvironment.getApplication();
        GameSession.onWifi();
        TestSignIn.signIn(server, "13800000001");
    }

    @After
    public void stop() {
        // Lets queued main-looper work finish before the session and the server go away.
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.signOut();
        server.stop();
        System.clearProperty("lookface.server");
    }

    @Test
    public void hubListsThemesAndOpensPages() {
        GameActivity hub = GameSession.openHub();
        RecyclerView list = hub.findViewById(R.id.act_game_recyclerView_rcy);
        // The user row shows the nickname of the user signed in at start.
        assertEquals("Lin", ((TextView) list.getChildAt(0).findViewById(R.id.item_game_user_name_tv)).getText().toString());
        TextView theme = list.getChildAt(1).findViewById(R.id.item_game_theme_name_tv);
        assertEquals("Classic films", theme.getText().toString());

        // Each button in the user row starts BaseWebviewActivity with a URL and title extra; the
        // intent is read from the application's shadow.
        list.getChildAt(0).findViewById(R.id.item_game_user_rank_fl).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        // Only the path suffix is checked, because the host is the stub's.
        assertTrue(web.getStringExtra(BaseWebviewActivity.EXTRA_URL).endsWith("/gamerank"));
        assertEquals(hub.getString(R.string.game_rank), web.getStringExtra(BaseWebviewActivity.EXTRA_TITLE));

        // the record and the rule pages
        list.getChildAt(0).findViewById(R.id.item_game_user_recoder_fl).performClick();
        // getNextStartedActivity consumes the intent, so each click is checked against its own
        // started activity.
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra(BaseWebviewActivity.EXTRA_URL).endsWith("/gamerecord"));
        list.getChildAt(0).findViewById(R.id.item_game_user_grade_ruler_iv).performClick();
        web = shadowOf(app).getNextStartedActivity();
        assertTrue(web.getStringExtra(BaseWebviewActivity.EXTRA_URL).endsWith("/gamerule"));
        assertEquals(hub.getString(R.string.game_ruler), web.getStringExtra(BaseWebviewActivity.EXTRA_TITLE));
    }

    @Test
    public void inviteAFriendAsksTheServerForTheShareAndOffersIt() {
        GameActivity hub = GameSession.openHub();
        RecyclerView list = hub.findViewById(R.id.act_game_recyclerView_rcy);
        list.getChildAt(1).findViewById(R.id.item_game_theme_invite_btn).performClick();
        // The dialog is added only after the server answers the share request, so the fragment
        // list is polled.
        TestServer.waitFor(() -> hub.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialog));
    }
}
