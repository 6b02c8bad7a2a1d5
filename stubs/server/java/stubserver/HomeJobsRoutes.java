// Stand-in of the app's servers: what the home and personal screens call beyond the other routes: the blacklist, the place lists
// and the home town, schooling, the films and film makers a user likes, the gifts received, topic search and
// creation, the quiz winners, room invites (user, payment, feeds and friend hosts).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeJobsRoutes {

    private static final String[] EDUCATIONS = {"High school", "College", "Bachelor", "Master", "Doctor"};

    private HomeJobsRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // places: locationId 0 lists the provinces, a province's id its cities (app.json "locations")
        // the blacklist: {userId, blackId} pairs in users.json "blacklist"
        server.on("/blackList/pullBlack", r -> {
            long me = server.me(r);
            long other = target(store, r);
            if (!blocks(store, me, other)) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", me);
                o.addProperty("blackId", other);
                store.list("users", "blacklist").add(o);
            }
            return new JsonObject();
        });
        server.on("/blackList/removeBlack", r -> {
            long me = server.me(r);
            long other = target(store, r);
            JsonArray kept = new JsonArray();
            for (JsonObject o : Store.objects(store.list("users", "blacklist"))) {
                if (!(o.get("userId").getAsLong() == me && o.get("blackId").getAsLong() == other)) {
                    kept.add(o);
                }
            }
            store.object("users").add("blacklist", kept);
            return new JsonObject();
        });
        server.on("/blackList/list", r -> {
            long me = server.me(r);
            JsonArray list = new JsonArray();
            for (JsonObject o : store.filter(store.list("users", "blacklist"), "userId", String.valueOf(me))) {
                JsonObject user = store.user(o.get("blackId").getAsLong());
                if (user != null) {
                    JsonObject friend = new JsonObject();
                    friend.add("userInfo", AppRoutes.userInfo(user));
                    friend.addProperty("liked", SocialRoutes.follows(store, me, o.get("blackId").getAsLong()) ? 1 : 2);
                    list.add(friend);
                }
            }
            JsonObject pager = new JsonObject();
            pager.addProperty("currentPage", 1);
            pager.addProperty("pageSize", list.size());
            pager.addProperty("itemCount", list.size());
            pager.addProperty("hasMore", false);
            JsonObject o = new JsonObject();
            o.add("pager", pager);
            o.add("list", list);
            return o;
        });

        // places: a province's id lists its cities, the country's id (the app asks for 138) the provinces
        // (app.json "locations")
        server.on("/utility/locationList.api", r -> {
            String parent = r.param("locationId");
            boolean provinces = store.find(store.list("app", "locations"), "provinceId", parent) == null;
            JsonArray list = new JsonArray();
            List<Long> seen = new ArrayList<>();
            for (JsonObject l : Store.objects(store.list("app", "locations"))) {
                long id = l.get(provinces ? "provinceId" : "cityId").getAsLong();
                if ((provinces || l.get("provinceId").getAsString().equals(parent)) && !seen.contains(id)) {
                    seen.add(id);
                    JsonObject item = new JsonObject();
                    item.addProperty("locationId", id);
                    item.add("locationName", l.get(provinces ? "provinceName" : "cityName"));
                    item.addProperty("isSubset", provinces);
                    list.add(item);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        server.on("/updateuser/modifyaddress.api", r -> {
            JsonObject me = store.user(server.me(r));
            for (JsonObject l : Store.objects(store.list("app", "locations"))) {
                if (l.get("provinceId").getAsString().equals(r.param("provinceId"))) {
                    me.add("currentProvinceId", l.get("provinceId"));
                    me.add("currentProvinceName", l.get("provinceName"));
                }
                if (l.get("cityId").getAsString().equals(r.param("cityId"))) {
                    me.add("currentCityId", l.get("cityId"));
                    me.add("currentCityName", l.get("cityName"));
                }
            }
            return new JsonObject();
        });

        // schooling
        server.on("/getappparam/schoolstateAndedu.api", r -> {
            JsonArray educations = new JsonArray();
            for (String name : EDUCATIONS) {
                JsonObject e = new JsonObject();
                e.addProperty("educationName", name);
                educations.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("educations", educations);
            return o;
        });
        server.on("/updateuser/modifyeduinfo.api", r -> {
            JsonObject me = store.user(server.me(r));
            for (String k : new String[]{"educationId", "majorId", "schoolId", "schoolYear", "schoolStateId"}) {
                me.addProperty(k, r.intParam(k, 0));
            }
            return new JsonObject();
        });

        // the gifts the signed-in user received (gifts.json "given"): count per gift, total, and rank among the receivers
        server.on("/userGift/giftInfo", r -> {
            long me = server.me(r);
            Map<Long, Integer> received = new LinkedHashMap<>();
            JsonArray gifts = new JsonArray();
            int total = 0;
            for (JsonObject g : Store.objects(store.list("gifts", "given"))) {
                received.merge(g.get("toUserId").getAsLong(), 1, Integer::sum);
                if (g.get("toUserId").getAsLong() == me) {
                    total++;
                    JsonObject gift = null;
                    for (JsonElement e : gifts) {
                        if (e.getAsJsonObject().get("id").getAsLong() == g.get("giftId").getAsLong()) {
                            gift = e.getAsJsonObject();
                        }
                    }
                    if (gift == null) {
                        gift = store.find(store.list("gifts", "gifts"), "id", g.get("giftId").getAsString()).deepCopy();
                        gift.addProperty("giftCount", 0);
                        gifts.add(gift);
                    }
                    gift.addProperty("giftCount", gift.get("giftCount").getAsInt() + 1);
                }
            }
            int rank = 1;
            for (int count : received.values()) {
                if (count > total) {
                    rank++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("userGiftCount", total);
            o.addProperty("userGiftCountShow", String.valueOf(total));
            o.addProperty("userGiftRank", total == 0 ? 0 : rank);
            o.addProperty("userGiftRankChangeNo", 0);
            o.add("paymentUserGiftList", gifts);
            return o;
        });

        // topics for a post: search by title, and a new topic made from the title the user typed
        server.on("/topic/queryListByTitle.api", r -> {
            String title = r.param("topicTitle").trim().toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonObject t : Store.objects(store.list("topics", "topics"))) {
                if (!title.isEmpty() && t.get("topicTitle").getAsString().toLowerCase().contains(title)) {
                    JsonObject o = new JsonObject();
                    o.add("topicId", t.get("topicId"));
                    o.add("topicTitle", t.get("topicTitle"));
                    o.add("topicIntroducion", t.get("topicIntroduction"));
                    o.add("topicImage", t.get("topicImage"));
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        server.on("/topic/createTopic.api", r -> {
            server.me(r);
            String title = r.param("topicTitle").trim();
            if (title.isEmpty()) {
                throw ApiError.badRequest("no title");
            }
            JsonObject topic = store.find(store.list("topics", "topics"), "topicTitle", title);
            if (topic == null) {
                topic = new JsonObject();
                topic.addProperty("topicId", store.nextId());
                topic.addProperty("topicTitle", title);
                topic.addProperty("topicIntroduction", "");
                topic.addProperty("topicImage", "{server}/img/topic.png");
                topic.addProperty("tag", "");
                topic.add("followers", new JsonArray());
                store.list("topics", "topics").add(topic);
            }
            JsonObject o = new JsonObject();
            o.add("topicId", topic.get("topicId"));
            return o;
        });

        // the quiz winners (type 1 the last show ended, 2 all shows ended): each show's prizes shared by its winners
        server.on("/winner/list", r -> {
            synchronized (store) {
                return winners(store, r.userId, !"2".equals(r.param("type")));
            }
        });

        // a room's invite to friends: kept for each invited user that exists
        server.on("/friend/inviteRoom", r -> {
            long me = server.me(r);
            List<Long> ids = ImRoutes.ids(r.param("inviteUserIds"));
            if (r.param("roomNum").trim().isEmpty() || ids.isEmpty()) {
                throw ApiError.badRequest("no room or no friend");
            }
            for (long id : ids) {
                if (store.user(id) != null) {
                    JsonObject invite = new JsonObject();
                    invite.addProperty("fromUserId", me);
                    invite.addProperty("toUserId", id);
                    invite.addProperty("roomNum", r.param("roomNum"));
                    invite.addProperty("roomType", r.intParam("roomType", 1));
                    invite.addProperty("isSecret", Boolean.parseBoolean(r.param("isSecret")));
                    store.list("rooms", "invites").add(invite);
                }
            }
            return new JsonObject();
        });

        // the films and film makers a user follows (feeds.json "twitterFollows", relatedType 1 film, 2 person)
        server.on("/like/likeMovieList.api", r -> liked(store, r, 1, "films", "films", "movieId"));
        server.on("/like/likePersionList.api", r -> liked(store, r, 2, "people", "people", "personId"));
    }

    private static JsonObject winners(Store store, long me, boolean lastOnly) {
        List<JsonObject> ended = new ArrayList<>();
        for (JsonObject show : Store.objects(store.list("quiz", "shows"))) {
            if (show.get("liveStatus").getAsInt() == 2) {
                ended.add(show);
            }
        }
        ended.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
        if (lastOnly && ended.size() > 1) {
            ended = ended.subList(ended.size() - 1, ended.size());
        }
        // per winner: shows won, prize won
        Map<Long, long[]> won = new LinkedHashMap<>();
        long prizes = 0;
        for (JsonObject show : ended) {
            List<Long> ids = new ArrayList<>();
            for (JsonObject e : store.filter(store.list("quiz", "entries"), "liveId", show.get("liveId").getAsString())) {
                if (QuizRoutes.won(show, e)) {
                    ids.add(e.get("userId").getAsLong());
                }
            }
            if (!ids.isEmpty()) {
                prizes += show.get("prizes").getAsLong();
            }
            for (long id : ids) {
                long[] w = won.computeIfAbsent(id, k -> new long[2]);
                w[0]++;
                w[1] += show.get("prizes").getAsLong() / ids.size();
            }
        }
        List<Long> ranked = new ArrayList<>(won.keySet());
        ranked.sort((a, b) -> won.get(a)[1] != won.get(b)[1] ? Long.compare(won.get(b)[1], won.get(a)[1])
                : Long.compare(won.get(b)[0], won.get(a)[0]));
        JsonArray list = new JsonArray();
        for (long id : ranked) {
            list.add(winner(store, id, ranked.indexOf(id) + 1, won.get(id)));
        }
        JsonObject o = new JsonObject();
        o.add("userList", list);
        if (me != 0) {
            o.add("selfWinnerInfo", winner(store, me, ranked.indexOf(me) + 1, won.getOrDefault(me, new long[2])));
        }
        o.addProperty("winnersDesc", String.valueOf(ranked.size()));
        o.addProperty("prizesDesc", String.valueOf(prizes));
        return o;
    }

    /** One place of the ranking (rank 0: not ranked); cards is the shows won, cardsDesc the prize won. */
    private static JsonObject winner(Store store, long userId, int rank, long[] won) {
        JsonObject user = store.user(userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", String.valueOf(userId));
        o.add("nickName", user.get("nickname"));
        o.add("image", user.get("avatarUrlPic"));
        o.addProperty("rank", String.valueOf(rank));
        o.addProperty("cards", String.valueOf(won[0]));
        o.addProperty("cardsDesc", String.valueOf(won[1]));
        return o;
    }

    private static long target(Store store, Request r) throws ApiError {
        long other = r.longParam("userId", r.longParam("blackUserId", 0));
        if (store.user(other) == null) {
            throw new ApiError(4, "no such user");
        }
        return other;
    }

    static boolean blocks(Store store, long userId, long blackId) {
        for (JsonObject o : store.filter(store.list("users", "blacklist"), "userId", String.valueOf(userId))) {
            if (o.get("blackId").getAsLong() == blackId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject liked(Store store, Request r, int type, String file, String member, String idField) {
        long userId = r.longParam("userId", r.userId);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject f : store.filter(store.list("feeds", "twitterFollows"), "userId", String.valueOf(userId))) {
            if (f.get("relatedType").getAsInt() == type) {
                JsonObject item = store.find(store.list(file, member), idField, f.get("relatedId").getAsString());
                if (item != null) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{idField, "name", "nameEn", "img", "year", "profession"}) {
                        if (item.has(k)) {
                            o.add(k, item.get(k));
                        }
                    }
                    o.addProperty("isFollow", SocialRoutes.twitterFollows(store, r.userId, type, item.get(idField).getAsString()) ? 1 : 0);
                    all.add(o);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(all, r.intParam("pageNo", 1), r.intParam("pageSize", 20))) {
            list.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }
}
