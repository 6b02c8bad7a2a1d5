// Stand-in of the app's servers: what the room jobs need beyond RoomRoutes (real-name check, replays, ranks, reports).
// The real-name check is an identity service that is not rebuilt: it always answers "not verified".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoomJobsRoutes {

    private RoomJobsRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        // real-name check (backend host): the page to open in the payment app, and its callback, never passed
        server.on("/auth/getAliUrl", r -> {
            server.me(r);
            if (r.param("certName").trim().isEmpty() || r.param("certNo").trim().isEmpty()) {
                throw ApiError.badRequest("name and id number are needed");
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", "{server}/auth/page?biz_no=" + server.store().nextId());
            return o;
        });
        server.on("/auth/certCb", r -> {
            server.me(r);
            JsonObject o = new JsonObject();
            o.addProperty("passed", false);
            o.addProperty("biz_no", r.param("params"));
            return o;
        });

        // replays (party host): a room that has ended plays back; its share content
        server.on("/room/backplay", r -> {
            JsonObject room = room(store, r.param("roomNum"));
            if (room.get("status").getAsInt() == ROOM_LIVE) {
                throw new ApiError(4, "the room is still live: no replay yet");
            }
            JsonObject o = new JsonObject();
            o.add("videoId", room.get("roomId"));
            o.add("roomName", room.get("title"));
            o.addProperty("playUrl", "{server}/replay/" + room.get("roomNum").getAsString() + ".m3u8");
            o.addProperty("length", 0);
            return o;
        });
        server.on("/share/replayUrl", r -> {
            JsonObject room = room(store, r.param("roomNum"));
            JsonObject o = new JsonObject();
            o.add("title", room.get("title"));
            o.addProperty("text", "Replay of " + room.get("title").getAsString());
            o.addProperty("url", "{server}/share/replay/" + room.get("roomNum").getAsString());
            o.add("image", room.get("cover"));
            return o;
        });

        // gift ranks (payment host), from the gifts given in a room (RoomRoutes /gift/giveGift)
        server.on("/gift/playbackRoomGiftRank", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<Long, long[]> e : ranked(store, room(store, r.param("roomNum")), 0)) {
                JsonObject item = new JsonObject();
                item.add("user", giftUser(store, e.getKey()));
                item.addProperty("count", e.getValue()[0]);
                item.addProperty("text", e.getValue()[1] + " tickets");
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        server.on("/gift/userRoomGiftRank", r -> {
            long userId = r.longParam("userId", 0);
            JsonObject user = store.user(userId);
            if (user == null) {
                throw new ApiError(4, "no such user");
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", userId);
            o.add("userName", user.get("nickname"));
            o.add("list", landList(store, ranked(store, room(store, r.param("roomNum")), userId)));
            return o;
        });
        server.on("/gift/roomMicGiftRank", r -> {
            JsonObject room = room(store, r.param("roomNum"));
            List<Map.Entry<Long, long[]>> mics = new ArrayList<>();
            Map<Long, long[]> received = received(store, room);
            if (room.has("mics")) {
                for (JsonObject seat : Store.objects(room.getAsJsonArray("mics"))) {
                    long userId = seat.get("userId").getAsLong();
                    mics.add(new java.util.AbstractMap.SimpleEntry<>(userId, received.getOrDefault(userId, new long[2])));
                }
            }
            mics.sort((a, b) -> Long.compare(b.getValue()[1], a.getValue()[1]));
            JsonObject o = new JsonObject();
            o.add("list", landList(store, mics));
            return o;
        });

        // reports: a user in a room (user host), a content (party host), a group; kept with their pictures
        server.on("/complaint/create", r -> report(server, r, "user", "accusedId", "roomNum", "roomType", "viewpointType", "location"));
        server.on("/report/create", r -> report(server, r, "content", "accusedId", "reportType", "reportId", "reportData"));
        server.on("/group/complaint", r -> report(server, r, "group", "groupId"));
    }

    /** Keeps a report: who, of what (the named fields), why, the description and the uploaded pictures (ids). */
    private static JsonObject report(StubServer server, Request r, String kind, String... fields) throws ApiError {
        long me = server.me(r);
        if (r.intParam("reasonType", 0) <= 0 || r.param(fields[0]).trim().isEmpty()) {
            throw ApiError.badRequest("a report needs its target and a reason");
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", server.store().nextId());
        report.addProperty("kind", kind);
        report.addProperty("reporterId", me);
        for (String field : fields) {
            report.addProperty(field, r.param(field));
        }
        report.addProperty("reasonType", r.intParam("reasonType", 0));
        report.addProperty("desc", r.param("desc"));
        JsonArray images = new JsonArray();
        for (String id : r.param("imgList").split(",")) {
            if (!id.trim().isEmpty()) {
                if (!server.store().files.containsKey(id.trim())) {
                    throw ApiError.badRequest("no such picture: " + id);
                }
                images.add(id.trim());
            }
        }
        report.add("imgList", images);
        server.store().list("app", "reports").add(report);
        return new JsonObject();
    }

    static final int ROOM_LIVE = 1;
    static final int ROOM_ENDED = 2;
    static final int SIGNAL_ROOM_CLOSED = 1007;
    static final int ROOM_TYPE_FILM = 1;
    /** Room signals: the owner changes the film room's channel (1003); the room then gets the new stream (1004). */
    static final int SIGNAL_CHANGE_CHANNEL = 1003;
    static final int SIGNAL_NEW_STREAM = 1004;

    /** The stream a room plays: a film room plays its channel's stream, the others their members' video. */
    static String playUrl(JsonObject room) {
        if (room.get("roomType").getAsInt() == 4) { // a live room: the stream its host publishes at /live/<roomNum>
            return "{server}/live/" + room.get("roomNum").getAsString() + ".m3u8";
        }
        return room.get("roomType").getAsInt() == ROOM_TYPE_FILM
                ? "{server}/live/channel" + room.get("channelId").getAsString() + ".m3u8" : "";
    }

    /** A user left a room over the signal socket: when it is the owner, the room ends (its replay is kept) for everyone in it. */
    static void left(StubServer server, String socketHost, String roomNum, Long userId) {
        JsonObject room = server.store().find(server.store().list("rooms", "rooms"), "roomNum", roomNum);
        if (room == null || userId == null || room.get("ownerId").getAsLong() != userId || room.get("status").getAsInt() != ROOM_LIVE) {
            return;
        }
        room.addProperty("status", ROOM_ENDED);
        Map<String, Object> signal = new LinkedHashMap<>();
        signal.put("cmdCode", SIGNAL_ROOM_CLOSED);
        signal.put("roomNum", roomNum);
        signal.put("cmdParams", new LinkedHashMap<>());
        server.signals().pushToRoom(socketHost, roomNum, "signal", signal);
    }

    /** A signal relayed in a room: a channel change moves the film room to that channel and sends everyone its stream. */
    static void signal(StubServer server, String socketHost, String roomNum, int cmdCode, Map<?, ?> data) {
        if (cmdCode != SIGNAL_CHANGE_CHANNEL || !(data.get("cmdParams") instanceof Map)) {
            return;
        }
        Store store = server.store();
        JsonObject room = store.find(store.list("rooms", "rooms"), "roomNum", roomNum);
        Object channelId = ((Map<?, ?>) data.get("cmdParams")).get("channelId");
        if (room == null || channelId == null) {
            return;
        }
        room.addProperty("channelId", ((Number) channelId).longValue());
        JsonObject channel = store.find(store.list("channels", "channels"), "channelId", room.get("channelId").getAsString());
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("roomNum", roomNum);
        stream.put("channelId", room.get("channelId").getAsLong());
        stream.put("channelName", channel == null ? "" : channel.get("channelName").getAsString());
        stream.put("playUrl", playUrl(room).replace("{server}", server.url()));
        Map<String, Object> signal = new LinkedHashMap<>();
        signal.put("cmdCode", SIGNAL_NEW_STREAM);
        signal.put("roomNum", roomNum);
        signal.put("data", stream);
        server.signals().pushToRoom(socketHost, roomNum, "signal", signal);
    }

    private static JsonObject room(Store store, String roomNum) throws ApiError {
        JsonObject room = store.find(store.list("rooms", "rooms"), "roomNum", roomNum.trim());
        if (room == null) {
            throw new ApiError(4, "no such room");
        }
        return room;
    }

    /** Givers in a room (to one user when toUserId is not 0): user id -> {gifts, tickets}, most tickets first. */
    private static List<Map.Entry<Long, long[]>> ranked(Store store, JsonObject room, long toUserId) {
        Map<Long, long[]> givers = new LinkedHashMap<>();
        for (JsonObject g : given(store, room)) {
            if (toUserId == 0 || g.get("toUserId").getAsLong() == toUserId) {
                long[] n = givers.computeIfAbsent(g.get("fromUserId").getAsLong(), k -> new long[2]);
                n[0]++;
                n[1] += price(store, g);
            }
        }
        List<Map.Entry<Long, long[]>> out = new ArrayList<>(givers.entrySet());
        out.sort((a, b) -> Long.compare(b.getValue()[1], a.getValue()[1]));
        return out;
    }

    /** Receivers in a room: user id -> {gifts, tickets}. */
    private static Map<Long, long[]> received(Store store, JsonObject room) {
        Map<Long, long[]> out = new LinkedHashMap<>();
        for (JsonObject g : given(store, room)) {
            long[] n = out.computeIfAbsent(g.get("toUserId").getAsLong(), k -> new long[2]);
            n[0]++;
            n[1] += price(store, g);
        }
        return out;
    }

    private static List<JsonObject> given(Store store, JsonObject room) {
        return store.filter(store.list("gifts", "given"), "roomNum", room.get("roomNum").getAsString());
    }

    private static long price(Store store, JsonObject given) {
        JsonObject gift = store.find(store.list("gifts", "gifts"), "id", given.get("giftId").getAsString());
        return gift == null ? 0 : gift.get("price").getAsLong();
    }

    /** UpMicLandBean items: the user and the tickets. */
    private static JsonArray landList(Store store, List<Map.Entry<Long, long[]>> ranked) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, long[]> e : ranked) {
            JsonObject item = new JsonObject();
            item.add("userInfo", giftUser(store, e.getKey()));
            item.addProperty("tickets", e.getValue()[1]);
            item.addProperty("showTickets", String.valueOf(e.getValue()[1]));
            item.addProperty("liked", 0);
            list.add(item);
        }
        return list;
    }

    /** GiftUserInfoBean of a user. */
    private static JsonObject giftUser(Store store, long userId) {
        JsonObject u = store.user(userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", userId);
        for (String field : new String[]{"nickname", "avatarUrlPic", "gender", "brithdayTime", "signature", "officialCertification"}) {
            if (u != null && u.has(field)) {
                o.add(field, u.get(field));
            }
        }
        return o;
    }
}
