/*
 * Plays one ranked round through the RoomSignal singleton against a StubServer, while a second
 * signed-in Opponent sends raw numbered commands. The listeners copy each room snapshot, JSON
 * event and enter error into lists, and each step blocks in TestServer.waitFor until the snapshot
 * or event it expects has arrived. Order matters: the server starts before ApiUrls is reloaded and
 * both players sign in, and teardown drains the main looper and releases the singleton before the
 * server stops.
 */
package com.dravenix.game.room;

import static com.dravenix.game.activity.GameRoundTest.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravenix.base.TestServer;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.game.activity.GameRoundTest.Opponent;
import com.dravenix.game.bean.GPlayerBean;
import com.dravenix.game.bean.GRoomBean;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.TestSignIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** The older game screens' socket: a ranked round of two players against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoomSignalTest {
    private StubServer server;
    private Opponent opponent;
    /**
     * Copy-on-write lists let callbacks append while the waitFor conditions iterate them without a
     * ConcurrentModificationException.
     */
    private final List<GRoomBean> rooms = new CopyOnWriteArrayList<>();
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private final List<String> errors = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = StubServer.startForApp(0);
        // Reloaded only after the server is up, so the URLs are read once it exists.
        ApiUrls.reload();
        TestSignIn.signIn(server, "13800000001");
        opponent = Opponent.signIn(server);
    }

    @After
    public void stop() {
        // Runs queued main-thread callbacks while the listeners and the socket still exist.
        shadowOf(Looper.getMainLooper()).idle();
        // The singleton outlives the test, so it is released here or the next test would inherit
        // this socket.
        RoomSignal.getInstance().release();
        opponent.release();
        TestSignIn.signOut();
        server.stop();
        // Cleared so later tests do not see this server's setting.
        System.clearProperty("lookface.server");
    }

    /**
     * Throws on an empty list, which is why the first wait for a room also checks that rooms is
     * non-empty.
     */
    private GRoomBean last() {
        return rooms.get(rooms.size() - 1);
    }

    @Test
    public void aRankedRoundMatchesAsksScoresAndEnds() {
        RoomSignal signal = RoomSignal.getInstance();
        // 10001 is the player's id that the score and result checks below look for.
        signal.init(RuntimeEnvironment.getApplication(), 10001);
        List<Boolean> auth = new CopyOnWriteArrayList<>();
        signal.setAuthListener((success, msg) -> auth.add(success));
        signal.setEnterListener(new RoomSignal.RoomEnterListener() {
            @Override
            public void onEnterRoom(GRoomBean room) {
                rooms.add(room);
            }

            @Override
            public void onEnterError(String showMsg) {
                errors.add(showMsg);
            }
        });
        signal.addRoomInfoListener(rooms::add);
        signal.registerEvent((AbsSignal.EventListener) (cmd, json) -> {
            if (json != null) {
                events.add(json); // the sign-in's result comes without one
            }
        });
        signal.activeSocket();
        // Nothing is sent until sign-in has reported success.
        TestServer.waitFor(() -> auth.contains(true));

        // a room nobody plays in cannot be rejoined
        signal.reconnectRoom("404");
        TestServer.waitFor(() -> errors.contains("房间不存在"));

        // both ask for a round of the same rank: the room comes in its first stage (prepare)
        signal.sendRankUpdate(1, 1);
        opponent.command(6010, map("gameRankId", 1, "userRankId", 2));
        TestServer.waitFor(() -> !rooms.isEmpty() && last().sceneId == 1);
        String roomId = last().roomId;
        assertEquals(2, last().players.size());

        // both are ready: the question is open for answers
        signal.sendSceneReady(roomId, 1);
        opponent.command(6013, map("roomId", roomId, "sceneId", 1));
        TestServer.waitFor(() -> last().sceneType == GRoomBean.SCENE_ANSWER);
        long questionId = last().currentQuestion.questionId;
        assertEquals(4, last().currentQuestion.questionItems.size());

        signal.sendAnswer(roomId, last().sceneId, questionId, "C");
        TestServer.waitFor(() -> events.stream().anyMatch(e -> e.optInt("cmdCode") == 7002
                && e.optJSONObject("cmdParam").optLong("userId") == 10001 && e.optJSONObject("cmdParam").optInt("score") == 10));
        // The opponent's wrong "A" goes in after the player's score event for "C".
        opponent.command(6011, map("roomId", roomId, "sceneId", 4, "questionId", questionId, "option", "A"));
        TestServer.waitFor(() -> last().sceneType == GRoomBean.SCENE_GAME_OVER);
        for (GPlayerBean player : last().players) {
            assertEquals(player.userId == 10001 ? GPlayerBean.RESULT_SUCCESS : GPlayerBean.RESULT_FAIL, player.gameResult);
        }

        // the finished room can be rejoined; another round is asked of the other player
        signal.reconnectRoom(roomId);
        // errors.size() == 1 means only the earlier "404" error exists, so rejoining the finished
        // room raised none.
        TestServer.waitFor(() -> rooms.size() > 1 && last().roomId.equals(roomId) && errors.size() == 1);
        opponent.command(6016, map("roomId", roomId));
        TestServer.waitFor(() -> events.stream().anyMatch(e -> e.optInt("cmdCode") == 7005));
    }
}
