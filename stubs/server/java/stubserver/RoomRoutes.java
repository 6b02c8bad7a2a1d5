// Stand-in of the app's servers: rooms, channels, room members and gifts (party and payment hosts).
// Joining or leaving a room over the signal socket updates its member list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
            room.addProperty("cover", r.param("image").isEmpty() ? "{server}/img/room.png" : r.param("image"));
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
            info.addProperty("sRtmpUrl", "");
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

        // the room owner's notice (read back by /room/detail and the heartbeat's creatorInfo)
        server.on("/room-member/writeNotice", r -> {
            JsonObject room = ownRoom(server, store, r);
            room.addProperty("notice", r.param("content"));
            return new JsonObject();
        });
        server.on("/room-member/delNotice", r -> {
            JsonObject room = ownRoom(server, store, r);
            room.addProperty("notice", "");
            return new JsonObject();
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
                    throw new ApiError(6, "not enough tickets");
                }
                giver.addProperty("ticketNum", tickets);
            }
            JsonObject given = new JsonObject();
            given.addProperty("id", store.nextId());
            given.addProperty("fromUserId", me);
            given.add("toUserId", to.get("id"));
            given.add("giftId", gift.get("id"));
            given.addProperty("roomNum", r.param("roomNum"));
            given.addProperty("time", System.currentTimeMillis());
            store.list("gifts", "given").add(given);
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
    static java.util.Map<String, Object> heartbeat(Store store, String roomNum) {
        java.util.Map<String, Object> out = new java.util.LinkedHashMap<>();
        JsonObject room = store.find(store.list("rooms", "rooms"), "roomNum", roomNum);
        out.put("roomNum", roomNum);
        if (room != null) {
            out.put("oc", room.getAsJsonArray("members").size());
            out.put("memberList", new ArrayList<>());
            java.util.Map<String, Object> creator = new java.util.LinkedHashMap<>();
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
        o.addProperty("playUrl", "");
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
            o.add("time", g.get("time"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("hasMore", all.size() > pageNo * pageSize);
        o.add("list", list);
        return o;
    }
}
