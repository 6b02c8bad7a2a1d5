// Stand-in of the app's movie-guess game server (part of the stand-in of the app's servers): matching, invites and rounds
// over the game socket (GameSignal 6002-6009 -> pushes 7001-7006; the older RoomSignal 6010-6017 -> pushes 7008, 7002,
// 7003, 7005, 7006), the invite share and the result poster over HTTP.
package stubserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A round: 6002 pairs two players of one theme (6006/6007: an invite and its acceptance); every player gets 7001 with
 * the room in scene 1 (prepare the media). Once both sent 6003 each question runs scenes 2 (interlude), 3 (question),
 * 4 (answer, with countdown 7003); each 6004 answer pushes 7002 (score), and once both answered scene 5 closes the
 * question. After the last one scene 6 ends the game. 6008 asks for another round (7005 to both), 6009 answers it
 * (agree: a new room in scene 1; refuse: 7006). 6005 rejoins a room still kept.
 * The older RoomSignal rounds (ranked) go the same way with their own codes: 6010 matches two players of one rank (the
 * questions of the ranked theme), 6013 = ready, 6011 = answer, 6014 = rejoin, 6012 = an invite, 6015 = the friend joins
 * it (a room waiting in scene 0), 6016 = start that room or, once over, ask for another round (7005), 6017 = the answer.
 * Their room goes out as 7008 (GRoomBean: sceneId is the stage, players' gameResult 1 won, 0 draw, 2 lost).
 */
final class GameRoundRoutes {

    static final String SOCKET_HOST = "party-socket.example";
    static final int POINTS = 10;
    static final int ANSWER_SECONDS = 10;

    private final StubServer server;
    /** Players waiting for an opponent, by type and theme. */
    private final Map<String, Player> waiting = new HashMap<>();
    /** Inviters waiting for their friend, by invite id. */
    private final Map<String, Player> invites = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();

    private static final class Player {
        final long userId;
        SocketIOClient client;
        final long type;
        final long themeId;
        final String themeName;
        int score;
        int correct;
        /** Right answers in a row. */
        int streak;
        String option = "";
        boolean ready;
        boolean answered;

        Player(long userId, SocketIOClient client, long type, long themeId, String themeName) {
            this.userId = userId;
            this.client = client;
            this.type = type;
            this.themeId = themeId;
            this.themeName = themeName;
        }
    }

    private static final class Room {
        final String roomId;
        final List<Player> players = new ArrayList<>();
        final List<JsonObject> questions = new ArrayList<>();
        int index;
        int sceneType = 1;
        long sceneId;
        boolean againAsked;
        /** A RoomSignal (ranked) room: pushed as 7008, in GRoomBean's shape. */
        boolean ranked;

        Room(String roomId) {
            this.roomId = roomId;
        }
    }

    private GameRoundRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        GameRoundRoutes rounds = new GameRoundRoutes(server);
        server.signals().game = rounds;
        // the invite share: the link the friend opens (scheme with inviteid and inviteruserid)
        server.on("/inviteFriendOutSide.api", r -> {
            long me = server.me(r);
            if (r.param("inviteId").isEmpty() || r.param("themeId").isEmpty()) {
                throw new ApiError(2, "inviteId and themeId are needed");
            }
            JsonObject share = new JsonObject();
            share.addProperty("title", server.store().user(me).get("nickname").getAsString() + " invites you: " + r.param("themeName"));
            share.addProperty("text", "Guess the film with me");
            share.addProperty("url", server.url() + "/game/invite?inviteid=" + r.param("inviteId") + "&inviteruserid=" + me);
            share.addProperty("image", server.url() + "/img/game_invite.png");
            return share;
        });
        // the challenge poster of a finished room, for the signed-in player
        server.on("/getShare.api", r -> {
            long me = server.me(r);
            Room room = rounds.rooms.get(r.param("roomId"));
            Player player = room == null ? null : rounds.playerOf(room, me);
            if (player == null || room.sceneType != 6) {
                throw new ApiError(4, "no finished game of yours in that room");
            }
            JsonObject user = server.store().user(me);
            JsonObject share = new JsonObject();
            share.add("nickName", user.get("nickname"));
            share.add("headImg", user.get("avatarUrlPic"));
            share.addProperty("correctValue", player.correct);
            // 1 won, 2 lost, 3 draw
            long winner = rounds.winner(room);
            share.addProperty("battleResults", winner == me ? 1 : winner == 0 ? 3 : 2);
            share.addProperty("text", "I got " + player.correct + " of " + room.questions.size() + " right");
            share.addProperty("qrCodeUrl", server.url() + "/img/game_qr.png");
            return share;
        });
    }

    boolean handles(SocketIOClient client, int cmdCode) {
        return cmdCode >= 6002 && cmdCode <= 6017 && SOCKET_HOST.equals(client.getHandshakeData().getSingleUrlParam("host"));
    }

    void handle(SocketIOClient client, int cmdCode, Map<?, ?> param, AckRequest ack) {
        long me = client.get("userId");
        String roomId = SignalServer.string(param, "roomId");
        Room room = rooms.get(roomId);
        switch (cmdCode) {
            case 6002:
                match(new Player(me, client, num(param, "type"), num(param, "themeId"), SignalServer.string(param, "themeName")));
                SignalServer.ok(ack, param);
                return;
            case 6006:
                invites.put(SignalServer.string(param, "inviteId"),
                        new Player(me, client, num(param, "type"), num(param, "themeId"), SignalServer.string(param, "themeName")));
                SignalServer.ok(ack, param);
                return;
            case 6007: {
                Player inviter = invites.get(SignalServer.string(param, "inviteId"));
                if (inviter == null || inviter.userId == me || inviter.type == 0) {
                    SignalServer.fail(ack, 4, "邀请已失效");
                    return;
                }
                invites.remove(SignalServer.string(param, "inviteId"));
                Room created = open(inviter, new Player(me, client, inviter.type, inviter.themeId, inviter.themeName), false, 1);
                SignalServer.ok(ack, map("roomId", created.roomId));
                return;
            }
            case 6010: {
                long rank = num(param, "gameRankId");
                if (rank <= 0) {
                    SignalServer.fail(ack, 2, "没有选择段位");
                    return;
                }
                match(new Player(me, client, -rank, rankedTheme(), "rank " + rank));
                SignalServer.ok(ack, param);
                return;
            }
            case 6012: {
                String inviteId = SignalServer.string(param, "inviteId");
                long inviter = num(param, "inviterUserId");
                if (inviteId.isEmpty() || (inviter > 0 && inviter != me)) {
                    SignalServer.fail(ack, 2, "邀请无效");
                    return;
                }
                invites.put(inviteId, new Player(me, client, 0, rankedTheme(), ""));
                SignalServer.ok(ack, param);
                return;
            }
            case 6015: {
                Player inviter = invites.get(SignalServer.string(param, "inviteId"));
                if (inviter == null || inviter.userId == me || inviter.type != 0
                        || !String.valueOf(inviter.userId).equals(SignalServer.string(param, "inviterId"))) {
                    SignalServer.fail(ack, 4, "邀请已失效");
                    return;
                }
                invites.remove(SignalServer.string(param, "inviteId"));
                Room created = open(inviter, new Player(me, client, 0, inviter.themeId, ""), true, 0);
                SignalServer.ok(ack, map("roomId", created.roomId));
                return;
            }
            case 6014:
            case 6005: {
                Player player = room == null ? null : playerOf(room, me);
                if (player == null) {
                    SignalServer.ok(ack, map("exist", false));
                    return;
                }
                player.client = client;
                SignalServer.ok(ack, map("exist", true, "room", roomOf(room)));
                return;
            }
            default:
                break;
        }
        Player player = room == null ? null : playerOf(room, me);
        if (player == null) {
            SignalServer.fail(ack, 4, "房间不存在");
            return;
        }
        // the player's current socket (a new one after a reconnection)
        player.client = client;
        switch (cmdCode) {
            case 6013:
            case 6003:
                player.ready = true;
                SignalServer.ok(ack, param);
                if (room.sceneType == 1 && room.players.stream().allMatch(p -> p.ready)) {
                    question(room);
                }
                return;
            case 6011:
            case 6004:
                answer(room, player, param, ack);
                return;
            case 6016:
                if (room.sceneType == 0) {
                    SignalServer.ok(ack, param);
                    scene(room, 1);
                    return;
                }
                // falls through: once over, the other player is asked for another round
            case 6008:
                if (room.sceneType != 6) {
                    SignalServer.fail(ack, 2, "游戏还没有结束");
                    return;
                }
                room.againAsked = true;
                SignalServer.ok(ack, param);
                push(room, 7005, map("userId", me, "roomId", room.roomId));
                return;
            case 6017:
            case 6009:
                if (!room.againAsked) {
                    SignalServer.fail(ack, 2, "对方没有邀请你再来一局");
                    return;
                }
                room.againAsked = false;
                SignalServer.ok(ack, param);
                if (num(param, "isAgree") == 1) {
                    List<Player> again = new ArrayList<>();
                    for (Player p : room.players) {
                        again.add(new Player(p.userId, p.client, p.type, p.themeId, p.themeName));
                    }
                    open(again.get(0), again.get(1), room.ranked, 1);
                } else {
                    push(room, 7006, map("userId", me, "isAgree", 0, "showMsg", "对方拒绝了再来一局"));
                }
                return;
            default:
                SignalServer.ok(ack, param);
        }
    }

    private void match(Player player) {
        String key = player.type + "/" + player.themeId;
        Player other = waiting.get(key);
        if (other == null || other.userId == player.userId || !server.signals().connected(other.client)) {
            waiting.put(key, player);
            return;
        }
        waiting.remove(key);
        open(other, player, player.type < 0, 1);
    }

    /**
     * A new room of the two players, its questions from the theme; both get it in scene 1 (prepare), or in scene 0 for
     * a RoomSignal invite (started by 6016).
     */
    private Room open(Player a, Player b, boolean ranked, int sceneType) {
        Room room = new Room(String.valueOf(server.store().nextId()));
        room.ranked = ranked;
        room.sceneType = sceneType;
        room.players.add(a);
        room.players.add(b);
        for (JsonObject q : Store.objects(server.store().list("games", "questions"))) {
            if (q.get("themeId").getAsLong() == a.themeId) {
                room.questions.add(q);
            }
        }
        room.sceneId = ranked ? room.sceneType : server.store().nextId();
        rooms.put(room.roomId, room);
        push(room, room.ranked ? 7008 : 7001, roomOf(room));
        return room;
    }

    /** The current question: interlude, question, then answering with its countdown; after the last one the end. */
    private void question(Room room) {
        if (room.index >= room.questions.size()) {
            scene(room, 6);
            return;
        }
        for (Player p : room.players) {
            p.answered = false;
            p.option = "";
        }
        scene(room, 2);
        scene(room, 3);
        scene(room, 4);
        push(room, 7003, map("roomId", room.roomId, "sceneId", room.sceneId, "countDown", ANSWER_SECONDS));
    }

    private void answer(Room room, Player player, Map<?, ?> param, AckRequest ack) {
        JsonObject q = room.index < room.questions.size() ? room.questions.get(room.index) : null;
        if (room.sceneType != 4 || q == null || num(param, "questionId") != q.get("questionId").getAsLong()) {
            SignalServer.fail(ack, 2, "不是当前的题目");
            return;
        }
        if (player.answered) {
            SignalServer.fail(ack, 2, "已经答过了");
            return;
        }
        player.answered = true;
        player.option = SignalServer.string(param, "option");
        boolean right = optionNo(q.get("answer").getAsInt()).equals(SignalServer.string(param, "option"));
        if (right) {
            player.score += POINTS;
            player.correct++;
        }
        player.streak = right ? player.streak + 1 : 0;
        SignalServer.ok(ack, param);
        push(room, 7002, map("userId", player.userId, "score", right ? POINTS : 0, "totalScore", player.score,
                "roomId", room.roomId, "sceneId", room.sceneId, "questionId", q.get("questionId").getAsLong()));
        if (room.players.stream().allMatch(p -> p.answered)) {
            scene(room, 5);
            room.index++;
            question(room);
        }
    }

    private void scene(Room room, int sceneType) {
        room.sceneType = sceneType;
        room.sceneId = room.ranked ? sceneType : server.store().nextId();
        push(room, room.ranked ? 7008 : 7001, roomOf(room));
    }

    /** The theme of the ranked rounds: the first of type 2. */
    private long rankedTheme() {
        for (JsonObject t : Store.objects(server.store().list("games", "themes"))) {
            if (t.get("type").getAsInt() == 2) {
                return t.get("themeId").getAsLong();
            }
        }
        return 0;
    }

    private void push(Room room, int cmdCode, Map<String, Object> param) {
        Map<String, Object> payload = map("cmdCode", cmdCode, "cmdParam", param);
        for (Player p : room.players) {
            p.client.sendEvent("signal", payload);
        }
    }

    private Player playerOf(Room room, long userId) {
        for (Player p : room.players) {
            if (p.userId == userId) {
                return p;
            }
        }
        return null;
    }

    /** The winner's id, 0 on a draw. */
    private long winner(Room room) {
        Player a = room.players.get(0);
        Player b = room.players.get(1);
        return a.score == b.score ? 0 : a.score > b.score ? a.userId : b.userId;
    }

    /** The room as GameRoomBean (GRoomBean for a ranked one) reads it. */
    private Map<String, Object> roomOf(Room room) {
        List<Object> players = new ArrayList<>();
        for (Player p : room.players) {
            JsonObject user = server.store().user(p.userId);
            JsonObject record = server.store().find(server.store().list("games", "players"), "userId", String.valueOf(p.userId));
            // the experience a game gives is its score; the next level is at the next 500
            int gained = room.sceneType == 6 ? p.score : 0;
            int experience = (record == null ? 0 : record.get("totalExperience").getAsInt()) + gained;
            Map<String, Object> player = map("userId", p.userId, "nickName", text(user, "nickname"), "avatarUrl", text(user, "avatarUrlPic"),
                    "sex", user.get("gender").getAsInt(), "levelName", text(record, "levelName"),
                    "empiricalScore", experience, "gameEmpirical", gained, "nextLevelExp", (experience / 500 + 1) * 500,
                    "gameTotalScore", p.score, "userType", 1, "type", p.type, "themeId", p.themeId, "themeName", p.themeName,
                    "gameResult", room.sceneType != 6 ? "" : winner(room) == 0 ? "平局" : winner(room) == p.userId ? "胜利" : "失败");
            players.add(player);
            if (room.ranked) {
                // GPlayerBean: the result as a number, the gold won, the streak, this question's option
                player.put("gameResult", room.sceneType != 6 || winner(room) == 0 ? 0 : winner(room) == p.userId ? 1 : 2);
                player.put("level", text(record, "levelName"));
                player.put("gameTotalGold", String.valueOf(gained));
                player.put("gameEmpirical", String.valueOf(gained));
                player.put("successiveVictory", "0");
                player.put("option", p.option);
                player.put("continuityRight", String.valueOf(p.streak));
            }
        }
        List<Object> questions = new ArrayList<>();
        for (JsonObject q : room.questions) {
            questions.add(question(q));
        }
        Map<String, Object> o = map("roomId", room.roomId, "sceneType", room.sceneType, "sceneId", room.sceneId,
                "countDown", room.sceneType == 4 ? ANSWER_SECONDS : 0, "players", players, "allQuestions", questions,
                "questionCount", String.valueOf(room.questions.size()), "questionIndex", String.valueOf(room.index + 1),
                "questionNumber", "第" + (room.index + 1) + "题", "winPlayUserId", room.sceneType == 6 ? winner(room) : 0,
                "questionStr", room.sceneType == 6 ? "游戏结束" : "第" + (room.index + 1) + "题");
        if (room.index < room.questions.size() && room.sceneType >= 2 && room.sceneType <= 5) {
            o.put("currentQuestion", question(room.questions.get(room.index)));
        }
        return o;
    }

    /** A question as AllQuestionBean reads it: options A, B ...; its own type (0 a video, 1 a picture) and media. */
    private Map<String, Object> question(JsonObject q) {
        List<Object> items = new ArrayList<>();
        int n = 0;
        for (JsonElement option : q.getAsJsonArray("options")) {
            items.add(map("optionNo", optionNo(n++), "itemName", option.getAsString()));
        }
        return map("questionId", q.get("questionId").getAsLong(), "categoryId", q.get("themeId").getAsLong(),
                "title", q.get("question").getAsString(), "answerOptionNo", optionNo(q.get("answer").getAsInt()),
                "sourceUrl", q.get("media").getAsString().replace("{server}", server.url()), "type", q.get("type").getAsInt(),
                "questionItems", items);
    }

    private static String optionNo(int index) {
        return String.valueOf((char) ('A' + index));
    }

    private static String text(JsonObject o, String key) {
        return o == null || o.get(key) == null || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static long num(Map<?, ?> param, String key) {
        try {
            return Long.parseLong(SignalServer.string(param, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
