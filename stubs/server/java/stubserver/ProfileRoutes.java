// Stand-in of the app's servers: what follows the sign-in (profile completion: avatar, tags, first follows),
// settings, location, emoticons and the home page's recommendation rows (user, feeds and party hosts).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        server.on("/updateuser/modifyavatarurl.api", r -> {
            JsonObject user = store.user(server.me(r));
            if (r.param("imageId").trim().isEmpty()) {
                throw ApiError.badRequest("no image");
            }
            user.addProperty("avatarUrlPic", "{server}/files/" + r.param("imageId").trim());
            return "";
        });

        // tags: one list read as TagBean (id, name, selected) and as UserInitTagListBean (tagId, tagName, isSelect)
        server.on("/user/tag/list.api", r -> {
            JsonArray mine = r.userId == 0 || !store.user(r.userId).has("tagIds") ? new JsonArray()
                    : store.user(r.userId).getAsJsonArray("tagIds");
            JsonArray list = new JsonArray();
            for (JsonObject t : Store.objects(store.list("users", "tags"))) {
                boolean selected = SocialRoutes.contains(mine, t.get("tagId").getAsLong());
                JsonObject o = new JsonObject();
                o.add("id", t.get("tagId"));
                o.add("name", t.get("tagName"));
                o.addProperty("selected", selected);
                o.add("tagId", t.get("tagId"));
                o.add("tagName", t.get("tagName"));
                o.addProperty("isSelect", selected);
                o.addProperty("itemType", 1);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        server.on("/user/tag/modifyusertags.api", r -> {
            JsonObject user = store.user(server.me(r));
            JsonArray ids = new JsonArray();
            for (long id : ImRoutes.ids(r.param("tagIds"))) {
                if (store.find(store.list("users", "tags"), "tagId", String.valueOf(id)) != null) {
                    ids.add(id);
                }
            }
            user.add("tagIds", ids);
            user.addProperty("tagInit", false);
            return new JsonObject();
        });
        // first follows: films and people to pick from (following them goes through /twitter/following.api)
        server.on("/user/initFollowMovie.api", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : Store.objects(store.list("films", "films"))) {
                JsonObject o = new JsonObject();
                o.add("movieId", f.get("movieId"));
                o.add("img", f.get("img"));
                o.add("name", f.get("name"));
                // the film's genres (a list in films.json) as one line of text
                StringBuilder reason = new StringBuilder();
                for (JsonElement genre : f.getAsJsonArray("type")) {
                    reason.append(reason.length() > 0 ? " / " : "").append(genre.getAsString());
                }
                o.addProperty("rcmdReason", reason.toString());
                o.addProperty("isSelect", SocialRoutes.twitterFollows(store, r.userId, 1, f.get("movieId").getAsString()));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        server.on("/user/initFollowPerson.api", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : Store.objects(store.list("people", "people"))) {
                JsonObject o = new JsonObject();
                o.add("personId", p.get("personId"));
                // 1: a film person (followed through /twitter/following.api); 2 would be an app user
                o.addProperty("type", 1);
                o.add("img", p.get("img"));
                o.add("name", p.get("name"));
                o.add("rcmdReason", p.get("profession"));
                o.addProperty("isSelect", SocialRoutes.twitterFollows(store, r.userId, 2, p.get("personId").getAsString()));
                o.addProperty("userCertType", 0);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        // message settings (per user and type; status 1 = on unless set)
        server.on("/user/immsg/getmsgconf.api", r -> {
            long me = server.me(r);
            Map<String, Integer> status = new LinkedHashMap<>();
            for (String type : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"}) {
                status.put(type, 1);
            }
            for (JsonObject c : store.filter(store.list("users", "msgConf"), "userId", String.valueOf(me))) {
                status.put(c.get("type").getAsString(), c.get("status").getAsInt());
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : status.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("type", Integer.parseInt(e.getKey()));
                o.addProperty("status", e.getValue());
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("msgStatus", list);
            return o;
        });
        server.on("/user/immsg/uploadmsgconf.api", r -> {
            long me = server.me(r);
            synchronized (store) {
                for (JsonObject c : store.filter(store.list("users", "msgConf"), "userId", String.valueOf(me))) {
                    if (c.get("type").getAsString().equals(r.param("type"))) {
                        store.list("users", "msgConf").remove(c);
                    }
                }
                JsonObject c = new JsonObject();
                c.addProperty("userId", me);
                c.addProperty("type", r.intParam("type", 0));
                c.addProperty("status", r.intParam("status", 1));
                store.list("users", "msgConf").add(c);
            }
            return new JsonObject();
        });

        // push: the device tokens of signed-in users, and what a pushed message leads to
        server.on("/push/upload_token", r -> {
            long me = server.me(r);
            dropToken(store, r.param("deviceUUID"));
            JsonObject t = new JsonObject();
            t.addProperty("userId", me);
            t.addProperty("deviceUUID", r.param("deviceUUID"));
            t.addProperty("deviceToken", r.param("deviceToken"));
            store.list("app", "pushTokens").add(t);
            return "";
        });
        server.on("/push/remove_token", r -> {
            dropToken(store, r.param("deviceUUID"));
            return "";
        });
        server.on("/push/msg_detail_report", r -> {
            JsonObject msg = store.find(store.list("app", "pushMessages"), "msgId", r.param("msgId"));
            if (msg == null) {
                throw new ApiError(4, "no such message");
            }
            JsonArray params = new JsonArray();
            JsonObject entry = new JsonObject();
            entry.addProperty("key", "schemeUrl");
            entry.add("value", msg.get("schemeUrl"));
            params.add(entry);
            JsonObject o = new JsonObject();
            o.add("params", params);
            return o;
        });

        // the nearest known city to a position
        server.on("/locationinfo/getlocationinfo.api", r -> {
            double lat = parseDouble(r.param("latitude"));
            double lng = parseDouble(r.param("longitude"));
            JsonObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (JsonObject l : Store.objects(store.list("app", "locations"))) {
                double d = Math.pow(l.get("latitude").getAsDouble() - lat, 2) + Math.pow(l.get("longitude").getAsDouble() - lng, 2);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = l;
                }
            }
            JsonObject province = new JsonObject();
            province.add("provinceId", best.get("provinceId"));
            province.add("provinceName", best.get("provinceName"));
            JsonObject city = new JsonObject();
            city.add("cityId", best.get("cityId"));
            city.add("cityName", best.get("cityName"));
            JsonObject o = new JsonObject();
            o.add("province", province);
            o.add("city", city);
            return o;
        });

        // emoticons of the rooms
        server.on("/emoticon/list", r -> {
            JsonObject o = new JsonObject();
            o.add("list", store.list("stickers", "emoticons"));
            return o;
        });
        server.on("/emoticon/send", r -> {
            long me = server.me(r);
            JsonObject emoticon = store.find(store.list("stickers", "emoticons"), "id", r.param("emoticonId"));
            if (emoticon == null) {
                throw new ApiError(4, "no such emoticon");
            }
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("userId", me);
            params.put("emoticonId", emoticon.get("id").getAsLong());
            params.put("image", emoticon.get("image").getAsString().replace("{server}", server.url()));
            Map<String, Object> signal = new LinkedHashMap<>();
            signal.put("cmdCode", EMOTICON_SIGNAL);
            signal.put("roomNum", r.param("roomNum"));
            signal.put("cmdParams", params);
            server.signals().pushToRoom(SIGNAL_HOST, r.param("roomNum"), "signal", signal);
            return new JsonObject();
        });

        // the home page's rows of people to follow and topics
        server.on("/rcmd/followingAndTopic/list.api", r -> {
            List<Long> following = SocialRoutes.followingOf(store, r.userId);
            JsonArray people = new JsonArray();
            for (JsonObject u : Store.objects(store.list("users", "users"))) {
                long id = u.get("id").getAsLong();
                if (id != r.userId && !following.contains(id)) {
                    JsonObject o = new JsonObject();
                    o.add("img", u.get("avatarUrlPic"));
                    o.add("introduce", u.get("signature"));
                    o.addProperty("isFollow", false);
                    o.add("name", u.get("nickname"));
                    o.addProperty("reason", "");
                    o.addProperty("relatedId", id);
                    o.addProperty("relatedType", 3);
                    o.add("userCertType", u.get("officialCertification"));
                    people.add(o);
                }
            }
            JsonArray topics = new JsonArray();
            for (JsonObject t : Store.objects(store.list("topics", "topics"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"topicId", "topicImage", "topicIntroduction", "topicTitle"}) {
                    o.add(k, t.get(k));
                }
                int discuss = 0;
                for (JsonElement f : store.list("feeds", "feeds")) {
                    if (SocialRoutes.contains(f.getAsJsonObject().getAsJsonArray("topicIds"), t.get("topicId").getAsLong())) {
                        discuss++;
                    }
                }
                o.addProperty("discussCount", discuss);
                o.addProperty("showDiscussCount", String.valueOf(discuss));
                o.addProperty("followStatus", SocialRoutes.contains(t.getAsJsonArray("followers"), r.userId));
                topics.add(o);
            }
            JsonObject follow = new JsonObject();
            follow.addProperty("position", 2);
            follow.add("list", people);
            JsonObject topic = new JsonObject();
            topic.addProperty("position", 5);
            topic.add("list", topics);
            JsonObject o = new JsonObject();
            o.add("follow", follow);
            o.add("topic", topic);
            return o;
        });
    }

    /** The host the app's main signal socket names (lookface/signal/SignalManager). */
    static final String SIGNAL_HOST = "signal-server.example";
    /** Signal pushed to a room when someone sends an emoticon (rooms read roomNum and cmdParams.userId/emoticonId). */
    static final int EMOTICON_SIGNAL = 5001;

    private static void dropToken(Store store, String deviceUUID) {
        for (JsonObject t : store.filter(store.list("app", "pushTokens"), "deviceUUID", deviceUUID)) {
            store.list("app", "pushTokens").remove(t);
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
