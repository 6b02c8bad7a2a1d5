// Part of the stand-in of the app's servers: the live quiz show (the show's run over QaSignal, answers, results, red packets, prizes).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The show's state lives in the quiz seed: each show's {@code step} (0 = before the start, then a question open or its
 * answer shown, in turn), each player's {@code entries} of a show (joined in time, out, right answers, cards used),
 * the {@code answers} given, the red-packet {@code boxes} and the players' {@code prizes}. The show's host drives it:
 * {@link #advance} (start 7001, question 7002 with the online count 8001, answer 7003, winners 7004, close 7005)
 * and {@link #redPacket} (7006), pushed over the QaSignal socket as the quiz server does.
 */
public final class QuizRoutes {

    static final String QA_HOST = "party-qa-connector.example";
    static final int CODE_OUT_TIME = 10002;
    static final int CODE_UNABLE_ANSWER = 10003;

    private QuizRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        server.on("/answer/submit.api", r -> {
            long me = server.me(r);
            synchronized (store) {
                JsonObject show = show(store, r.param("liveId"));
                JsonObject entry = entry(store, show, me, false);
                if (entry == null || entry.get("out").getAsBoolean()) {
                    throw new ApiError(CODE_UNABLE_ANSWER, "you can no longer answer in this show");
                }
                JsonObject question = openQuestion(store, show);
                if (question == null || !question.get("questionId").getAsString().equals(r.param("questionId"))) {
                    throw new ApiError(CODE_OUT_TIME, "the time for this question is over");
                }
                String option = r.param("option");
                boolean correct = option.equals(letter(question.get("answer").getAsInt()));
                JsonObject answer = new JsonObject();
                answer.add("liveId", show.get("liveId"));
                answer.addProperty("userId", me);
                answer.add("questionId", question.get("questionId"));
                answer.addProperty("option", option);
                store.list("quiz", "answers").add(answer);
                JsonObject player = player(store, me);
                boolean revive = false;
                if (correct) {
                    entry.addProperty("right", entry.get("right").getAsInt() + 1);
                } else {
                    boolean last = step(show) == 2 * questionIds(show).size() - 1;
                    int used = entry.get("cardsUsed").getAsInt();
                    revive = player.get("cards").getAsLong() > 0
                            && (used < show.get("allowCards").getAsInt() || last && show.get("lastIsAllow").getAsBoolean());
                    if (revive) {
                        player.addProperty("cards", player.get("cards").getAsLong() - 1);
                        entry.addProperty("cardsUsed", used + 1);
                        entry.addProperty("right", entry.get("right").getAsInt() + 1);
                    } else {
                        entry.addProperty("out", true);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("correct", correct);
                o.addProperty("resurrectionNum", player.get("cards").getAsLong());
                o.addProperty("useResurrection", revive);
                o.addProperty("canAnswer", !entry.get("out").getAsBoolean());
                o.add("questionId", question.get("questionId"));
                o.addProperty("optionSelf", option);
                o.addProperty("order", step(show) / 2 + 1);
                return o;
            }
        });

        server.on("/answer/liveResult.api", r -> {
            long me = server.me(r);
            synchronized (store) {
                JsonObject show = show(store, r.param("liveId"));
                JsonObject entry = entry(store, show, me, false);
                JsonObject o = new JsonObject();
                o.addProperty("win", entry != null && won(show, entry));
                o.addProperty("rightQuestionNum", entry == null ? 0 : entry.get("right").getAsInt());
                return o;
            }
        });

        server.on("/treasure/snatch", r -> {
            long me = server.me(r);
            synchronized (store) {
                JsonObject box = store.find(store.list("quiz", "boxes"), "boxId", r.param("boxId"));
                if (box == null || !box.get("liveId").getAsString().equals(r.param("liveId"))) {
                    throw new ApiError(4, "no such red packet");
                }
                JsonArray takers = box.getAsJsonArray("takers");
                boolean result = box.get("left").getAsInt() > 0 && !contains(takers, me);
                if (result) {
                    takers.add(me);
                    box.addProperty("left", box.get("left").getAsInt() - 1);
                    JsonObject prize = new JsonObject();
                    prize.addProperty("userId", me);
                    prize.add("type", box.get("type"));
                    prize.addProperty("status", 0);
                    prize.addProperty("name", box.get("type").getAsInt() == 1 ? "Film ticket coupon" : "Goods coupon");
                    store.list("quiz", "prizes").add(prize);
                }
                JsonObject o = new JsonObject();
                o.addProperty("result", result);
                o.add("type", box.get("type"));
                return o;
            }
        });

        // another player's invitation code, entered once: one more revive card
        server.on("/user/invitationcode/use.api", r -> {
            long me = server.me(r);
            synchronized (store) {
                String code = r.param("invitationCode").trim();
                JsonObject owner = code.isEmpty() ? null : store.find(store.list("quiz", "players"), "code", code);
                JsonObject player = player(store, me);
                if (owner == null || owner == player) {
                    throw new ApiError(4, "no such invitation code");
                }
                if (player.has("usedCode")) {
                    throw new ApiError(2, "an invitation code was already entered");
                }
                player.addProperty("usedCode", code);
                player.addProperty("cards", player.get("cards").getAsLong() + 1);
                return new JsonObject();
            }
        });

        // the player's prizes, one page of ten per index
        server.on("/my/prizes", r -> {
            long me = server.me(r);
            synchronized (store) {
                JsonObject o = new JsonObject();
                o.add("list", Store.page(store.filter(store.list("quiz", "prizes"), "userId", String.valueOf(me)),
                        r.intParam("index", 1), 10));
                o.add("movieCouponUrl", store.object("quiz").get("movieCouponUrl"));
                o.add("productCouponUrl", store.object("quiz").get("productCouponUrl"));
                return o;
            }
        });
    }

    /** What joining the show's room on the QaSignal socket tells: whether the player may still answer. */
    static Map<String, Object> joined(Store store, String socketHost, String roomNum, Long userId) {
        Map<String, Object> out = new LinkedHashMap<>();
        JsonObject show = store.find(store.list("quiz", "shows"), "liveRoomNum", roomNum);
        if (QA_HOST.equals(socketHost) && show != null && userId != null) {
            JsonObject entry = entry(store, show, userId, step(show) <= 1 && show.get("liveStatus").getAsInt() != 2);
            out.put("canAnswer", entry != null && !entry.get("out").getAsBoolean());
        }
        return out;
    }

    /** The show's host moves the show one step on and tells the players over the quiz socket. */
    public static void advance(StubServer server, long liveId) {
        Store store = server.store();
        String event;
        Map<String, Object> payload;
        String room;
        synchronized (store) {
            JsonObject show = show(store, String.valueOf(liveId));
            room = show.get("liveRoomNum").getAsString();
            List<JsonElement> ids = questionIds(show);
            int status = show.get("liveStatus").getAsInt();
            if (status == 0) {
                show.addProperty("liveStatus", 1);
                show.addProperty("step", 0);
                server.signals().pushToHost(QA_HOST, "signal", signal(7001, show, null));
                return;
            }
            int step = step(show) + 1;
            if (status == 2) {
                event = "signal";
                payload = signal(7005, show, null);
            } else if (step < 2 * ids.size() + 1 && step % 2 == 1) {
                show.addProperty("step", step);
                JsonObject question = openQuestion(store, show);
                JsonObject p = questionInfo(question, show, step / 2 + 1);
                p.addProperty("isLastOne", step / 2 == ids.size() - 1);
                long in = 0;
                for (JsonObject e : store.filter(store.list("quiz", "entries"), "liveId", show.get("liveId").getAsString())) {
                    in += e.get("out").getAsBoolean() ? 0 : 1;
                }
                p.addProperty("canAnswerNum", in);
                p.addProperty("canAnswerNumDesc", in + " still in");
                JsonObject count = new JsonObject();
                count.addProperty("count", String.valueOf(store.filter(store.list("quiz", "entries"), "liveId",
                        show.get("liveId").getAsString()).size()));
                server.signals().pushToRoom(QA_HOST, room, "signal", signal(8001, show, count));
                event = "signal";
                payload = signal(7002, show, p);
            } else if (step < 2 * ids.size() + 1) {
                JsonObject question = openQuestion(store, show);
                show.addProperty("step", step);
                event = "signal";
                payload = signal(7003, show, answerInfo(store, show, question, step / 2));
            } else {
                show.addProperty("liveStatus", 2);
                JsonArray winners = new JsonArray();
                for (JsonObject e : store.filter(store.list("quiz", "entries"), "liveId", show.get("liveId").getAsString())) {
                    if (won(show, e)) {
                        JsonObject user = store.user(e.get("userId").getAsLong());
                        JsonObject w = new JsonObject();
                        w.add("nickName", user.get("nickname"));
                        w.add("avatarUrl", user.get("avatarUrlPic"));
                        winners.add(w);
                    }
                }
                JsonObject p = new JsonObject();
                p.addProperty("winnerCountDesc", winners.size() + " winners");
                p.add("userList", winners);
                event = "signal";
                payload = signal(7004, show, p);
            }
        }
        server.signals().pushToRoom(QA_HOST, room, event, payload);
    }

    /** The show's host drops a red packet of that many prizes (type 1 film ticket, 2 goods) into the show. */
    public static long redPacket(StubServer server, long liveId, int count, int type) {
        Store store = server.store();
        Map<String, Object> payload;
        String room;
        long boxId = store.nextId();
        synchronized (store) {
            JsonObject show = show(store, String.valueOf(liveId));
            room = show.get("liveRoomNum").getAsString();
            JsonObject box = new JsonObject();
            box.addProperty("boxId", boxId);
            box.addProperty("liveId", liveId);
            box.addProperty("left", count);
            box.addProperty("type", type);
            box.add("takers", new JsonArray());
            store.list("quiz", "boxes").add(box);
            JsonObject p = new JsonObject();
            p.addProperty("liveId", liveId);
            p.addProperty("boxId", boxId);
            payload = signal(7006, show, p);
        }
        server.signals().pushToRoom(QA_HOST, room, "signal", payload);
        return boxId;
    }

    private static JsonObject show(Store store, String liveId) throws IllegalStateException {
        JsonObject show = store.find(store.list("quiz", "shows"), "liveId", liveId);
        if (show == null) {
            throw new IllegalStateException("no quiz show " + liveId);
        }
        return show;
    }

    private static int step(JsonObject show) {
        return show.has("step") ? show.get("step").getAsInt() : 0;
    }

    private static List<JsonElement> questionIds(JsonObject show) {
        List<JsonElement> ids = new ArrayList<>();
        show.getAsJsonArray("questionIds").forEach(ids::add);
        return ids;
    }

    /** The question open for answers (odd steps), or null. */
    private static JsonObject openQuestion(Store store, JsonObject show) {
        int step = step(show);
        if (show.get("liveStatus").getAsInt() != 1 || step % 2 == 0) {
            return null;
        }
        String id = questionIds(show).get(step / 2).getAsString();
        return store.find(store.list("games", "questions"), "questionId", id);
    }

    private static JsonObject entry(Store store, JsonObject show, long userId, boolean create) {
        for (JsonObject e : store.filter(store.list("quiz", "entries"), "liveId", show.get("liveId").getAsString())) {
            if (e.get("userId").getAsLong() == userId) {
                return e;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject e = new JsonObject();
        e.add("liveId", show.get("liveId"));
        e.addProperty("userId", userId);
        e.addProperty("out", false);
        e.addProperty("right", 0);
        e.addProperty("cardsUsed", 0);
        store.list("quiz", "entries").add(e);
        player(store, userId);
        return e;
    }

    private static JsonObject player(Store store, long userId) {
        JsonObject p = store.find(store.list("quiz", "players"), "userId", String.valueOf(userId));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("userId", userId);
            p.addProperty("cards", 0);
            p.addProperty("prizes", 0);
            p.addProperty("code", "");
            store.list("quiz", "players").add(p);
        }
        return p;
    }

    static boolean won(JsonObject show, JsonObject entry) {
        return show.get("liveStatus").getAsInt() == 2 && !entry.get("out").getAsBoolean()
                && entry.get("right").getAsInt() == questionIds(show).size();
    }

    private static String letter(int index) {
        return String.valueOf((char) ('A' + index));
    }

    private static JsonObject questionInfo(JsonObject question, JsonObject show, int order) {
        JsonObject p = new JsonObject();
        p.add("liveId", show.get("liveId"));
        p.add("questionId", question.get("questionId"));
        p.addProperty("order", order);
        p.add("questionContent", question.get("question"));
        JsonArray answers = new JsonArray();
        JsonArray options = question.getAsJsonArray("options");
        for (int i = 0; i < options.size(); i++) {
            JsonObject a = new JsonObject();
            a.addProperty("option", letter(i));
            a.add("content", options.get(i));
            answers.add(a);
        }
        p.add("answers", answers);
        return p;
    }

    /** The answer of the question just closed: each option's count and share, the right one, the cards used on it. */
    private static JsonObject answerInfo(Store store, JsonObject show, JsonObject question, int order) {
        JsonObject p = questionInfo(question, show, order);
        List<JsonObject> given = store.filter(store.list("quiz", "answers"), "questionId", question.get("questionId").getAsString());
        given.removeIf(a -> !a.get("liveId").getAsString().equals(show.get("liveId").getAsString()));
        int right = question.get("answer").getAsInt();
        for (JsonElement e : p.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            long n = given.stream().filter(g -> g.get("option").getAsString().equals(a.get("option").getAsString())).count();
            a.addProperty("selectNum", n);
            a.addProperty("selectNumDesc", String.valueOf(n));
            a.addProperty("proportion", given.isEmpty() ? 0 : (int) (100 * n / given.size()));
            a.addProperty("right", a.get("option").getAsString().equals(letter(right)));
        }
        long revived = 0;
        for (JsonObject e : store.filter(store.list("quiz", "entries"), "liveId", show.get("liveId").getAsString())) {
            revived += e.get("cardsUsed").getAsInt();
        }
        p.addProperty("allRespondentsNum", given.size());
        p.addProperty("allRespondentsNumDesc", given.size() + " answered");
        p.addProperty("resurrection", revived);
        p.addProperty("resurrectionDesc", revived + " revived");
        return p;
    }

    private static Map<String, Object> signal(int cmdCode, JsonObject show, JsonObject params) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("cmdCode", cmdCode);
        payload.put("liveId", show.get("liveId").getAsLong());
        if (params != null) {
            payload.put("cmdParams", plain(params));
        }
        return payload;
    }

    /** A Gson tree as maps, lists and plain values (what the socket server sends as JSON). */
    private static Object plain(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), plain(x.getValue())));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> l.add(plain(x)));
            return l;
        }
        if (e.isJsonNull()) {
            return null;
        }
        JsonPrimitive v = e.getAsJsonPrimitive();
        if (v.isNumber()) {
            double d = v.getAsDouble();
            return d == Math.rint(d) ? (Object) v.getAsLong() : (Object) d;
        }
        return v.isBoolean() ? (Object) v.getAsBoolean() : v.getAsString();
    }

    private static boolean contains(JsonArray list, long id) {
        for (JsonElement e : list) {
            if (e.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }
}
