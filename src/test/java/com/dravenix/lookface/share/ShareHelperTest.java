/*
 * Exercises the app's share flows against a stub server under Robolectric: a film's share dialog
 * built by ShareHelper, a user's profile shared from its page, and a film card forwarded to a
 * friend and a group over IM. Each test signs in. signInWithQq also installs a package named as
 * QQ's, and ShareSDK's QQ platform then records the last share parameters for the asserts. Dialogs
 * are found among the host activity's support fragments once the main looper has run. The IM test
 * sets up the IM user provider and the signal socket, and releases both in its finally block.
 */
package com.dravenix.lookface.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravenix.base.TestServer;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.lookface.EggActivity;
import com.dravenix.im.IMManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.film.bean.FilmDetailShareBean;
import com.dravenix.lookface.ui.home.main.MainActivity;
import com.dravenix.lookface.ui.personal.my.activity.PersonalHomePageActivity;
import com.dravenix.lookface.user.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    /**
     * A fresh stub server for each test, started in start and stopped in stop.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestSession.startServer();
    }

    @After
    public void stop() {
        TestSession.stopServer(server);
    }

    /**
     * Signs in with the first test number and registers QQ's package name with the shadow package
     * manager, ahead of any QQ button click.
     */
    private void signInWithQq() {
        TestSession.signIn(server, "13800000001");
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
    }

    /** The film's share dialog as the film page opens it. */
    private static ShareDialog showFilmShareDialog(List<SharePlatform> results) {
        // A bare EggActivity hosts the dialog, which is shown through its support fragment
        // manager.
        EggActivity screen = Robolectric.buildActivity(EggActivity.class).setup().get();
        FilmDetailShareBean film = new FilmDetailShareBean();
        film.filmId = "7";
        film.name = "Night Train";
        film.followersCount = "12";
        ShareBean content = new ShareBean();
        content.title = "Night Train";
        content.text = "A film worth a night";
        content.url = "https://h5.example/movie/7";
        // The callback appends each reported platform to results and ignores the error argument;
        // the last argument is passed as null.
        ShareHelper.showFilmShareDialog(screen, film, content, (platform, error) -> results.add(platform), null);
        // Idling the main looper commits the fragment transaction, so the dialog is the manager's
        // first fragment on the next line; get(0) relies on it being the only one.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog dialog = (ShareDialog) screen.getSupportFragmentManager().getFragments().get(0);
        // the friends load 300 ms after the dialog shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return dialog;
    }

    @Test
    public void filmShareGoesToThePlatformChosenInTheDialog() {
        signInWithQq();
        List<SharePlatform> results = new ArrayList<>();
        ShareDialog dialog = showFilmShareDialog(results);
        View root = dialog.getDialog().getWindow().getDecorView();
        // the strip of friends to send it to over IM (filled once the card's picture is made)
        TestServer.waitFor(() -> dialog.mRecyclerView.getAdapter() != null && dialog.mRecyclerView.getAdapter().getItemCount() > 0);

        // QQ is clicked only after the friend strip has filled. The title and text asserted come
        // from the ShareBean, not the film bean, and the callback must have reported QQ as the
        // first platform.
        root.findViewById(R.id.layout_share_qq_ll).performClick();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        assertEquals("A film worth a night", qq.getLastShareParams().getText());
        assertEquals("Night Train", qq.getLastShareParams().get("title"));
        assertEquals(SharePlatform.QQ, results.get(0));
    }

    @Test
    public void aUsersProfileIsSharedFromItsPage() {
        signInWithQq();
        // The navigator's intent is taken from the shadow application's next started activity and
        // used to build the page, so its lifecycle runs under the test.
        ActivityNavigator.openPersonalHomePage(RuntimeEnvironment.getApplication(), 10003);
        PersonalHomePageActivity page = Robolectric.buildActivity(PersonalHomePageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // the button shares once the profile and its share content have loaded
        TestServer.waitFor(() -> {
            // The click is repeated on every poll because it opens no dialog until the content is
            // ready; idling lets a shown dialog's fragment commit before the check.
            page.findViewById(R.id.act_personal_home_page_right_share_iv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialog);
        });
        ShareDialog dialog = (ShareDialog) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareDialog).findFirst().get();
        dialog.getDialog().getWindow().getDecorView().findViewById(R.id.layout_share_qq_ll).performClick();
        // The expected title is read from the stub store's user 10003, so the test follows
        // whatever nickname the fixture holds.
        assertEquals(server.store().user(10003).get("nickname").getAsString(),
                ShareSDK.getPlatform(QQ.NAME).getLastShareParams().get("title"));
    }

    @Test
    public void theFullFriendListSendsTheFilmToAFriendAndAGroupAsCards() {
        // No QQ package here: this flow sends over IM, not through ShareSDK.
        TestSession.signIn(server, "13800000001");
        // more friends than the dialog's row holds: its last entry opens the full list
        for (int id = 20001; id <= 20010; id++) {
            // Each extra friend is a copy of user 10003 with an id from 20001 to 20010, plus a
            // follow row from user 10001, so the store gains ten users and ten follows.
            JsonObject user = server.store().user(10003).deepCopy();
            user.addProperty("id", id);
            server.store().list("users", "users").add(user);
            JsonObject follow = new JsonObject();
            follow.addProperty("userId", 10001);
            follow.addProperty("followId", id);
            server.store().list("users", "follows").add(follow);
        }
        // as the main screen beneath does: the IM's user, and the signal socket signed in
        IMManager.getInstance().setUserProvider(Robolectric.buildActivity(MainActivity.class).get()::getImUser);
        boolean[] signedIn = {false};
        // The flag is OR-ed, so a later event with another code cannot clear it once the awaited
        // code has arrived.
        SignalManager.getInstance().registerEvent((AbsSignal.EventListener) (cmd, data) -> signedIn[0] |= cmd == 2147483646);
        SignalManager.getInstance().activeSocket();
        try {
            // The socket must reach that state before the dialog is shown, or the IM send at the
            // end has no connection to use.
            TestServer.waitFor(() -> signedIn[0]);
            RecyclerView friends = showFilmShareDialog(new ArrayList<>()).mRecyclerView;
            // Eleven is the count the dialog's friend row reaches with these follows, and position
            // 10 is its last entry, the one scrolled to and clicked.
            TestServer.waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 11);
            friends.scrollToPosition(10);
            // Zero measure specs are UNSPECIFIED; measure plus a 480 by 300 layout makes the
            // RecyclerView create the holder at position 10 so its row can be clicked.
            friends.measure(0, 0);
            friends.layout(0, 0, 480, 300);
            ((ShareDialog.FollowsAdapter.ViewHolder) friends.findViewHolderForAdapterPosition(10)).mRootll.performClick();
            // The picker is built from the intent that TestSession.nextScreen returns after the
            // click on the last entry.
            ShareIMActivity picker = Robolectric.buildActivity(ShareIMActivity.class, TestSession.nextScreen()).setup().get();
            // One friend and one group are ticked, each being the first row of its tab.
            pick(picker, MyFollowFragment.class);
            pick(picker, MyGroupFragment.class);

            JsonArray messages = server.store().list("messages", "messages");
            // The message count is taken before sending, so the wait below needs exactly two new
            // messages, one per ticked recipient.
            int before = messages.size();
            picker.findViewById(R.id.act_share_im_send_tv).performClick();
            TestServer.waitFor(() -> messages.size() == before + 2);
            String sent = messages.get(before).toString() + messages.get(before + 1);
            // The two messages are joined, so the recipients may come in either order. One must go
            // to 10002 and the other to 1301, and the film's name must appear. The joined string
            // doubles as the failure message.
            assertTrue(sent, sent.contains("\"to\":10002") && sent.contains("\"to\":1301") && sent.contains("Night Train"));
            assertTrue(picker.isFinishing());
        } finally {
            // Runs even when an assertion fails: pending main-looper work is drained, then IM is
            // released and its provider cleared, and the signal manager is released, so the
            // getInstance objects start clean in the next test.
            shadowOf(Looper.getMainLooper()).idle();
            IMManager.getInstance().release();
            IMManager.getInstance().setUserProvider(null);
            SignalManager.getInstance().release();
        }
    }

    /** Ticks the first row of the picker's tab. */
    private static void pick(ShareIMActivity picker, Class<?> tab) {
        // The tab is the first support fragment of the given class; both tabs are searched for the
        // same RecyclerView id, frag_share_my_follow_rv.
        Fragment page = picker.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get();
        RecyclerView rows = page.getView().findViewById(R.id.frag_share_my_follow_rv);
        TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // A 480 by 1600 layout makes row 0 exist as a view holder; clicking its itemView ticks
        // that row.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
    }
}
