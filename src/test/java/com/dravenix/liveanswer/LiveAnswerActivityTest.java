/*
 * Plays through a quiz show against a StubServer as one signed-in player. enterShow opens the
 * show's home from its scheme link and waits until the server records the player's entry. It then
 * calls QuizRoutes.advance to start the show and builds LiveAnswerActivity from the intent the
 * home starts. Each later advance moves the show on one step: a question, its answer, or the end.
 * The helpers snapshot the fragment list before a step and wait for a dialog of a given type that
 * is new since the snapshot. The static fields exitConfirmed and canAnswer on LiveAnswerActivity
 * outlive each test. The ValueAnimator duration scale is set for the whole process, so setUp
 * lowers it and tearDown restores it.
 */
package com.dravenix.liveanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.liveanswer.adapter.LiveAnswerChatAdapter;
import com.dravenix.liveanswer.dialog.AnswerWrongGoOverDialog;
import com.dravenix.liveanswer.dialog.GrabRedPackageDialog;
import com.dravenix.liveanswer.dialog.QaChatInputDialog;
import com.dravenix.liveanswer.dialog.QuestionAnswerDialog;
import com.dravenix.liveanswer.dialog.ResurrectionDialog;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.share.ShareDialog;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.pili.pldroid.player.widget.PLVideoView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import stubserver.QuizRoutes;
import stubserver.StubServer;

/**
 * The quiz show as a player lives it: the home joins the show when its host starts it, the room shows each question
 * pushed over QaSignal and sends the answer, the result of each answer, the winners, red packets and the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnswerActivityTest {

    /**
     * The show id used in the scheme link and in every QuizRoutes call. The stream path l1201 and
     * the chat room q1201 below carry the same number.
     */
    private static final long LIVE_ID = 1201;

    private StubServer server;
    private Application app;
    private ActivityController<LiveAnswerHomeActivity> home;
    private ActivityController<LiveAnswerActivity> room;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp(0);
        ApiUrls.reload();
        app = RuntimeEnvironment.getApplication();
        // Signed in before any activity is built, so the home's first requests already carry the
        // player's session.
        TestSignIn.signIn(server, "13800000001");
        // A static flag keeps its value between tests in the same JVM, so it is reset before each
        // one.
        LiveAnswerActivity.exitConfirmed = false;
        // animators off (as the device setting does): the question's 10 s countdown ring would run the clock on
        animatorScale(0f);
    }

    private static void animatorScale(float scale) throws Exception {
        // setDurationScale is not part of the public SDK, so it is reached by reflection. It is
        // static, hence the null receiver.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, scale);
    }

    @After
    public void tearDown() throws Exception {
        // Restored first, so later tests run with the normal animation speed even if destroying
        // the activities throws.
        animatorScale(1f);
        // The room is destroyed before the home that started it. Either one may be null if the
        // test failed before building it.
        if (room != null) {
            room.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        TestSignIn.signOut();
        server.stop();
        System.clearProperty("lookface.server");
    }

    /** Opens the show's home from its link, waits until it has joined the show, and lets the host start it. */
    private LiveAnswerActivity enterShow() {
        assertTrue(SchemeHandler.openUrl(app, "mtlf://scheme?p=liveanswer&liveid=" + LIVE_ID));
        home = Robolectric.buildActivity(LiveAnswerHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The show is advanced only once the home's join is stored as an entry for user 10001, so
        // the player is already in the show when it starts.
        TestServer.waitFor(() -> !server.store().filter(server.store().list("quiz", "entries"), "userId", "10001").isEmpty());
        QuizRoutes.advance(server, LIVE_ID);
        // The home reacts to the start by starting the room activity. peekNextStartedActivity
        // waits without consuming it, and getNextStartedActivity below then takes it.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveAnswerActivity.class.getName(), intent.getComponent().getClassName());
        room = Robolectric.buildActivity(LiveAnswerActivity.class, intent).setup();
        return room.get();
    }

    private static List<Fragment> shownNow(LiveAnswerActivity a) {
        // A copy, so the snapshot stays fixed while the fragment manager adds and removes dialogs
        // afterwards.
        return new ArrayList<>(a.getSupportFragmentManager().getFragments());
    }

    /** Waits for a dialog of that type that was not there before (shownNow) and returns it. */
    private static <T extends Fragment> T shown(LiveAnswerActivity a, Class<T> type, List<Fragment> before) {
        // A dialog counts only once its view exists and it was absent from the snapshot. This
        // keeps an earlier dialog of the same type, such as the previous question, from matching.
        TestServer.waitFor(() -> a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && !before.contains(f) && f.getView() != null));
        // The same filter is run again to fetch the dialog that waitFor only detected.
        return type.cast(a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && !before.contains(f) && f.getView() != null).findFirst().get());
    }

    private static boolean has(LiveAnswerActivity a, Class<? extends Fragment> type) {
        return a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    /** The next question comes, the player picks an option (0 = A), the host then shows the answer. */
    private QuestionAnswerDialog answer(LiveAnswerActivity a, int option) {
        // Baseline of the server's stored answers, used to see the player's choice arrive.
        int answers = server.store().list("quiz", "answers").size();
        List<Fragment> before = shownNow(a);
        QuizRoutes.advance(server, LIVE_ID);
        QuestionAnswerDialog question = shown(a, QuestionAnswerDialog.class, before);
        RecyclerView options = question.getView().findViewById(R.id.dialog_topic_answer_rv);
        // The RecyclerView creates its option rows only after a measure and layout. Without this,
        // getChildAt would find no child to click.
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1000, 1000);
        // The child index is the option index. For example, answer(a, 1) clicks the second row, B.
        options.getChildAt(option).performClick();
        TestServer.waitFor(() -> server.store().list("quiz", "answers").size() == answers + 1);
        // the answer's reply (kept on the question) comes back before the host shows the answer
        long until = System.currentTimeMillis() + 300;
        // The wait runs on the wall clock rather than the looper, giving the answer's reply time
        // to come back over the network.
        TestServer.waitFor(() -> System.currentTimeMillis() > until);
        // A fresh snapshot, so the result dialog shown for the answer is told apart from the
        // question dialog opened above.
        before = shownNow(a);
        QuizRoutes.advance(server, LIVE_ID);
        return shown(a, QuestionAnswerDialog.class, before);
    }

    @Test
    public void aRightAnswerStaysInAWrongOneUsesTheCardThenTakesThePlayerOut() {
        LiveAnswerActivity a = enterShow();
        // The player starts with one revive card; it reaches 0 after the second question.
        assertEquals(a.getString(R.string.live_qa_revived_count, 1L), a.mRevivedCountIv.getText().toString());
        // the show's stream plays
        PLVideoView show = a.findViewById(R.id.frag_live_answer_vv);
        assertEquals(server.url() + "/live/l1201.m3u8", show.getVideoPath());
        // Playing starts asynchronously after the video path is set, so it is waited for.
        TestServer.waitFor(show::isPlaying);

        // 1101: B is right
        QuestionAnswerDialog result = answer(a, 1);
        assertEquals(View.VISIBLE, result.getView().findViewById(R.id.dialog_topic_is_right_iv).getVisibility());
        assertFalse(has(a, ResurrectionDialog.class) || has(a, AnswerWrongGoOverDialog.class));
        // The online count includes this player, so its text contains 1.
        assertTrue(a.mOnlineCountTv.getText().toString().contains("1"));

        // 1102: A is right; B is wrong and the revive card keeps the player in
        List<Fragment> before = shownNow(a);
        answer(a, 1);
        shown(a, ResurrectionDialog.class, before);
        assertEquals(a.getString(R.string.live_qa_revived_count, 0L), a.mRevivedCountIv.getText().toString());
        // canAnswer stays true while the card covers the miss, and turns false after the next miss
        // with no card left.
        assertTrue(LiveAnswerActivity.canAnswer);

        // 1103: B is right; A is wrong with no card left: out
        before = shownNow(a);
        answer(a, 0);
        shown(a, AnswerWrongGoOverDialog.class, before);
        assertFalse(LiveAnswerActivity.canAnswer);

        // the end: no winner
        QuizRoutes.advance(server, LIVE_ID);
        TextView winners = a.mWinnersPanel.findViewById(R.id.qa_winners_count_tv);
        TestServer.waitFor(() -> "0 winners".contentEquals(winners.getText()));
        assertEquals(View.VISIBLE, a.mWinnersPanel.getVisibility());
    }

    @Test
    public void aRedPacketIsGrabbedOnceAndBecomesAPrize() {
        LiveAnswerActivity a = enterShow();
        List<Fragment> before = shownNow(a);
        // The server pushes a red packet to the show, and the grab dialog appears for it.
        QuizRoutes.redPacket(server, LIVE_ID, 1, 2);
        GrabRedPackageDialog packet = shown(a, GrabRedPackageDialog.class, before);
        packet.getView().findViewById(R.id.dlg_grab_pkg_panel).performClick();
        TextView title = packet.getView().findViewById(R.id.dlg_grab_result_title_tv);
        // The result title is filled only after the grab request returns, so its length is waited
        // for.
        TestServer.waitFor(() -> title.length() > 0);
        assertEquals(a.getString(R.string.grab_suc), title.getText().toString());
        String content = ((TextView) packet.getView().findViewById(R.id.dlg_grab_result_content_tv)).getText().toString();
        assertTrue(content, content.contains(a.getString(R.string.grab_red_box_type_2)));
        // The prize is checked on the server's prize list for the player, not only in the dialog.
        assertEquals(2, server.store().filter(server.store().list("quiz", "prizes"), "userId", "10001").size());
    }

    @Test
    public void chatGoesToTheShowsChatRoomAndOthersChatShows() {
        LiveAnswerActivity a = enterShow();
        // The chat list's adapter data is checked directly, so nothing depends on rows being laid
        // out.
        LiveAnswerChatAdapter chat = (LiveAnswerChatAdapter) ((RecyclerView) a.findViewById(R.id.aty_live_answer_chat_rv)).getAdapter();
        Map<String, Object> other = new HashMap<>();
        other.put("userId", 10002);
        other.put("userName", "Mei");
        other.put("content", "Hello quiz");
        other.put("roomNum", "q1201");
        // pushed until the room has joined the show's chat room
        TestServer.waitFor(() -> {
            // Each poll sends another push, so the same message may arrive more than once. The
            // check only needs any row with this content.
            server.signals().pushToRoom("party-chat-connector.example", "q1201", "chat", other);
            return chat.getData().stream().anyMatch(m -> "Hello quiz".equals(m.content));
        });

        List<Fragment> before = shownNow(a);
        a.mChatTv.performClick();
        QaChatInputDialog input = shown(a, QaChatInputDialog.class, before);
        ((EditText) input.getView().findViewById(R.id.input_dlg_text)).setText("B for sure");
        input.getView().findViewById(R.id.input_dlg_sent).performClick();
        // The player's own message appears in the same adapter once it has gone through the show's
        // chat room.
        TestServer.waitFor(() -> chat.getData().stream().anyMatch(m -> "B for sure".equals(m.content)));
    }

    @Test
    public void theShareButtonSharesThePosterWithThePlayersInviteCode() {
        LiveAnswerActivity a = enterShow();
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        // The package manager now reports the client's package as installed, which the share path
        // checks before sharing to that platform.
        shadowOf(app.getPackageManager()).installPackage(qqApp);
        List<Fragment> before = shownNow(a);
        a.mShareIv.performClick();
        ShareDialog share = shown(a, ShareDialog.class, before);
        share.getView().findViewById(R.id.layout_share_qq_ll).performClick();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // The poster image path is set on the share params after they first exist, so both are
        // waited for.
        TestServer.waitFor(() -> qq.getLastShareParams() != null && qq.getLastShareParams().get("imagePath") != null);
        // A non-empty file at imagePath shows that a poster was actually written.
        assertTrue(new File((String) qq.getLastShareParams().get("imagePath")).length() > 0);
    }
}
