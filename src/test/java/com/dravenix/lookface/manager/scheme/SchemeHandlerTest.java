package com.dravenix.lookface.manager.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.actor.ActorDetailActivity;
import com.dravenix.lookface.ui.dynamic.DynamicDetailActivity;
import com.dravenix.lookface.ui.film.FilmDetailActivity;
import com.dravenix.lookface.ui.personal.my.activity.PersonalHomePageActivity;
import com.dravenix.lookface.ui.room.chat.LivePermissionCheckActivity;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSession;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.webview.base.BaseWebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Checks how app links are routed: SchemaRouterActivity handling a view intent,
 * SchemeHandler.openUrl opening screens from a context, and the isTabScheme and isRoomScheme
 * tests. started() drains the application's queue of started activities, so each call sees only
 * starts newer than the last one. The room test needs a signed-in user, a running server, camera
 * and audio permissions and mainActive set. Its finally block puts the session flag and the signal
 * state back for later tests.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeHandlerTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains every queued start, oldest first, and records each as its class name followed by its
     * extras' text, so tests can match on both.
     */
    private static List<String> started() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            names.add(next.getComponent().getClassName() + " " + next.getExtras());
        }
        return names;
    }

    @Test
    public void deepLinkOpensTheHomeAndTheScreenItNames() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("mtlf://scheme?p=moviedetail&movieid=7"));
        SchemaRouterActivity router = Robolectric.buildActivity(SchemaRouterActivity.class, view).setup().get();
        // The router finishes itself right after setup, once it has started its screens.
        assertTrue(router.isFinishing());
        List<String> names = started();
        // Two starts, in this order: the film screen with key_film_id 7 taken from movieid, then
        // the main screen.
        assertEquals(2, names.size());
        assertTrue(names.toString(), names.get(0).startsWith(FilmDetailActivity.class.getName()) && names.get(0).contains("key_film_id=7"));
        assertTrue(names.get(1).startsWith(MainActivity.class.getName()));
    }

    @Test
    public void feedPersonAndUserLinksOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // Here true means the link opened a screen of the app; the web link in a later test
        // returns false even though it starts a page.
        assertTrue(SchemeHandler.openUrl(app, SchemeHandler.feedDetailUrl(401)));
        assertTrue(SchemeHandler.openUrl(app, SchemeHandler.movieStarUrl(8)));
        assertTrue(SchemeHandler.openUrl(app, SchemeHandler.userDetailUrl(10002)));
        String names = started().toString();
        // A regular expression, because the feed bundle may hold other extras beside feedId; 401
        // must be followed by a comma or a closing brace, so 4010 would not match.
        assertTrue(names, names.matches(".*" + DynamicDetailActivity.class.getName() + " Bundle\\[\\{[^}]*feedId=401[,}].*"));
        // The person and user bundles must each hold exactly this one extra.
        assertTrue(names, names.contains(ActorDetailActivity.class.getName() + " Bundle[{key_person_id=8}]"));
        assertTrue(names, names.contains(PersonalHomePageActivity.class.getName() + " Bundle[{user_id=10002}]"));
    }

    @Test
    public void roomLinkJoinsTheRoomBeforeOpeningIt() throws Exception {
        StubServer server = StubServer.startForApp(0);
        ApiUrls.reload();
        try {
            TestSession.signIn(server, "13800000001");
            // Released here and in finally, so this test neither inherits a SignalManager state
            // nor leaves one behind.
            SignalManager.getInstance().release();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            // Marks the main screen active; finally resets it because UserSession is shared with
            // later tests.
            UserSession.getInstance().mainActive = true;
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(SchemeHandler.roomUrl("702", 3)));
            SchemaRouterActivity router = Robolectric.buildActivity(SchemaRouterActivity.class, view).setup().get();
            // The room start follows the join, after setup has returned, so the test waits for it
            // instead of reading the queue at once.
            TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent room = shadowOf(app).getNextStartedActivity();
            // The room opens through LivePermissionCheckActivity, with room number 702 from the
            // link passed as room_num.
            assertEquals(LivePermissionCheckActivity.class.getName(), room.getComponent().getClassName());
            assertEquals("702", room.getStringExtra("room_num"));
            assertTrue(router.isFinishing());
        } finally {
            UserSession.getInstance().mainActive = false;
            SignalManager.getInstance().release();
            server.stop();
            System.clearProperty("lookface.server");
        }
    }

    @Test
    public void webLinkOpensTheWebPageAndUnknownLinksNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // A web link returns false, yet it still starts BaseWebviewActivity with the link as
        // EXTRA_URL.
        assertFalse(SchemeHandler.openUrl(app, "https://party.example/rules"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://party.example/rules", web.getStringExtra(BaseWebviewActivity.EXTRA_URL));

        // An unknown page and an empty string also return false, but unlike the web link they
        // start nothing, as the empty drain below shows.
        assertFalse(SchemeHandler.openUrl(app, "mtlf://scheme?p=nosuchpage"));
        assertFalse(SchemeHandler.openUrl(app, ""));
        assertTrue(started().isEmpty());
    }

    @Test
    public void linksAreSortedIntoTabsAndRooms() {
        assertTrue(SchemeHandler.isTabScheme("mtlf://scheme?p=discover"));
        assertFalse(SchemeHandler.isTabScheme(SchemeHandler.movieDetailUrl("7")));
        assertTrue(SchemeHandler.isRoomScheme(SchemeHandler.roomUrl("88", 3)));
        // isRoomScheme rejects a bare chatroomdetail page name that carries nothing else, and it
        // rejects a feed link too.
        assertFalse(SchemeHandler.isRoomScheme("mtlf://scheme?p=chatroomdetail"));
        assertFalse(SchemeHandler.isRoomScheme(SchemeHandler.feedDetailUrl(401)));
    }
}
