// Stand-in of the app's servers: rooms, channels, room members and gifts (party and payment hosts).
// Joining or leaving a room over the signal socket updates its member list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoomRoutes {

    /** FeedItemBean.FEED_TYPE_LIVE: a room shown in the feed lists. */
    static final int FEED_TYPE_LIVE = 3;

    private RoomRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        server.on("/channel/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : Store.objects(store.list("channels", "channels"))) {
                JsonObject o = new JsonObject();
                o.add("id", c.get("channelId"));
                o.add("channelName", c.get("channelName"));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("channelList", list);
            return o;
        });
        server.on("/room/randomTopic", r -> {
            JsonArray topics = store.list("rooms", "topics");
            JsonObject o = new JsonObject();
            o.add("roomTopic", topics.size() == 0 ? new JsonObject() : topics.get((int) (store.nextId() % topics.size())));
            return o;
        });
        server.on("/room/create", r -> {
            long me = server.me(r);
            if (r.param("roomName").trim().isEmpty()) {
                throw ApiError.badRequest("room name is empty");
            }
            JsonObject room = new JsonObject();
            long id = store.nextId();
            room.addProperty("roomId", id);
            room.addProperty("roomNum", String.valueOf(id));
            room.addProperty("roomType", r.intParam("roomType", 1));
            room.addProperty("title", r.param("roomName").trim());
            room.addProperty("ownerId", me);
            room.addProperty("cover", r.param("image").isEmpty() ? "{server}/img/room.png" : "{server}/files/" + r.param("image"));
            room.addProperty("movieId", 0);
            room.addProperty("channelId", r.longParam("channelId", 0));
            JsonArray members = new JsonArray();
            members.add(me);
            room.add("members", members);
            room.addProperty("status", 1);
            room.addProperty("createTime", System.currentTimeMillis());
            store.list("rooms", "rooms").add(room);
            JsonObject info = new JsonObject();
            info.addProperty("roomNum", String.valueOf(id));
            info.addProperty("hRtmpUrl", "");
            // where the host's stream is published
            info.addProperty("sRtmpUrl", server.url().replaceFirst("^http", "rtmp") + "/live/" + id);
            JsonObject o = new JsonObject();
            o.add("roomInfo", info);
            return o;
        });
        server.on("/room/detail", r -> roomInfo(store, room(store, r.param("roomNum"))));
        // the room list: rooms as live items of the feed list, newest first
        server.on("/home/feed/liveList.api", r -> {
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject room : Store.objects(store.list("rooms", "rooms"))) {
                if (room.get("status").getAsInt() == 1) {
                    rooms.add(room);
                }
            }
            rooms.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            int pageIndex = Math.max(1, r.intParam("pageIndex", 1));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(rooms, pageIndex, SocialRoutes.PAGE_SIZE)) {
                list.add(liveItem(store, e.getAsJsonObject(), r.userId));
            }
            JsonObject o = new JsonObject();
            o.addProperty("hasNext", rooms.size() > pageIndex * SocialRoutes.PAGE_SIZE);
            o.add("list", list);
            return o;
        });
        server.on("/room/watchers", r -> {
            JsonObject room = room(store, r.param("liveId"));
            JsonArray list = new JsonArray();
            for (JsonObject u : members(store, room)) {
                JsonObject m = new JsonObject();
                m.add("userId", u.get("id"));
                m.add("image", u.get("avatarUrlPic"));
                m.add("nickName", u.get("nickname"));
                m.add("officialCertification", u.get("officialCertification"));
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.addProperty("hasMore", false);
            o.addProperty("onlineCount", list.size());
            o.add("userList", list);
            return o;
        });
        server.on("/room-member/onlineList", r -> {
            JsonObject room = room(store, r.param("roomNum"));
            List<JsonObject> users = members(store, room);
            int pageNo = Math.max(1, r.intParam("pageNo", 1));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(users, pageNo, Math.max(1, r.intParam("pageSize", 20)))) {
                JsonObject u = e.getAsJsonObject();
                long gifts = giftsReceived(store, u.get("id").getAsLong(), room.get("roomNum").getAsString());
                JsonObject m = new JsonObject();
                m.add("userId", u.get("id"));
                m.add("image", u.get("avatarUrlPic"));
                m.add("nickname", u.get("nickname"));
                m.addProperty("giftCount", gifts);
                m.addProperty("giftCountShow", String.valueOf(gifts));
                m.add("officialCertification", u.get("officialCertification"));
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", users.size());
            o.add("list", list);
            return o;
        });

        // notices of the owner (read back by /room/detail and the heartbeat's creatorInfo) and of the mic members
        server.on("/room-member/writeNotice", r -> {
            long me = server.me(r);
            JsonObject room = room(store, r.param("roomNum"));
            setNotice(server, room, me, r.param("content"));
            return new JsonObject();
        });
        server.on("/room-member/delNotice", r -> {
            long me = server.me(r);
            JsonObject room = room(store, r.param("roomNum"));
            setNotice(server, room, me, "");
            return new JsonObject();
        });

        // mic seats: apply -> the owner accepts (waiting list) or rejects -> up on a seat -> down; mic on/off
        server.on("/room-member/apply", r -> {
            long me = server.me(r);
            JsonObject room = room(store, r.param("roomNum"));
            if (seat(room, me) != null) {
                throw new ApiError(7, "already on a mic");
            }
            removeFrom(room, "applies", me);
            removeFrom(room, "waiting", me);
            JsonObject a = new JsonObject();
            a.addProperty("userId", me);
            a.addProperty("viewpointType", r.intParam("viewpointType", 0));
            list(room, "applies").add(a);
            return new JsonObject();
        });
        server.on("/room-member/applyList", r -> micList(store, room(store, r.param("roomNum")), "applies", r.param("viewpointType")));
        server.on("/room-member/waitingList", r -> micList(store, room(store, r.param("roomNum")), "waiting", r.param("viewpointType")));
        server.on("/room-member/audit", r -> {
            JsonObject room = ownRoom(server, store, r);
            long target = r.longParam("targetId", 0);
            JsonObject a = removeFrom(room, "applies", target);
            if (a == null) {
                throw new ApiError(4, "no such application");
            }
            if (r.intParam("opt", 0) == AUDIT_ACCEPT) {
                list(room, "waiting").add(a);
            }
            return new JsonObject();
        });
        server.on("/room-member/upOrDown", r -> {
            long me = server.me(r);
            JsonObject room = room(store, r.param("roomNum"));
            long target = r.longParam("targetId", me);
            boolean owner = room.get("ownerId").getAsLong() == me;
            if (target != me && !owner) {
                throw new ApiError(5, "only the room owner may do this");
            }
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("targetId", target);
            if (r.intParam("opt", 0) == MIC_UP) {
                int miNum = r.intParam("miNum", 0);
                if (miNum <= 0) {
                    miNum = 1;
                    while (seatNumbered(room, miNum) != null) {
                        miNum++;
                    }
                } else if (seatNumbered(room, miNum) != null) {
                    throw new ApiError(7, "this mic is taken");
                }
                JsonObject waited = removeFrom(room, "waiting", target);
                removeFrom(room, "applies", target);
                removeFrom(room, "mics", target);
                JsonObject seat = new JsonObject();
                seat.addProperty("userId", target);
                seat.addProperty("viewpointType", r.param("viewpointType").matches("\\d+") ? r.intParam("viewpointType", 0)
                        : waited == null ? 0 : waited.get("viewpointType").getAsInt());
                seat.addProperty("miNum", miNum);
                seat.addProperty("miState", MIC_OPEN);
                list(room, "mics").add(seat);
                params.put("viewpointType", seat.get("viewpointType").getAsInt());
                params.put("miNum", miNum);
                pushRoom(server, room, SIGNAL_MIC_UP, params);
            } else {
                if (removeFrom(room, "mics", target) == null) {
                    throw new ApiError(4, "not on a mic");
                }
                pushRoom(server, room, SIGNAL_MIC_DOWN, params);
            }
            return new JsonObject();
        });
        server.on("/room-member/voiceControl", r -> {
            JsonObject room = ownRoom(server, store, r);
            JsonObject seat = seat(room, r.longParam("targetId", 0));
            if (seat == null) {
                throw new ApiError(4, "not on a mic");
            }
            int state = r.intParam("opt", MIC_OPEN) == MIC_OPEN ? MIC_OPEN : MIC_CLOSE;
            seat.addProperty("miState", state);
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("targetId", seat.get("userId").getAsLong());
            pushRoom(server, room, state == MIC_OPEN ? SIGNAL_MIC_ON : SIGNAL_MIC_OFF, params);
            return new JsonObject();
        });
        server.on("/room-member/list", r -> {
            JsonObject room = room(store, r.param("roomNum"));
            JsonArray list = new JsonArray();
            int positive = 0;
            int negative = 0;
            for (JsonObject seat : Store.objects(list(room, "mics"))) {
                long userId = seat.get("userId").getAsLong();
                long gifts = giftsReceived(store, userId, room.get("roomNum").getAsString());
                if (seat.get("viewpointType").getAsInt() == 1) {
                    positive += gifts;
                } else if (seat.get("viewpointType").getAsInt() == 2) {
                    negative += gifts;
                }
                JsonObject o = new JsonObject();
                o.add("roomNum", room.get("roomNum"));
                o.addProperty("notice", notice(room, userId));
                o.add("userInfo", micItem(store, seat));
                o.add("viewpointType", seat.get("viewpointType"));
                o.add("miState", seat.get("miState"));
                o.add("miNum", seat.get("miNum"));
                o.addProperty("giftCount", gifts);
                o.addProperty("giftCountShow", String.valueOf(gifts));
                o.add("roomType", room.get("roomType"));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("memberList", list);
            o.addProperty("positiveGiftCount", positive);
            o.addProperty("positiveGiftCountShow", String.valueOf(positive));
            o.addProperty("negativeGiftCount", negative);
            o.addProperty("negativeGiftCountShow", String.valueOf(negative));
            return o;
        });

        // gifts (payment host): the list, giving one (paid from the giver's tickets), counts and histories
        server.on("/gift/giftList", r -> {
            JsonObject o = new JsonObject();
            o.add("list", store.list("gifts", "gifts"));
            return o;
        });
        server.on("/gift/giveGift", r -> {
            long me = server.me(r);
            JsonObject gift = store.find(store.list("gifts", "gifts"), "id", r.param("giftId"));
            JsonObject to = store.user(r.longParam("toUserId", 0));
            if (gift == null || to == null) {
                throw new ApiError(4, "no such gift or user");
            }
            JsonObject giver = store.user(me);
            long tickets;
            synchronized (store) {
                tickets = giver.get("ticketNum").getAsLong() - gift.get("price").getAsLong();
                if (tickets < 0) {
                    throw new ApiError(501, "not enough tickets");
                }
                giver.addProperty("ticketNum", tickets);
            }
            JsonObject given = new JsonObject();
            given.addProperty("id", store.nextId());
            given.addProperty("fromUserId", me);
            given.add("toUserId", to.get("id"));
            given.add("giftId", gift.get("id"));
            given.addProperty("roomNum", r.param("roomNum"));
            given.addProperty("standPoint", r.intParam("standPoint", 0));
            given.addProperty("time", System.currentTimeMillis());
            store.list("gifts", "given").add(given);
            JsonObject room = store.find(store.list("rooms", "rooms"), "roomNum", r.param("roomNum"));
            if (room != null) {
                pushRoom(server, room, SIGNAL_GIFT, giftSignal(server, given, giver, to, gift));
            }
            JsonObject o = new JsonObject();
            o.addProperty("ticketNum", tickets);
            o.addProperty("ticketNumShow", String.valueOf(tickets));
            return o;
        });
        server.on("/userGift/getUserGiftCountAndFollwersCount", r -> {
            long userId = r.longParam("userId", r.userId);
            int gifts = store.filter(store.list("gifts", "given"), "toUserId", String.valueOf(userId)).size();
            JsonObject o = new JsonObject();
            o.addProperty("userGiftCount", gifts);
            o.addProperty("userGiftCountShow", String.valueOf(gifts));
            o.addProperty("follwersCount", SocialRoutes.followersOf(store, userId).size());
            return o;
        });
        server.on("/gift/userReceivedGiftList", r -> giftHistory(store, r, "toUserId", server.me(r)));
        server.on("/gift/userGiveGiftList", r -> giftHistory(store, r, "fromUserId", server.me(r)));
    }

    /** What a heartbeat answers for a room: roomNum, online count "oc", the mic members and the creator. */
    static Map<String, Object> heartbeat(Store store, String roomNum) {
        Map<String, Object> out = new LinkedHashMap<>();
        JsonObject room = store.find(store.list("rooms", "rooms"), "roomNum", roomNum);
        out.put("roomNum", roomNum);
        if (room != null) {
            out.put("oc", room.getAsJsonArray("members").size());
            List<Map<String, Object>> mics = new ArrayList<>();
            for (JsonObject seat : Store.objects(list(room, "mics"))) {
                long userId = seat.get("userId").getAsLong();
                long gifts = giftsReceived(store, userId, roomNum);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", userId);
                m.put("viewpointType", seat.get("viewpointType").getAsInt());
                m.put("miNum", seat.get("miNum").getAsInt());
                m.put("giftCount", gifts);
                m.put("giftCountShow", String.valueOf(gifts));
                m.put("miState", seat.get("miState").getAsInt());
                m.put("notice", notice(room, userId));
                mics.add(m);
            }
            out.put("memberList", mics);
            Map<String, Object> creator = new LinkedHashMap<>();
            creator.put("userId", room.get("ownerId").getAsLong());
            creator.put("notice", room.has("notice") ? room.get("notice").getAsString() : "");
            out.put("creatorInfo", creator);
        }
        return out;
    }

    /** A user joined a room over the signal socket. */
    static void joined(Store store, String roomNum, long userId) {
        JsonObject room = store.find(store.list("rooms", "rooms"), "roomNum", roomNum);
        if (room != null) {
            synchronized (store) {
                if (!SocialRoutes.contains(room.getAsJsonArray("members"), userId)) {
                    room.getAsJsonArray("members").add(userId);
                }
            }
        }
    }

    /** A user left a room over the signal socket (the owner stays listed). */
    static void left(Store store, String roomNum, long userId) {
        JsonObject room = store.find(store.list("rooms", "rooms"), "roomNum", roomNum);
        if (room != null && room.get("ownerId").getAsLong() != userId) {
            synchronized (store) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : room.getAsJsonArray("members")) {
                    if (e.getAsLong() != userId) {
                        kept.add(e);
                    }
                }
                room.add("members", kept);
            }
        }
    }

    private static JsonObject room(Store store, String roomNum) throws ApiError {
        JsonObject room = store.find(store.list("rooms", "rooms"), "roomNum", roomNum.trim());
        if (room == null) {
            throw new ApiError(4, "no such room");
        }
        return room;
    }

    static final int AUDIT_ACCEPT = 1;
    static final int MIC_UP = 1;
    static final int MIC_CLOSE = 0;
    static final int MIC_OPEN = 1;
    /** Room signals (SignalManager "signal", roomNum at the top, cmdParams): mic up/down/off/on, notice set/cleared. */
    static final int SIGNAL_MIC_UP = 4004;
    static final int SIGNAL_MIC_DOWN = 4005;
    static final int SIGNAL_MIC_OFF = 4006;
    static final int SIGNAL_MIC_ON = 4007;
    static final int SIGNAL_NOTICE = 4008;
    static final int SIGNAL_NOTICE_DELETED = 4009;
    /** A gift given in the room (GiftSocketBean): who gave what to whom, and the receiver's and the side's new totals. */
    static final int SIGNAL_GIFT = 3001;

    private static Map<String, Object> giftSignal(StubServer server, JsonObject given, JsonObject giver, JsonObject to, JsonObject gift) {
        Store store = server.store();
        String roomNum = given.get("roomNum").getAsString();
        int standPoint = given.get("standPoint").getAsInt();
        long received = giftsReceived(store, to.get("id").getAsLong(), roomNum);
        long side = 0;
        for (JsonObject g : store.filter(store.list("gifts", "given"), "roomNum", roomNum)) {
            if (g.has("standPoint") && g.get("standPoint").getAsInt() == standPoint) {
                side++;
            }
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("fromUserId", giver.get("id").getAsString());
        params.put("fromUserName", giver.get("nickname").getAsString());
        params.put("fromUserAvatarUrl", giver.has("avatarUrlPic") ? giver.get("avatarUrlPic").getAsString().replace("{server}", server.url()) : "");
        params.put("giftId", gift.get("id").getAsString());
        params.put("giftName", gift.get("name").getAsString());
        params.put("giftShowType", gift.get("showType").getAsString());
        params.put("toUserId", to.get("id").getAsString());
        params.put("toUserName", to.get("nickname").getAsString());
        params.put("userGiftCount", String.valueOf(received));
        params.put("userGiftCountShow", String.valueOf(received));
        params.put("standPoint", String.valueOf(standPoint));
        params.put("standPointGiftCount", String.valueOf(side));
        params.put("standPointGiftCountShow", String.valueOf(side));
        return params;
    }

    private static void pushRoom(StubServer server, JsonObject room, int cmdCode, Map<String, Object> params) {
        Map<String, Object> signal = new LinkedHashMap<>();
        signal.put("cmdCode", cmdCode);
        signal.put("roomNum", room.get("roomNum").getAsString());
        signal.put("cmdParams", params);
        server.signals().pushToRoom(ProfileRoutes.SIGNAL_HOST, room.get("roomNum").getAsString(), "signal", signal);
    }

    private static void setNotice(StubServer server, JsonObject room, long userId, String content) throws ApiError {
        if (room.get("ownerId").getAsLong() != userId && seat(room, userId) == null) {
            throw new ApiError(5, "only the owner and the mic members have notices");
        }
        if (room.get("ownerId").getAsLong() == userId) {
            room.addProperty("notice", content);
        }
        JsonObject notices = room.has("notices") ? room.getAsJsonObject("notices") : new JsonObject();
        notices.addProperty(String.valueOf(userId), content);
        room.add("notices", notices);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("content", content);
        pushRoom(server, room, content.isEmpty() ? SIGNAL_NOTICE_DELETED : SIGNAL_NOTICE, params);
    }

    private static String notice(JsonObject room, long userId) {
        JsonObject notices = room.has("notices") ? room.getAsJsonObject("notices") : null;
        return notices != null && notices.has(String.valueOf(userId)) ? notices.get(String.valueOf(userId)).getAsString() : "";
    }

    private static JsonArray list(JsonObject room, String name) {
        if (!room.has(name)) {
            room.add(name, new JsonArray());
        }
        return room.getAsJsonArray(name);
    }

    private static JsonObject seat(JsonObject room, long userId) {
        for (JsonObject seat : Store.objects(list(room, "mics"))) {
            if (seat.get("userId").getAsLong() == userId) {
                return seat;
            }
        }
        return null;
    }

    private static JsonObject seatNumbered(JsonObject room, int miNum) {
        for (JsonObject seat : Store.objects(list(room, "mics"))) {
            if (seat.get("miNum").getAsInt() == miNum) {
                return seat;
            }
        }
        return null;
    }

    /** Removes a user's entry from one of the room's lists; returns it, or null. */
    private static JsonObject removeFrom(JsonObject room, String name, long userId) {
        for (JsonObject o : Store.objects(list(room, name))) {
            if (o.get("userId").getAsLong() == userId) {
                list(room, name).remove(o);
                return o;
            }
        }
        return null;
    }

    private static JsonObject micItem(Store store, JsonObject entry) {
        JsonObject u = store.user(entry.get("userId").getAsLong());
        JsonObject o = new JsonObject();
        o.add("userId", entry.get("userId"));
        o.add("nickName", u == null ? null : u.get("nickname"));
        o.add("image", u == null ? null : u.get("avatarUrlPic"));
        o.addProperty("miState", entry.has("miState") ? entry.get("miState").getAsInt() : MIC_CLOSE);
        o.addProperty("miNum", entry.has("miNum") ? entry.get("miNum").getAsInt() : 0);
        o.add("viewpointType", entry.get("viewpointType"));
        o.addProperty("officialCertification", u == null ? 0 : u.get("officialCertification").getAsInt());
        o.addProperty("checked", false);
        return o;
    }

    /** MicListBean: the applications or the waiting list, of one viewpoint when it is given. */
    private static JsonObject micList(Store store, JsonObject room, String name, String viewpointType) {
        JsonArray list = new JsonArray();
        for (JsonObject entry : Store.objects(list(room, name))) {
            if (viewpointType.isEmpty() || viewpointType.equals(entry.get("viewpointType").getAsString())) {
                list.add(micItem(store, entry));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject ownRoom(StubServer server, Store store, Request r) throws ApiError {
        long me = server.me(r);
        JsonObject room = room(store, r.param("roomNum"));
        if (room.get("ownerId").getAsLong() != me) {
            throw new ApiError(5, "only the room owner may do this");
        }
        return room;
    }

    private static List<JsonObject> members(Store store, JsonObject room) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : room.getAsJsonArray("members")) {
            JsonObject u = store.user(e.getAsLong());
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    /** RoomInfoBean of a room. */
    private static JsonObject roomInfo(Store store, JsonObject room) {
        JsonObject owner = store.user(room.get("ownerId").getAsLong());
        JsonObject channel = store.find(store.list("channels", "channels"), "channelId", room.get("channelId").getAsString());
        long gifts = giftsReceived(store, room.get("ownerId").getAsLong(), room.get("roomNum").getAsString());
        JsonObject o = new JsonObject();
        o.add("roomNum", room.get("roomNum"));
        o.addProperty("playUrl", RoomJobsRoutes.playUrl(room));
        o.add("channelId", room.get("channelId"));
        o.add("channelName", channel == null ? null : channel.get("channelName"));
        o.addProperty("giftCount", gifts);
        o.addProperty("giftCountShow", String.valueOf(gifts));
        o.add("roomType", room.get("roomType"));
        o.add("roomName", room.get("title"));
        o.addProperty("onlineCount", room.getAsJsonArray("members").size());
        o.addProperty("isPublic", true);
        o.add("userId", room.get("ownerId"));
        o.addProperty("notice", room.has("notice") ? room.get("notice").getAsString() : "");
        o.addProperty("shareUrl", "{server}/share/room/" + room.get("roomNum").getAsString());
        o.add("image", room.get("cover"));
        o.add("nickName", owner == null ? null : owner.get("nickname"));
        return o;
    }

    /** FeedItemBean (type live) of a room. */
    private static JsonObject liveItem(Store store, JsonObject room, long me) {
        JsonObject owner = store.user(room.get("ownerId").getAsLong());
        int watchers = room.getAsJsonArray("members").size();
        JsonObject live = new JsonObject();
        live.add("title", room.get("title"));
        live.add("status", room.get("status"));
        live.add("time", room.get("createTime"));
        live.add("image", room.get("cover"));
        live.add("liveId", room.get("roomNum"));
        live.add("roomType", room.get("roomType"));
        live.addProperty("roomTypeDesc", room.get("roomType").getAsInt() == 1 ? "film" : "chat");
        live.addProperty("liveWathers", watchers);
        live.addProperty("liveWathersDesc", String.valueOf(watchers));
        JsonObject o = new JsonObject();
        o.add("feedId", room.get("roomId"));
        o.addProperty("feedType", FEED_TYPE_LIVE);
        o.add("live", live);
        o.add("feedImages", new JsonArray());
        o.addProperty("relatedType", FEED_TYPE_LIVE);
        o.add("relatedId", room.get("roomId"));
        o.add("relatedTopic", new JsonArray());
        o.add("userId", room.get("ownerId"));
        o.add("headImg", owner == null ? null : owner.get("avatarUrlPic"));
        o.add("name", owner == null ? null : owner.get("nickname"));
        o.addProperty("pageStamp", room.get("roomNum").getAsString());
        o.addProperty("isFollow", SocialRoutes.follows(store, me, room.get("ownerId").getAsLong()));
        o.add("pulishTime", room.get("createTime"));
        o.addProperty("isOwn", room.get("ownerId").getAsLong() == me);
        return o;
    }

    private static long giftsReceived(Store store, long userId, String roomNum) {
        long n = 0;
        for (JsonObject g : store.filter(store.list("gifts", "given"), "toUserId", String.valueOf(userId))) {
            if (g.get("roomNum").getAsString().equals(roomNum)) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject giftHistory(Store store, Request r, String field, long userId) {
        List<JsonObject> all = store.filter(store.list("gifts", "given"), field, String.valueOf(userId));
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", 20));
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, pageNo, pageSize)) {
            JsonObject g = e.getAsJsonObject();
            JsonObject gift = store.find(store.list("gifts", "gifts"), "id", g.get("giftId").getAsString());
            JsonObject other = store.user(g.get("fromUserId".equals(field) ? "toUserId" : "fromUserId").getAsLong());
            JsonObject o = new JsonObject();
            o.add("giftId", g.get("giftId"));
            o.add("giftName", gift.get("name"));
            o.add("giftImage", gift.get("thumbnail"));
            o.add("price", gift.get("price"));
            o.add("userId", other.get("id"));
            o.add("nickname", other.get("nickname"));
            o.add("avatarUrlPic", other.get("avatarUrlPic"));
            // as ReceiveGiveGiftListBean reads it: the picture, the tickets, the other user and the time shown
            o.add("giftPic", gift.get("thumbnail"));
            o.add("tickets", gift.get("price"));
            o.add("userInfo", AppRoutes.userInfo(other));
            o.addProperty("time", g.has("time") ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new java.util.Date(g.get("time").getAsLong())) : "");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("hasMore", all.size() > pageNo * pageSize);
        o.add("list", list);
        return o;
    }
}
