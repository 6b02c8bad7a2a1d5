/*
 * Checks the quiz show's home screen, opened from its scheme link for show 1201, against a
 * StubServer with a signed-in player. openHome builds the home from the intent the link starts. It
 * returns only when the prize pool shows 1000, which means the show's data has loaded. Tests then
 * check the shown values and trace each button to what it starts: an activity, whose intent is
 * read from the shadow application, or a dialog fragment. Teardown destroys the home, drains the
 * main looper, signs out, stops the server and clears the "lookface.server" system property.
 */
package com.dravenix.liveanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dravenix.base.TestServer;
import com.dravenix.liveanswer.dialog.InputInviteCodeDialog;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSignIn;

import com.dravenix.liveanswer.dialog.RevivedCardRuleDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveAnswerHomeActivityTest {

    private StubServer server;
    private Application app;
    private ActivityController<LiveAnswerHomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp(0);
        ApiUrls.reload();
        app = RuntimeEnvironment.getApplication();
        TestSignIn.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        TestSignIn.signOut();
        server.stop();
        System.clearProperty("lookface.server");
    }

    private LiveAnswerHomeActivity openHome() {
        // openUrl returns true for a link it handles and starts the home through the application.
        // The intent is taken from there, not launched.
        assertTrue(SchemeHandler.openUrl(app, "mtlf://scheme?p=liveanswer&liveid=1201"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveAnswerHomeActivity.class.getName(), intent.getComponent().getClassName());
        home = Robolectric.buildActivity(LiveAnswerHomeActivity.class, intent).setup();
        LiveAnswerHomeActivity a = home.get();
        // The prize pool text is filled from the server's show data, so seeing 1000 means the load
        // finished.
        TestServer.waitFor(() -> "1000".contentEquals(a.mBonusContentTv.getText()));
        return a;
    }

    @Test
    public void linkOpensTheShowsHomeWithPrizePoolCardsAndCode() {
        LiveAnswerHomeActivity a = openHome();
        assertEquals("Friday film quiz", a.mBonusBottomTv.getText().toString());
        // The player starts with one revive card; the invite-code test below raises it to 2.
        assertEquals("1", a.mMyHeartCountTv.getText().toString());
        assertTrue(a.mMyCodeTv.getText().toString().contains("LIN001"));
        assertEquals(a.getString(R.string.btn_order_live_answer), a.mGoBtnTv.getText().toString());

        // booking the show before it starts
        a.mGoBtnTv.performClick();
        // Checked right after the click with no wait, so the button's text changes within the
        // click itself.
        assertEquals(a.getString(R.string.btn_ordered_live_answer), a.mGoBtnTv.getText().toString());

        // the show's start, then the rules: the rule page and the revive card's rule
        Date start = new Date(server.store().list("quiz", "shows").get(0).getAsJsonObject().get("startTime").getAsLong());
        // Formatted in the test JVM's default time zone and locale, so the assertions expect the
        // activity's text to match that formatting.
        assertEquals(new SimpleDateFormat("HH:mm").format(start), a.mStateHintTv.getText().toString());
        assertEquals(new SimpleDateFormat("MM-dd").format(start), a.mDateTv.getText().toString());
        // Drains pending main-thread work before clicking, so the rule link's started activity is
        // the next one recorded.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.act_live_answer_home_rule_tv).performClick();
        // The rule page is opened with its address in the "url" extra.
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").endsWith("/guessMovieRule"));
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.act_live_answer_home_my_heart_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The revive card's rule appears as a dialog fragment, not as an activity.
        assertTrue(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RevivedCardRuleDialog));
    }

    @Test
    public void myPrizesListsThePrizesAndOpensTheCouponPage() {
        LiveAnswerHomeActivity a = openHome();
        a.findViewById(R.id.act_live_answer_home_my_prize_ll).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPrizeActivity.class.getName(), intent.getComponent().getClassName());
        MyPrizeActivity prizes = Robolectric.buildActivity(MyPrizeActivity.class, intent).setup().get();
        // The prize list loads asynchronously. A single item is the player's one seeded prize.
        TestServer.waitFor(() -> prizes.mListView.getAdapter().getItemCount() == 1);

        // The RecyclerView creates child 0 only after a measure and layout at a phone-sized 1080
        // by 1920.
        prizes.mListView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        prizes.mListView.layout(0, 0, 1080, 1920);
        View use = prizes.mListView.getChildAt(0).findViewById(R.id.item_my_prize_use_tv);
        assertEquals("Film ticket coupon", ((android.widget.TextView) prizes.mListView.getChildAt(0)
                .findViewById(R.id.item_my_prize_name_tv)).getText().toString());
        use.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        // The prize's use button opens a page whose "url" extra is the coupon address on this
        // server.
        assertEquals(server.url() + "/coupon/movie", web.getStringExtra("url"));
    }

    @Test
    public void anotherPlayersInviteCodeAddsARevivedCardOnce() {
        LiveAnswerHomeActivity a = openHome();
        assertEquals(View.VISIBLE, a.mInputCodeBtnTv.getVisibility());
        a.mInputCodeBtnTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by the tag it was shown with. It exists only after the idle
        // above has run the pending transaction.
        InputInviteCodeDialog dialog = (InputInviteCodeDialog) a.getSupportFragmentManager().findFragmentByTag("InputInviteCodeDialog");
        EditText code = dialog.getView().findViewById(R.id.dialog_input_invitecode_ev);
        View ok = dialog.getView().findViewById(R.id.dialog_input_invitecode_ok_tv);

        // the player's own code is refused before anything is sent
        code.setText("LIN001");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle the count is still 1: the player's own code gains no card.
        assertEquals("1", a.mMyHeartCountTv.getText().toString());

        code.setText("MEI002");
        ok.performClick();
        // Another player's code is sent to the server, and the count becomes 2 once the reply
        // arrives.
        TestServer.waitFor(() -> "2".contentEquals(a.mMyHeartCountTv.getText()));
        // The code button disappears after a successful code, so a code can be entered only once.
        assertEquals(View.GONE, a.mInputCodeBtnTv.getVisibility());
        // The server's player record agrees with the screen and holds 2 cards.
        assertEquals(2, server.store().find(server.store().list("quiz", "players"), "userId", "10001").get("cards").getAsInt());
    }

    @Test
    public void theLogoOfAHomeThatCouldNotLoadOfflineOpensNothing() {
        assertTrue(SchemeHandler.openUrl(app, "mtlf://scheme?p=liveanswer&liveid=1201"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The network is removed after the intent exists but before the activity is built, so the
        // home opens and loads with no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(LiveAnswerHomeActivity.class, intent).setup();
        home.get().findViewById(R.id.act_live_answer_home_logo_iv).performClick();
        // No activity is started from the logo of a home that could not load.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theInviteCodeDialogClosedAtOnceLeavesTheHomeRunning() {
        LiveAnswerHomeActivity a = openHome();
        a.mInputCodeBtnTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InputInviteCodeDialog dialog = (InputInviteCodeDialog) a.getSupportFragmentManager().findFragmentByTag("InputInviteCodeDialog");
        dialog.getView().findViewById(R.id.dialog_input_invitecode_close_tv).performClick();
        // Closing the dialog is followed by a second of looper time, so any posted dismissal work
        // finishes before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("InputInviteCodeDialog"));
    }
}
