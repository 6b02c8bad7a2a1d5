// Stand-in of the app's IM server: polling, history, uploads, groups and contacts (com.dravenix.im.http, ui/im).
// Messages are sent over the signal socket (privateSignal cmdCode 6000), stored here, and announced with cmdCode 6001.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ImRoutes {

    static final int SEND_MESSAGE = 6000;
    static final int NEW_MESSAGE = 6001;
    static final int GROUP_UPDATE = 6002;
    static final int SINGLE_CHAT = 1;
    static final int GROUP_CHAT = 2;

    private ImRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        server.on("/msg/polling", r -> {
            long me = server.me(r);
            long userLast = r.longParam("userLastMsgId", 0);
            Map<String, Long> groupLast = new LinkedHashMap<>();
            JsonElement groups = parse(r.param("groupLastMsgIds"));
            if (groups.isJsonArray()) {
                for (JsonElement g : groups.getAsJsonArray()) {
                    JsonObject o = g.getAsJsonObject();
                    groupLast.put(o.get("groupId").getAsString(), o.has("lastMsgId") && !o.get("lastMsgId").isJsonNull()
                            && !o.get("lastMsgId").getAsString().isEmpty() ? o.get("lastMsgId").getAsLong() : 0L);
                }
            }
            Set<String> exclude = new HashSet<>();
            JsonElement ex = parse(r.param("excludeMsgIds"));
            if (ex.isJsonArray()) {
                for (JsonElement e : ex.getAsJsonArray()) {
                    exclude.add(e.getAsString());
                }
            }
            List<JsonObject> msgs = new ArrayList<>();
            Map<Long, Integer> unread = new LinkedHashMap<>();
            for (JsonObject m : Store.objects(store.list("messages", "messages"))) {
                long id = m.get("msgId").getAsLong();
                if (exclude.contains(String.valueOf(id))) {
                    continue;
                }
                if (m.get("chatType").getAsInt() == GROUP_CHAT) {
                    String gid = m.get("to").getAsString();
                    JsonObject group = store.find(store.list("groups", "groups"), "groupId", gid);
                    if (group != null && isMember(group, me) && id > groupLast.getOrDefault(gid, 0L)) {
                        msgs.add(m);
                        if (m.get("from").getAsLong() != me) {
                            unread.merge(Long.parseLong(gid), 1, Integer::sum);
                        }
                    }
                } else if ((m.get("from").getAsLong() == me || m.get("to").getAsLong() == me) && id > userLast) {
                    msgs.add(m);
                }
            }
            JsonObject out = container(store, me, msgs);
            JsonArray unreadOut = new JsonArray();
            for (Map.Entry<Long, Integer> e : unread.entrySet()) {
                JsonObject u = new JsonObject();
                u.addProperty("gid", e.getKey());
                u.addProperty("num", e.getValue());
                unreadOut.add(u);
            }
            out.add("unread", unreadOut);
            return out;
        });

        server.on("/msg/history", r -> {
            long me = server.me(r);
            String lastRaw = r.param("lastMsgId");
            long last = lastRaw.isEmpty() ? Long.MAX_VALUE : r.longParam("lastMsgId", Long.MAX_VALUE);
            int size = r.intParam("size", 30);
            boolean newer = r.intParam("way", 1) == 2;
            String groupId = r.param("groupId");
            long other = r.longParam("userId", 0);
            if (!groupId.isEmpty()) {
                JsonObject group = store.find(store.list("groups", "groups"), "groupId", groupId);
                if (group == null || !isMember(group, me)) {
                    throw new ApiError(4, "not a member of this group");
                }
            }
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject m : Store.objects(store.list("messages", "messages"))) {
                long id = m.get("msgId").getAsLong();
                boolean inChat = !groupId.isEmpty()
                        ? m.get("chatType").getAsInt() == GROUP_CHAT && m.get("to").getAsString().equals(groupId)
                        : m.get("chatType").getAsInt() == SINGLE_CHAT
                        && (m.get("from").getAsLong() == me && m.get("to").getAsLong() == other
                        || m.get("from").getAsLong() == other && m.get("to").getAsLong() == me);
                if (inChat && (newer ? id > last && last != Long.MAX_VALUE : id < last)) {
                    matching.add(m);
                }
            }
            // the page next to the cursor: the newest ones before it, or the oldest ones after it
            List<JsonObject> page = newer ? matching.subList(0, Math.min(size, matching.size()))
                    : matching.subList(Math.max(0, matching.size() - size), matching.size());
            return container(store, me, new ArrayList<>(page));
        });

        StubServer.Route upload = r -> {
            server.me(r);
            if (r.files.isEmpty()) {
                throw ApiError.badRequest("no file");
            }
            String id = String.valueOf(store.nextId());
            store.files.put(id, r.files.values().iterator().next());
            JsonObject o = new JsonObject();
            o.addProperty("url", "{server}/files/" + id);
            o.addProperty("imageId", id);
            o.addProperty("imageUrl", "{server}/files/" + id);
            o.addProperty("bizCode", 1);
            return o;
        };
        server.on("/msg/upload", upload);
        server.on("/image/uploadImage", upload);
        server.on("/image/uploadImage.api", upload);

        // groups (party host; ui/im/GroupApi and im/cache)
        StubServer.Route myGroups = r -> {
            long me = server.me(r);
            JsonArray list = new JsonArray();
            for (JsonObject g : Store.objects(store.list("groups", "groups"))) {
                if (isMember(g, me)) {
                    list.add(groupDetail(store, g, me));
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        };
        server.on("/group/myGroup", myGroups);
        server.on("/group", r -> groupDetail(store, group(store, r), r.userId));
        server.on("/group/movieGroup", r -> {
            JsonObject g = store.find(store.list("groups", "groups"), "relatedId", r.param("movieId"));
            return g == null ? new JsonObject() : groupDetail(store, g, r.userId);
        });
        server.on("/group/create", r -> {
            long me = server.me(r);
            if (r.param("groupName").trim().isEmpty()) {
                throw ApiError.badRequest("group name is empty");
            }
            JsonObject g = new JsonObject();
            g.addProperty("groupId", store.nextId());
            g.addProperty("groupName", r.param("groupName").trim());
            g.addProperty("groupIcon", "{server}/img/group.png");
            g.addProperty("groupNotice", "");
            g.addProperty("groupType", 0); // a user's group; 1 is a film's (groups.json), which no one renames
            g.addProperty("ownerId", me);
            g.addProperty("relatedId", 0);
            g.addProperty("msgNoticeType", 1);
            JsonArray members = new JsonArray();
            members.add(me);
            for (long id : ids(r.param("invitees"))) {
                if (store.user(id) != null && id != me) {
                    members.add(id);
                }
            }
            g.add("members", members);
            store.list("groups", "groups").add(g);
            groupChanged(server, g);
            return groupDetail(store, g, me);
        });
        server.on("/group/apply", r -> {
            long me = server.me(r);
            JsonObject g = group(store, r);
            synchronized (store) {
                if (!isMember(g, me)) {
                    g.getAsJsonArray("members").add(me);
                }
            }
            groupChanged(server, g);
            return groupDetail(store, g, me);
        });
        server.on("/group/quit", r -> {
            long me = server.me(r);
            JsonObject g = group(store, r);
            removeMembers(store, g, java.util.Collections.singletonList(me));
            groupChanged(server, g);
            return "";
        });
        server.on("/group/invite", r -> {
            server.me(r);
            JsonObject g = group(store, r);
            synchronized (store) {
                for (long id : ids(r.param("targetIds"))) {
                    if (store.user(id) != null && !isMember(g, id)) {
                        g.getAsJsonArray("members").add(id);
                    }
                }
            }
            groupChanged(server, g);
            return "";
        });
        server.on("/group/kick", r -> {
            JsonObject g = owned(server, store, r);
            removeMembers(store, g, ids(r.param("targetIds")));
            groupChanged(server, g);
            return "";
        });
        server.on("/group/gname", r -> {
            JsonObject g = owned(server, store, r);
            g.addProperty("groupName", r.param("groupName"));
            groupChanged(server, g);
            return "";
        });
        server.on("/group/gnotice", r -> {
            JsonObject g = owned(server, store, r);
            g.addProperty("groupNotice", r.param("groupNotice"));
            groupChanged(server, g);
            return "";
        });
        server.on("/group/destroy", r -> {
            JsonObject g = owned(server, store, r);
            groupChanged(server, g);
            synchronized (store) {
                store.list("groups", "groups").remove(g);
            }
            return "";
        });
        server.on("/group/msgNoticeSetting", r -> {
            server.me(r);
            group(store, r).addProperty("msgNoticeType", r.intParam("msgNoticeType", 1));
            return "";
        });
    }

    /** A message sent over the socket (privateSignal cmdCode 6000): stored, then announced to the other side; null (refused) to an unknown user. */
    static JsonObject storeMessage(StubServer server, long sender, Map<?, ?> cmdParams) {
        Store store = server.store();
        if (number(cmdParams.get("chatType"), SINGLE_CHAT) == SINGLE_CHAT && store.user(number(cmdParams.get("to"), 0)) == null) {
            return null;
        }
        JsonObject m = new JsonObject();
        long msgId = store.nextId();
        m.addProperty("msgId", msgId);
        m.addProperty("from", number(cmdParams.get("from"), sender));
        m.addProperty("to", number(cmdParams.get("to"), 0));
        int chatType = (int) number(cmdParams.get("chatType"), SINGLE_CHAT);
        m.addProperty("chatType", chatType);
        m.addProperty("msgType", number(cmdParams.get("msgType"), 0));
        m.addProperty("body", cmdParams.get("body") == null ? "" : String.valueOf(cmdParams.get("body")));
        m.addProperty("createTime", System.currentTimeMillis());
        m.addProperty("sign", cmdParams.get("sign") == null ? "" : String.valueOf(cmdParams.get("sign")));
        store.list("messages", "messages").add(m);
        Set<Long> notify = new LinkedHashSet<>();
        if (chatType == GROUP_CHAT) {
            JsonObject g = store.find(store.list("groups", "groups"), "groupId", m.get("to").getAsString());
            if (g != null) {
                for (JsonElement e : g.getAsJsonArray("members")) {
                    notify.add(e.getAsLong());
                }
            }
        } else {
            notify.add(m.get("from").getAsLong());
            notify.add(m.get("to").getAsLong());
        }
        notify.remove(sender);
        Map<String, Object> signal = new LinkedHashMap<>();
        signal.put("cmdCode", NEW_MESSAGE);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("msgId", msgId);
        signal.put("cmdParams", params);
        for (long userId : notify) {
            server.signals().pushToUser(userId, "privateSignal", signal);
        }
        return m;
    }

    /** MsgContainerBean: the messages, and the users and groups they involve. */
    private static JsonObject container(Store store, long me, List<JsonObject> msgs) {
        Set<Long> users = new LinkedHashSet<>();
        Set<String> groups = new LinkedHashSet<>();
        for (JsonObject m : msgs) {
            users.add(m.get("from").getAsLong());
            if (m.get("chatType").getAsInt() == GROUP_CHAT) {
                groups.add(m.get("to").getAsString());
            } else {
                users.add(m.get("to").getAsLong());
            }
        }
        users.remove(me);
        JsonArray usersOut = new JsonArray();
        for (long id : users) {
            JsonObject u = store.user(id);
            if (u != null) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", id);
                o.add("officialCertification", u.get("officialCertification"));
                o.add("nickName", u.get("nickname"));
                o.add("avatar", u.get("avatarUrlPic"));
                o.addProperty("noticeType", 1);
                o.addProperty("relation", SocialRoutes.follows(store, me, id) ? 1 : 2);
                usersOut.add(o);
            }
        }
        JsonArray groupsOut = new JsonArray();
        for (String gid : groups) {
            JsonObject g = store.find(store.list("groups", "groups"), "groupId", gid);
            if (g != null) {
                JsonObject o = new JsonObject();
                o.addProperty("gid", gid);
                o.add("gname", g.get("groupName"));
                o.add("avatar", g.get("groupIcon"));
                groupsOut.add(o);
            }
        }
        JsonArray msgsOut = new JsonArray();
        for (JsonObject m : msgs) {
            msgsOut.add(m);
        }
        JsonObject out = new JsonObject();
        out.add("msgs", msgsOut);
        out.add("users", usersOut);
        out.add("groups", groupsOut);
        return out;
    }

    /** IMGroupDetailBean / GroupDetailBean of a group as the user sees it. */
    static JsonObject groupDetail(Store store, JsonObject g, long me) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"groupId", "groupName", "groupIcon", "groupType", "groupNotice", "ownerId", "relatedId", "msgNoticeType"}) {
            o.add(f, g.get(f));
        }
        JsonArray members = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("members")) {
            JsonObject u = store.user(e.getAsLong());
            if (u != null) {
                JsonObject m = new JsonObject();
                m.addProperty("userId", e.getAsLong());
                m.add("userName", u.get("nickname"));
                m.add("userIcon", u.get("avatarUrlPic"));
                m.add("officialCertification", u.get("officialCertification"));
                members.add(m);
            }
        }
        o.add("members", members);
        o.addProperty("memberCount", members.size());
        o.addProperty("isMember", isMember(g, me));
        // the film page reads the same group as GroupInfoBean
        o.addProperty("count", members.size());
        o.addProperty("usable", 1);
        return o;
    }

    static boolean isMember(JsonObject group, long userId) {
        for (JsonElement e : group.getAsJsonArray("members")) {
            if (e.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject group(Store store, Request r) throws ApiError {
        JsonObject g = store.find(store.list("groups", "groups"), "groupId", r.param("groupId"));
        if (g == null) {
            throw new ApiError(4, "no such group");
        }
        return g;
    }

    private static JsonObject owned(StubServer server, Store store, Request r) throws ApiError {
        long me = server.me(r);
        JsonObject g = group(store, r);
        if (g.get("ownerId").getAsLong() != me) {
            throw new ApiError(5, "only the group owner may do this");
        }
        return g;
    }

    private static void removeMembers(Store store, JsonObject g, List<Long> ids) {
        synchronized (store) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("members")) {
                if (!ids.contains(e.getAsLong())) {
                    kept.add(e);
                }
            }
            g.add("members", kept);
        }
    }

    private static void groupChanged(StubServer server, JsonObject g) {
        Map<String, Object> signal = new LinkedHashMap<>();
        signal.put("cmdCode", GROUP_UPDATE);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("groupId", g.get("groupId").getAsString());
        signal.put("cmdParams", params);
        for (JsonElement e : g.getAsJsonArray("members")) {
            server.signals().pushToUser(e.getAsLong(), "privateSignal", signal);
        }
    }

    /** Ids sent as "1,2,3" or a JSON array. */
    static List<Long> ids(String raw) {
        List<Long> out = new ArrayList<>();
        for (String part : raw.replace("[", "").replace("]", "").replace("\"", "").split("[,;\\s]+")) {
            try {
                if (!part.isEmpty()) {
                    out.add(Long.parseLong(part));
                }
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    private static JsonElement parse(String raw) {
        try {
            return new JsonParser().parse(raw.isEmpty() ? "[]" : raw);
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static long number(Object value, long fallback) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? fallback : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
