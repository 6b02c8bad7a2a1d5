package com.dravenix.game.ui;

import static com.dravenix.game.activity.GameRoundTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.TestServer;
import com.dravenix.game.R;
import com.dravenix.game.activity.GameActivity;
import com.dravenix.game.activity.GameRoundTest.Opponent;
import com.dravenix.game.bean.GRoomBean;
import com.dravenix.game.room.RoomSignal;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The older ranked round over RoomSignal: the wait for an opponent, the round, its result and poster. */
@RunWith(RobolectricTestRunner.class)
public class GMatchWaitingActivityTest {
    @Rule
    public final TestSession.SignedIn session = new TestSession.SignedIn("13800000001");
    private final Application app = RuntimeEnvironment.getApplication();
    private Opponent opponent;

    @Before
    public void openTheGame() {
        newRoomSignal();
        opponent = Opponent.signIn(session.server);
        // the game as the app opens it: it hands the player to the game screens
        ActivityNavigator.launchGame(app, "", "");
        assertEquals(GameActivity.class.getName(), TestSession.nextScreen().getComponent().getClassName());
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        newRoomSignal();
        opponent.release();
    }

    /** The room socket is one for the process and keeps the address it was made with: made again for each stand-in. */
    private static void newRoomSignal() {
        RoomSignal.getInstance().release();
        ReflectionHelpers.setStaticField(RoomSignal.class, "instance", null);
    }

    /** Runs the main looper with the clock moving on (the screens wait, count down and animate) until the condition holds. */
    static void runUntil(BooleanSupplier condition) {
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private GMatchWaitingActivity waitForMatch(long rankId) {
        GMatchWaitingActivity.start("100", "Film fan", rankId, 2, app);
        GMatchWaitingActivity waiting = Robolectric.buildActivity(GMatchWaitingActivity.class, TestSession.nextScreen()).setup().get();
        assertEquals("Lin", ((TextView) waiting.findViewById(R.id.match_waiting_name_tv)).getText().toString());
        return waiting;
    }

    @Test
    public void aMatchedRankedRoundEndsWithTheResultAndItsPoster() {
        GMatchWaitingActivity waiting = waitForMatch(1);
        opponent.command(6010, map("gameRankId", 1, "userRankId", 3));
        runUntil(waiting::isFinishing);
        Intent intent = TestSession.nextScreen();
        GRoomBean room = intent.getParcelableExtra("init_room_info");
        GPlayingActivity playing = Robolectric.buildActivity(GPlayingActivity.class, intent).setup().get();
        assertEquals("Zhou", ((TextView) playing.findViewById(R.id.playing_opponent_name_tv)).getText().toString());

        // both ready once the media are in: the question opens; "C" is right, the other player's "A" wrong
        opponent.command(6013, map("roomId", room.roomId, "sceneId", 1));
        View right = playing.findViewById(R.id.playing_q_3);
        runUntil(() -> "C".equals(right.getTag()) && playing.findViewById(R.id.playing_q_content_ll).getVisibility() == View.VISIBLE);
        right.performClick();
        opponent.command(6011, map("roomId", room.roomId, "sceneId", 4, "questionId", room.allQuestions.get(0).questionId, "option", "A"));
        runUntil(() -> playing.findViewById(R.id.over_display_grade_tv) != null);
        assertEquals(View.VISIBLE, playing.findViewById(R.id.over_state_logo_iv).getVisibility());
        assertEquals("+10金币", ((TextView) playing.findViewById(R.id.over_gold_tv)).getText().toString());

        playing.findViewById(R.id.over_display_grade_tv).performClick();
        GShareActivity share = Robolectric.buildActivity(GShareActivity.class, TestSession.nextScreen()).setup().get();
        TextView count = share.findViewById(R.id.layout_letter_of_challenge_share_answer_count_tv);
        runUntil(() -> count.getText().length() > 0);
        assertEquals("1道", count.getText().toString());
        assertEquals(share.getString(R.string.game_share_battle_results_won),
                ((TextView) share.findViewById(R.id.layout_letter_of_challenge_share_win_lose_tv)).getText().toString());
    }

    @Test
    public void aMatchRefusedByTheServerEndsTheWaitWithItsMessage() {
        // no rank chosen
        GMatchWaitingActivity waiting = waitForMatch(0);
        runUntil(waiting::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有选择段位"));
    }

    @Test
    public void leavingTheWaitBeforeTheMatchRequestAsksForNone() {
        // signed in on the room socket already: the screen asks for its match 900 ms after it opens
        List<Boolean> auth = new CopyOnWriteArrayList<>();
        RoomSignal.getInstance().setAuthListener((ok, msg) -> auth.add(ok));
        RoomSignal.getInstance().activeSocket();
        runUntil(() -> auth.contains(true));
        // the screen's animation moves the clock on at each frame otherwise: here the player is quicker
        ShadowChoreographer.setPaused(true);
        GMatchWaitingActivity.start("100", "Film fan", 1, 2, app);
        ActivityController<GMatchWaitingActivity> waiting = Robolectric.buildActivity(GMatchWaitingActivity.class, TestSession.nextScreen()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waiting.get().findViewById(R.id.match_waiting_back_iv).performClick();
        waiting.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the socket's next answer comes after anything it sent before
        List<Boolean> answered = new CopyOnWriteArrayList<>();
        RoomSignal.getInstance().requestStartGame("404", (ok, msg) -> answered.add(ok));
        runUntil(() -> !answered.isEmpty());
        // the other player of that rank is not matched with one who has left
        opponent.command(6010, map("gameRankId", 1, "userRankId", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(opponent.pushes.stream().anyMatch(p -> p.optInt("cmdCode") == 7008));
    }
}
