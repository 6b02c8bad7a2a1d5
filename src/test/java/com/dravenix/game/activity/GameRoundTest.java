/*
 * Plays game rounds over the game socket against one StubServer shared by every test in the class.
 * A second socket, Opponent, acts as the other player, user 10003. Before each test the app user
 * signs in and the Opponent connects and authenticates; after each test both sockets are released.
 * playRound drives a matched round from the hub through two questions to the game-over intent, and
 * askForAnotherRound builds on it. The other tests cover invites, a dropped connection, a match
 * timeout and a question without media. Checks poll with TestServer.waitFor, and where the app
 * schedules delayed work, the main-looper clock is advanced inside the poll.
 */
package com.dravenix.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.signal.SignalListener;
import com.dravenix.game.socket.GameSignal;
import com.dravenix.game.bean.GameInviteBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.share.ShareDialog;
import com.dravenix.lookface.view.room.LiveUserInfoDialog;
import com.dravenix.lookface.view.room.ReportBlockDialog;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSignIn;
import com.dravenix.player.core.LFPlayer;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/**
 * Rounds over the game socket against the stand-in. GameSignal is one socket for the whole process, so these tests
 * share one stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {
    /**
     * Static because it is started and stopped once per class; anything changed in its store
     * carries into later tests.
     */
    private static StubServer server;
    private Application app;
    private Opponent opponent;
    /**
     * Set by playRound and by tests that build the playing screen themselves, so helpers and
     * checks can reach it.
     */
    private GamePlayingActivity playing;

    /** The other player: a second game socket that answers every question with option "B". */
    public static class Opponent extends AbsSignal {
        /**
         * Token from the stub's store for user 10003, sent in auth on each connection.
         */
        final String token;
        /**
         * Data of every pushed signal in arrival order; tests search it for particular cmdCodes.
         */
        public final List<JSONObject> pushes = new CopyOnWriteArrayList<>();
        /**
         * Volatile because the auth callback sets it on the socket's thread while signIn polls it
         * on the test thread.
         */
        public volatile boolean signedIn;

        /** The other player (user 10003), signed in on its game socket. */
        public static Opponent signIn(StubServer server) {
            Opponent opponent = new Opponent(server.store().signIn(10003));
            // Connecting triggers onConnected, which sends auth; signIn returns only after the
            // reply has set signedIn.
            opponent.activeSocket();
            TestServer.waitFor(() -> opponent.signedIn);
            return opponent;
        }

        Opponent(String token) {
            super("https://party-socket.example");
            this.token = token;
            setToastEnabled(false);
            mSocket.on("signal", this::dealCmdCode);
            // Pushes routed through dealCmdCode reach onPush because of this registration.
            registerEvent((AbsSignal.EventListener) this::onPush);
        }

        @Override
        protected String getLogTag() {
            return "Opponent";
        }

        @Override
        protected void onConnected(Object... args) {
            super.onConnected(args);
            // Authenticates on every connection, so a reconnect also signs in again.
            send("auth", map("token", token), new SignalListener() {
                @Override
                public void onSignalSuccess(String json) {
                    signedIn = true;
                }

                @Override
                public void onSignalFailure(String errorMsg) {
                }
            }, false);
        }

        /**
         * Records every push first, then acts only on cmdCode 7001, whose cmdParam describes the
         * room's current scene.
         */
        void onPush(int cmd, JSONObject data) {
            pushes.add(data);
            JSONObject room = data.optJSONObject("cmdParam");
            if (cmd != 7001) {
                return;
            }
            if (room.optInt("sceneType") == 1) {
                // For sceneType 1 it replies 6003, echoing the roomId and sceneId it was given.
                send("signal", map("cmdCode", 6003, "cmdParam", map("roomId", room.optString("roomId"), "sceneId", room.optLong("sceneId"))));
            } else if (room.optInt("sceneType") == 4) {
                // For sceneType 4 it answers the current question's id with option B; any other
                // scene type gets no reply.
                send("signal", map("cmdCode", 6004, "cmdParam", map("roomId", room.optString("roomId"),
                        "questionId", room.optJSONObject("currentQuestion").optLong("questionId"), "option", "B")));
            }
        }

        /**
         * Replies to command, success JSON or failure message alike, in the order they arrive.
         */
        public final List<String> answers = new CopyOnWriteArrayList<>();

        /** Sends a game command and waits for the stand-in's answer. */
        public void command(int cmdCode, Map<String, ?> param) {
            // Taking the size first lets the wait see this command's reply even when earlier
            // replies are already in the list.
            int before = answers.size();
            send("signal", map("cmdCode", cmdCode, "cmdParam", param), new SignalListener() {
                @Override
                public void onSignalSuccess(String json) {
                    answers.add(json);
                }

                @Override
                public void onSignalFailure(String errorMsg) {
                    answers.add(errorMsg);
                }
            }, true);
            TestServer.waitFor(() -> answers.size() > before);
        }
    }

    /**
     * Builds a map from alternating key and value arguments. Keys must be Strings, and an odd
     * count throws on kv[i + 1]. For example, map("roomId", "r1", "isAgree", 0) gives {roomId=r1,
     * isAgree=0}.
     */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startForApp(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("lookface.server");
    }

    @Before
    public void signIn() {
        // Set before each test so the app reads the shared server's URL; ApiUrls.reload then
        // rebuilds the URLs from it.
        System.setProperty("lookface.server", server.url());
        ApiUrls.reload();
        app = RuntimeEnvironment.getApplication();
        GameSession.onWifi();
        TestSignIn.signIn(server, "13800000001");
        // The opponent signs in after the app user, and setup continues only once its auth has
        // been answered.
        opponent = Opponent.signIn(server);
    }

    @After
    public void stop() {
        // Drains queued UI work before signing out and closing both sockets.
        shadowOf(Looper.getMainLooper()).idle();
        GameSession.signOut();
        opponent.release();
        // GameSignal is a single instance for the process, so it is released after every test to
        // keep its connection from carrying into the next.
        GameSignal.getInstance().release();
    }

    private static View option(RecyclerView options, int index) {
        // The clickable container of one option row: index 0 is option A and index 1 is option B,
        // as the round's right answers show.
        return options.getChildAt(index).findViewById(R.id.item_game_option_container_rl);
    }

    /** Plays a matched round of theme 1 from the hub: both answer "B" (right, then wrong); returns the game-over intent. */
    private Intent playRound() {
        // The opponent asks to match theme 1 first, so the app's match click below pairs with it.
        opponent.command(6002, map("type", 1, "themeId", 1, "themeName", "Classic films"));
        GameActivity hub = GameSession.openHub();
        RecyclerView list = hub.findViewById(R.id.act_game_recyclerView_rcy);
        list.getChildAt(1).findViewById(R.id.item_game_theme_match_btn).performClick();
        // The match button starts GamePlayingActivity; the test builds it from the recorded
        // intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GamePlayingActivity.class.getName(), intent.getComponent().getClassName());
        playing = Robolectric.buildActivity(GamePlayingActivity.class, intent).setup().get();

        RecyclerView options = playing.findViewById(R.id.layout_game_playing_question_item_rcly);
        TextView question = playing.findViewById(R.id.layout_game_playing_question_tv);
        // question 1: right answer "B"
        TestServer.waitFor(() -> options.getVisibility() == View.VISIBLE && options.getChildCount() == 2
                && option(options, 1).isEnabled());
        assertEquals("Which film is set on", question.getText().toString()); // titles are cut at 20 characters
        // Clicks B, the right answer; the opponent also answers B, so both totals become 10.
        option(options, 1).performClick();
        TextView myTotal = playing.findViewById(R.id.layout_game_playing_my_total_grade_tv);
        TextView otherTotal = playing.findViewById(R.id.layout_game_playing_other_total_grade_tv);
        TestServer.waitFor(() -> "10".equals(myTotal.getText().toString()) && "10".equals(otherTotal.getText().toString()));

        // question 2: right answer "A"; the opponent's "B" is wrong
        TestServer.waitFor(() -> question.getText().toString().startsWith("Who directed") && option(options, 0).isEnabled());
        // A is right this time, so only this player scores: 20 against the opponent's 10.
        option(options, 0).performClick();
        // The end of the round shows up as a started activity, whose intent is returned.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("20", myTotal.getText().toString());
        assertEquals("10", otherTotal.getText().toString());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void matchedRoundEndsWithTheResultAndItsPoster() {
        Intent intent = playRound();
        assertEquals(GameOverActivity.class.getName(), intent.getComponent().getClassName());
        GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
        // The result screen shows the win text, since 20 beats 10.
        assertEquals("胜利", ((TextView) over.findViewById(R.id.layout_game_over_lose_or_win_tv)).getText().toString());
        assertEquals("20", ((TextView) over.findViewById(R.id.layout_game_over_my_total_grade_tv)).getText().toString());
        assertEquals("10", ((TextView) over.findViewById(R.id.layout_game_over_other_total_grade_tv)).getText().toString());

        // the opponent's card: add as friend (like), then report
        over.findViewById(R.id.layout_game_over_other_header_iv).performClick();
        // The card is a fragment tagged LiveUserInfoDialog, added once the opponent's profile has
        // loaded.
        TestServer.waitFor(() -> over.getSupportFragmentManager().findFragmentByTag("LiveUserInfoDialog") != null);
        LiveUserInfoDialog card = (LiveUserInfoDialog) over.getSupportFragmentManager().findFragmentByTag("LiveUserInfoDialog");
        assertEquals("Zhou", ((TextView) card.getView().findViewById(R.id.dialog_nick_name_tv)).getText().toString());
        View like = card.getView().findViewById(R.id.dialog_like_btn);
        assertTrue(like.isEnabled());
        like.performClick();
        // The like button turns disabled once the friend request is done, so its state is polled.
        TestServer.waitFor(() -> !like.isEnabled());
        card.getView().findViewById(R.id.user_info_more_iv).performClick();
        // Idling lets the dialog opened by the more button be committed before the fragments are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(over.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReportBlockDialog));

        over.findViewById(R.id.layout_game_over_share_btn).performClick();
        // The share button starts GameShareActivity, built here from the recorded intent.
        Intent shareIntent = shadowOf(app).getNextStartedActivity();
        GameShareActivity share = Robolectric.buildActivity(GameShareActivity.class, shareIntent).setup().get();
        TextView count = share.findViewById(R.id.layout_letter_of_challenge_share_answer_count_tv);
        TestServer.waitFor(() -> count.getText().length() > 0);
        // Two questions were played, so the count reads 2 with its unit suffix.
        assertEquals("2道", count.getText().toString());
        assertEquals(share.getString(R.string.game_share_battle_results_won),
                ((TextView) share.findViewById(R.id.layout_letter_of_challenge_share_win_lose_tv)).getText().toString());
        // Deleting the image first means a non-empty file afterwards can only come from the QQ
        // share click.
        new File(GameShareActivity.SHARE_IMAGE_PATH).delete();
        share.findViewById(R.id.layout_share_qq_ll).performClick();
        TestServer.waitFor(() -> new File(GameShareActivity.SHARE_IMAGE_PATH).length() > 0);
    }

    /** Plays a round and asks for another from its result screen; returns the room the opponent is asked about (7005). */
    private String askForAnotherRound() {
        Intent intent = playRound();
        ActivityController<GameOverActivity> over = Robolectric.buildActivity(GameOverActivity.class, intent).setup();
        over.get().findViewById(R.id.layout_game_over_again_btn).performClick();
        // the stand-in takes the request: back to the playing screen, waiting; the opponent is asked (7005)
        TestServer.waitFor(() -> over.get().isFinishing());
        // receiveResult hands the game-over intent back to the playing screen with RESULT_OK, as
        // if the result screen had returned it.
        shadowOf(playing).receiveResult(intent, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> opponent.pushes.stream().anyMatch(p -> p.optInt("cmdCode") == 7005));
        // The Opponent is created again for each test, so the first 7005 push found is the one for
        // this round.
        JSONObject asked = opponent.pushes.stream().filter(p -> p.optInt("cmdCode") == 7005).findFirst().get();
        return asked.optJSONObject("cmdParam").optString("roomId");
    }

    @Test
    public void playAgainRefusedByTheOpponentLeavesTheRound() {
        // isAgree 0 refuses the new round for the room the opponent was asked about.
        opponent.command(6009, map("roomId", askForAnotherRound(), "isAgree", 0));
        // the refusal (7006) ends the round and goes back to the hub
        TestServer.waitFor(() -> playing.isFinishing());
        // Leaving the round starts the hub.
        assertEquals(GameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playAgainAcceptedByTheOpponentStartsANewRound() {
        // isAgree 1 accepts, so the same playing screen moves on to a new room.
        opponent.command(6009, map("roomId", askForAnotherRound(), "isAgree", 1));
        // a new room: its media are fetched again and its first question is asked
        TextView question = playing.findViewById(R.id.layout_game_playing_question_tv);
        RecyclerView options = playing.findViewById(R.id.layout_game_playing_question_item_rcly);
        TestServer.waitFor(() -> question.getText().toString().startsWith("Which film") && option(options, 1).isEnabled());
        // The playing screen stays open for the new round.
        assertFalse(playing.isFinishing());
    }

    @Test
    public void inviteLinkJoinsTheInvitersRoundWhichSurvivesADrop() {
        // The opponent creates invite inv1 for theme 2 before the link is opened.
        opponent.command(6006, map("inviteId", "inv1", "type", 1, "themeId", 2, "themeName", "Film music"));
        GameInviteBean invite = new GameInviteBean();
        invite.inviteid = "inv1";
        invite.inviteruserid = "10003";
        // The invite link goes through SchemeHandler, which starts the hub; setting up the hub
        // then starts the playing screen.
        SchemeHandler.openUrl(app, SchemeHandler.gameInviteUrl(invite));
        Intent hubIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), hubIntent.getComponent().getClassName());
        Robolectric.buildActivity(GameActivity.class, hubIntent).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // On this path the playing screen is started with intent_in_type 3.
        assertEquals(3, intent.getIntExtra("intent_in_type", 0));
        playing = Robolectric.buildActivity(GamePlayingActivity.class, intent).setup().get();
        TextView question = playing.findViewById(R.id.layout_game_playing_question_tv);
        RecyclerView options = playing.findViewById(R.id.layout_game_playing_question_item_rcly);
        // the question is open for answers (scene 4): its countdown runs
        TestServer.waitFor(() -> question.getText().toString().startsWith("Which film opens") && options.getChildCount() == 2
                && option(options, 1).isEnabled());
        // The app user's own nickname fills the "my" side of the screen.
        assertEquals("Lin", ((TextView) playing.findViewById(R.id.layout_game_playing_my_nickname_tv)).getText().toString());

        // the time ran out on the screen, then the connection drops: the client signs in again and rejoins its room
        // (6005), which opens the question again, and its answer counts
        TextView countdown = playing.findViewById(R.id.layout_game_playing_countdown_tv);
        // Runs the countdown out: 11 seconds of looper time leave it at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("0", countdown.getText().toString());
        // Drops the app user 10001 on the server side; the clock is then advanced 100 ms per poll
        // until the reopened question restarts its countdown at 10.
        server.signals().drop(10001);
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "10".equals(countdown.getText().toString());
        });
        // The answer given after rejoining scores 10 for this player.
        option(options, 1).performClick();
        TextView myTotal = playing.findViewById(R.id.layout_game_playing_my_total_grade_tv);
        TestServer.waitFor(() -> "10".equals(myTotal.getText().toString()));
        // the next question is a film clip: the round's player plays it
        LFPlayer clip = playing.findViewById(R.id.layout_game_playing_video_player_lfp);
        // The next question is a clip; isPlaying shows the round's player has started it.
        TestServer.waitFor(() -> question.getText().toString().startsWith("Which film is this") && clip.isPlaying());

        // the same invite cannot be taken twice
        opponent.command(6007, map("inviteId", "inv1", "inviterId", "10003"));
        // The message argument prints the actual reply when the check fails.
        assertTrue(opponent.answers.get(opponent.answers.size() - 1), opponent.answers.get(opponent.answers.size() - 1).contains("邀请已失效"));
    }

    @Test
    public void theInvitersWaitEndsWhenTheFriendTakesTheSharedInvite() {
        GameActivity hub = GameSession.openHub();
        RecyclerView list = hub.findViewById(R.id.act_game_recyclerView_rcy);
        // The invite button asks the server for a share; the ShareDialog appears once it has
        // answered.
        list.getChildAt(1).findViewById(R.id.item_game_theme_invite_btn).performClick();
        TestServer.waitFor(() -> hub.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialog));
        // sent to friends over IM as ShareIMActivity does (the IM keeps messages in SQLite, left out here), which reports it
        EventPoster.postBareEvent();
        // Idling runs the hub's response to the posted event, which starts the playing screen as
        // the inviter.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // intent_in_type 2 opens the playing screen waiting for the invited friend, with the
        // waiting text showing.
        assertEquals(2, intent.getIntExtra("intent_in_type", 0));
        playing = Robolectric.buildActivity(GamePlayingActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.game_waiting),
                ((TextView) playing.findViewById(R.id.act_game_playing_matching_tv)).getText().toString());

        // the friend opens the link: its game takes the invite once the inviter's game has offered it
        String inviteId = intent.getStringExtra("intent_in_inviteid");
        // The invite may not be offered yet when the first 6007 goes out, so every poll retries it
        // until the reply lacks the invalid-invite text.
        TestServer.waitFor(() -> {
            opponent.command(6007, map("inviteId", inviteId, "inviterId", "10001"));
            return !opponent.answers.get(opponent.answers.size() - 1).contains("邀请已失效");
        });
        TextView question = playing.findViewById(R.id.layout_game_playing_question_tv);
        TestServer.waitFor(() -> question.getText().toString().startsWith("Which film is set on"));
        // The opponent's nickname fills the other side once it has taken the invite.
        assertEquals("Zhou", ((TextView) playing.findViewById(R.id.layout_game_playing_other_nickname_tv)).getText().toString());
    }

    @Test
    public void matchingWithNobodyGivesUpAfterAWhile() {
        GameActivity hub = GameSession.openHub();
        RecyclerView list = hub.findViewById(R.id.act_game_recyclerView_rcy);
        // theme 2, which nobody waits for
        list.scrollToPosition(2);
        TestServer.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_game_theme_match_btn).performClick();
        playing = Robolectric.buildActivity(GamePlayingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Still waiting right after the click.
        assertFalse(playing.isFinishing());
        // the clock moves on in steps, so the socket's answers (its sign-in) come in the time they take
        long end = SystemClock.uptimeMillis() + 31000;
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return SystemClock.uptimeMillis() >= end;
        });
        // By then the playing screen has finished and shown the match-failed toast.
        assertTrue(playing.isFinishing());
        assertEquals(app.getString(R.string.game_match_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoundWhoseLastQuestionHasNoMediaStillStarts() {
        // Question 1102's media is blanked in the store that every test shares, so the finally
        // block must put it back.
        JsonObject last = server.store().find(server.store().list("games", "questions"), "questionId", "1102");
        String media = last.get("media").getAsString();
        last.addProperty("media", "");
        try {
            opponent.command(6002, map("type", 1, "themeId", 1, "themeName", "Classic films"));
            RecyclerView list = GameSession.openHub().findViewById(R.id.act_game_recyclerView_rcy);
            list.getChildAt(1).findViewById(R.id.item_game_theme_match_btn).performClick();
            playing = Robolectric.buildActivity(GamePlayingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            // the other media are in: this player's ready signal opens the first question
            TextView question = playing.findViewById(R.id.layout_game_playing_question_tv);
            TestServer.waitFor(() -> question.getText().toString().startsWith("Which film is set on"));
        } finally {
            // Restored even when a wait fails, because the store outlives this test.
            last.addProperty("media", media);
        }
    }
}
