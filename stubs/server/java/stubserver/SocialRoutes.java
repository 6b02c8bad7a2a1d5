// Stand-in of the app's servers: follows, feeds, praise, comments, topics and the film/person feed pages
// (feeds, friend and topic hosts; dynamic/publish on the party host).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class SocialRoutes {

    static final int PAGE_SIZE = 10;
    /** How far a feed's place may be from the location asked for the nearby list. */
    static final double NEARBY_KM = 50;

    private SocialRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // feed lists, newest first
        // recommendations (no page is sent): the newest feeds this user or device has not had yet; once all were had,
        // none, and the next ask starts over
        Map<String, Set<Long>> recommended = new HashMap<>();
        server.on("/home/feed/rcmdNew.api", r -> {
            JsonObject o;
            synchronized (recommended) {
                Set<Long> had = recommended.computeIfAbsent(r.userId != 0 ? String.valueOf(r.userId)
                        : String.valueOf(r.header("X-Udid")), k -> new HashSet<>());
                o = feedPage(store, r, f -> !disliked(store, r.userId, f) && !had.contains(f.get("feedId").getAsLong()));
                for (JsonElement f : o.getAsJsonArray("list")) {
                    had.add(f.getAsJsonObject().get("feedId").getAsLong());
                }
                if (o.getAsJsonArray("list").size() == 0) {
                    had.clear();
                }
            }
            o.add("top", new JsonArray());
            return o;
        });
        server.on("/home/feed/followList.api", r -> {
            long me = server.me(r);
            List<Long> following = followingOf(store, me);
            return feedPage(store, r, f -> f.get("userId").getAsLong() == me || following.contains(f.get("userId").getAsLong()));
        });
        // nearby: the feeds with a place near the location asked, nearest first
        server.on("/home/feed/nearbyList.api", r -> feedPage(store, r, f -> km(f, r) < NEARBY_KM, Comparator.comparingDouble(f -> km(f, r))));
        server.on("/user/feed/list.api", r -> {
            String userId = String.valueOf(r.longParam("userId", r.userId));
            return feedPage(store, r, f -> f.get("userId").getAsString().equals(userId));
        });
        server.on("/user/praise/list.api", r -> {
            long userId = r.longParam("userId", r.userId);
            return feedPage(store, r, f -> contains(f.getAsJsonArray("praisedBy"), userId));
        });
        server.on("/topic/feed/list.api", r -> {
            long topicId = r.longParam("topicId", 0);
            return feedPage(store, r, f -> contains(f.getAsJsonArray("topicIds"), topicId));
        });
        server.on("/movie/feed/list.api", r -> {
            String movieId = r.param("movieId");
            return feedPage(store, r, f -> f.get("movieId").getAsString().equals(movieId));
        });
        server.on("/movie/review/list.api", r -> {
            String movieId = r.param("movieId");
            return feedPage(store, r, f -> f.get("movieId").getAsString().equals(movieId) && f.get("feedType").getAsInt() >= 4);
        });
        server.on("/person/feed/list.api", r -> {
            List<String> films = filmsOf(store, r.param("personId"));
            return feedPage(store, r, f -> films.contains(f.get("movieId").getAsString()));
        });
        server.on("/feed/detail.api", r -> feedItem(store, feed(store, r.param("feedId")), r.userId));

        // publishing and feed actions
        server.on("/dynamic/publish", r -> {
            long me = server.me(r);
            if (r.param("content").trim().isEmpty() && r.param("fIds").trim().isEmpty()) {
                throw ApiError.badRequest("nothing to publish");
            }
            JsonObject f = new JsonObject();
            long feedId = store.nextId();
            f.addProperty("feedId", feedId);
            f.addProperty("userId", me);
            f.addProperty("feedType", r.intParam("type", 1));
            f.addProperty("content", r.param("content"));
            f.addProperty("movieId", r.longParam("movieId", 0));
            JsonArray topics = new JsonArray();
            for (long id : ImRoutes.ids(r.param("topicIds"))) {
                topics.add(id);
            }
            f.add("topicIds", topics);
            JsonArray images = new JsonArray();
            if (r.intParam("type", 1) == 2) {
                f.add("video", MeisheRoutes.video(store, r.param("fIds"), me));
            }
            for (String id : r.intParam("type", 1) == 2 ? new String[0] : r.param("fIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    images.add("{server}/files/" + id.trim());
                }
            }
            f.add("images", images);
            f.addProperty("address", r.param("address"));
            if (!r.param("address").isEmpty()) {
                f.addProperty("longitude", Double.parseDouble(r.param("longitude")));
                f.addProperty("latitude", Double.parseDouble(r.param("latitude")));
            }
            f.addProperty("createTime", System.currentTimeMillis());
            f.add("praisedBy", new JsonArray());
            store.list("feeds", "feeds").add(f);
            JsonObject o = new JsonObject();
            o.addProperty("feedId", feedId);
            return o;
        });
        server.on("/feed/delete.api", r -> {
            long me = server.me(r);
            JsonObject f = feed(store, r.param("feedId"));
            if (f.get("userId").getAsLong() != me) {
                throw new ApiError(5, "not your feed");
            }
            synchronized (store) {
                store.list("feeds", "feeds").remove(f);
            }
            return "";
        });
        server.on("/feed/dislike.api", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("userId", server.me(r));
            d.addProperty("feedId", r.longParam("feedId", 0));
            store.list("feeds", "dislikes").add(d);
            return "";
        });
        server.on("/twitter/praise.api", r -> {
            long me = server.me(r);
            JsonObject f = feed(store, r.param("relatedId"));
            synchronized (store) {
                JsonArray by = f.getAsJsonArray("praisedBy");
                boolean praised = contains(by, me);
                if (Boolean.parseBoolean(r.param("isPraise")) && !praised) {
                    by.add(me);
                    event(store, PRAISE, me, f.get("userId").getAsLong(), f.get("feedId").getAsLong(), 0, "");
                } else if (!Boolean.parseBoolean(r.param("isPraise")) && praised) {
                    f.add("praisedBy", without(by, me));
                }
            }
            return "";
        });

        // comments
        server.on("/feed/comment/list.api", r -> {
            JsonObject f = feed(store, r.param("relatedObjId"));
            List<JsonObject> all = store.filter(store.list("comments", "comments"), "feedId", f.get("feedId").getAsString());
            int pageIndex = r.intParam("pageIndex", 1);
            JsonArray list = new JsonArray();
            for (JsonElement c : Store.page(all, pageIndex, 20)) {
                list.add(commentItem(store, c.getAsJsonObject(), r.userId));
            }
            JsonObject o = new JsonObject();
            o.addProperty("hasNext", all.size() > pageIndex * 20);
            o.add("commentInfoList", list);
            o.addProperty("isOwnFeed", f.get("userId").getAsLong() == r.userId);
            return o;
        });
        server.on("/feed/comment.api", r -> {
            long me = server.me(r);
            JsonObject f = feed(store, r.param("relatedObjId"));
            if (r.param("content").trim().isEmpty()) {
                throw ApiError.badRequest("empty comment");
            }
            JsonObject c = new JsonObject();
            long id = store.nextId();
            c.addProperty("commentId", id);
            c.addProperty("feedId", f.get("feedId").getAsLong());
            c.addProperty("userId", me);
            c.addProperty("content", r.param("content"));
            c.addProperty("createTime", System.currentTimeMillis());
            c.addProperty("parentId", r.longParam("parentId", 0));
            c.addProperty("repliedUserId", r.longParam("repliedUserId", 0));
            store.list("comments", "comments").add(c);
            long replied = r.longParam("repliedUserId", 0);
            event(store, COMMENT, me, f.get("userId").getAsLong(), f.get("feedId").getAsLong(), id, r.param("content"));
            if (replied > 0 && replied != f.get("userId").getAsLong()) {
                event(store, REPLY, me, replied, f.get("feedId").getAsLong(), id, r.param("content"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("commentId", id);
            return o;
        });
        server.on("/feed/comment/del.api", r -> {
            long me = server.me(r);
            JsonObject c = store.find(store.list("comments", "comments"), "commentId", r.param("commentId"));
            if (c == null) {
                throw new ApiError(4, "no such comment");
            }
            JsonObject f = store.find(store.list("feeds", "feeds"), "feedId", c.get("feedId").getAsString());
            if (c.get("userId").getAsLong() != me && (f == null || f.get("userId").getAsLong() != me)) {
                throw new ApiError(5, "not your comment");
            }
            synchronized (store) {
                store.list("comments", "comments").remove(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            o.addProperty("msg", "");
            return o;
        });

        // follows between users (friend host)
        server.on("/friend/addFollower", r -> userFollow(store, server.me(r), r.longParam("userId", 0), true));
        server.on("/friend/removeFollower", r -> userFollow(store, server.me(r), r.longParam("userId", 0), false));
        server.on("/friend/likeList", r -> userPage(store, r, followingOf(store, r.longParam("userId", r.userId))));
        server.on("/friend/followerList", r -> userPage(store, r, followersOf(store, r.longParam("userId", r.userId))));

        // follows of films and people, recommendations of films (feeds host)
        server.on("/twitter/following.api", r -> twitterFollow(server, store, r, true));
        server.on("/twitter/unfollowing.api", r -> twitterFollow(server, store, r, false));
        server.on("/movie/recommend.api", r -> {
            long me = server.me(r);
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", me);
            rec.addProperty("movieId", r.longParam("movieId", 0));
            rec.addProperty("recommendStatus", r.intParam("recommendStatus", 0));
            synchronized (store) {
                for (JsonObject o : store.filter(store.list("films", "recommends"), "movieId", r.param("movieId"))) {
                    if (o.get("userId").getAsLong() == me) {
                        store.list("films", "recommends").remove(o);
                    }
                }
                store.list("films", "recommends").add(rec);
            }
            return "";
        });
        server.on("/movie/feed/summary.api", r -> {
            String movieId = r.param("movieId");
            long recommend = 0;
            long against = 0;
            int mine = 0;
            for (JsonObject o : store.filter(store.list("films", "recommends"), "movieId", movieId)) {
                if (o.get("recommendStatus").getAsInt() == 1) {
                    recommend++;
                } else if (o.get("recommendStatus").getAsInt() == 2) {
                    against++;
                }
                if (o.get("userId").getAsLong() == r.userId) {
                    mine = o.get("recommendStatus").getAsInt();
                }
            }
            long follows = countTwitterFollows(store, 1, movieId);
            long feeds = store.filter(store.list("feeds", "feeds"), "movieId", movieId).size();
            double rate = recommend + against == 0 ? 0 : 100.0 * recommend / (recommend + against);
            JsonObject o = new JsonObject();
            o.addProperty("followCount", follows);
            o.addProperty("followCountDesc", String.valueOf(follows));
            o.addProperty("feedCount", feeds);
            o.addProperty("feedCountDesc", String.valueOf(feeds));
            o.addProperty("recommendCount", recommend);
            o.addProperty("recommendCountDesc", String.valueOf(recommend));
            o.addProperty("unRecommendCount", against);
            o.addProperty("unRecommendCountDesc", String.valueOf(against));
            // the rate as a fraction, its description in percent (the film page reads "87" as 87 %)
            o.addProperty("recommendRate", rate / 100);
            o.addProperty("recommendRateDesc", String.format("%.0f", rate));
            o.addProperty("votes", recommend + against);
            o.addProperty("votesDesc", String.valueOf(recommend + against));
            o.addProperty("followStatus", twitterFollows(store, r.userId, 1, movieId));
            o.addProperty("recommendStatus", mine);
            return o;
        });
        server.on("/person/feed/summary.api", r -> {
            String personId = r.param("personId");
            List<String> films = filmsOf(store, personId);
            long feeds = 0;
            for (JsonObject f : Store.objects(store.list("feeds", "feeds"))) {
                if (films.contains(f.get("movieId").getAsString())) {
                    feeds++;
                }
            }
            long follows = countTwitterFollows(store, 2, personId);
            JsonObject o = new JsonObject();
            o.addProperty("followCount", follows);
            o.addProperty("followCountDesc", String.valueOf(follows));
            o.addProperty("feedCount", feeds);
            o.addProperty("feedCountDesc", String.valueOf(feeds));
            o.addProperty("followStatus", twitterFollows(store, r.userId, 2, personId));
            return o;
        });

        // what a share dialog shares: a film (relatedType 1), a person (2) or a feed (3), a user or a room, a topic
        server.on("/share/getContent.api", r -> {
            String id = r.param("relatedId").trim();
            int type = r.intParam("relatedType", 0);
            JsonObject f = type == 3 ? store.find(store.list("feeds", "feeds"), "feedId", id) : null;
            if (f != null) {
                JsonObject author = store.user(f.get("userId").getAsLong());
                JsonArray images = f.getAsJsonArray("images");
                return share(author.get("nickname").getAsString(), f.get("content").getAsString(),
                        images.size() > 0 ? images.get(0).getAsString() : author.get("avatarUrlPic").getAsString(), "feed/" + id);
            }
            JsonObject film = type == 1 ? store.find(store.list("films", "films"), "movieId", id) : null;
            if (film != null) {
                return share(film.get("name").getAsString(), film.get("story").getAsString(), film.get("img").getAsString(), "film/" + id);
            }
            JsonObject person = type == 2 ? store.find(store.list("people", "people"), "personId", id) : null;
            if (person == null) {
                throw new ApiError(4, "nothing to share");
            }
            return share(person.get("name").getAsString(), person.get("profession").getAsString(), person.get("img").getAsString(), "person/" + id);
        });
        server.on("/share/userAndLiveShareContent", r -> {
            String id = r.param("targetId").trim();
            JsonObject room = store.find(store.list("rooms", "rooms"), "roomNum", id);
            JsonObject user = store.find(store.list("users", "users"), "id", id);
            if (user != null && (room == null || r.intParam("shareType", 0) == 1)) {
                return share(user.get("nickname").getAsString(), user.get("signature").getAsString(), user.get("avatarUrlPic").getAsString(), "user/" + id);
            }
            if (room == null) {
                throw new ApiError(4, "nothing to share");
            }
            return share(room.get("title").getAsString(), "", room.get("cover").getAsString(), "room/" + id);
        });
        server.on("/topic/share.api", r -> {
            JsonObject t = topic(store, r.param("topicId"));
            return share(t.get("topicTitle").getAsString(), t.get("topicIntroduction").getAsString(),
                    t.get("topicImage").getAsString(), "topic/" + t.get("topicId").getAsString());
        });

        // notifications: what others did to me, and what the people I follow did
        server.on("/prompt/relatedToMe.api", r -> {
            long me = server.me(r);
            return notifications(store, r, e -> e.get("targetUserId").getAsLong() == me);
        });
        server.on("/prompt/following.api", r -> {
            List<Long> following = followingOf(store, server.me(r));
            return notifications(store, r, e -> following.contains(e.get("userId").getAsLong()));
        });

        // discover: the head cards and the feeds with pictures, most praised first
        server.on("/discover/headData", r -> {
            JsonObject o = new JsonObject();
            o.add("list", store.list("app", "discover"));
            return o;
        });
        server.on("/discover/hotFeed.api", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject f : Store.objects(store.list("feeds", "feeds"))) {
                if (f.getAsJsonArray("images").size() > 0) {
                    all.add(f);
                }
            }
            all.sort((a, b) -> b.getAsJsonArray("praisedBy").size() - a.getAsJsonArray("praisedBy").size());
            int pageIndex = Math.max(1, r.intParam("pageIndex", 1));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(all, pageIndex, PAGE_SIZE)) {
                JsonObject f = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("feedId", f.get("feedId"));
                o.addProperty("feedImageType", feedImageType(f));
                o.add("feedImages", f.get("images"));
                o.addProperty("pageStamp", f.get("feedId").getAsString());
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("itemType", 1);
            o.addProperty("hasNext", all.size() > pageIndex * PAGE_SIZE);
            o.add("list", list);
            return o;
        });

        // topics (topic host)
        server.on("/topic/list.api", r -> topicPage(store, r, t -> r.param("queryTag").isEmpty()
                || r.param("queryTag").equals(t.get("tag").getAsString())));
        server.on("/topic/myFollow/list.api", r -> {
            long me = server.me(r);
            return topicPage(store, r, t -> contains(t.getAsJsonArray("followers"), me));
        });
        server.on("/topic/detail.api", r -> {
            JsonObject t = topic(store, r.param("topicId"));
            JsonObject o = topicItem(store, t, r.userId);
            JsonArray images = new JsonArray();
            for (JsonObject f : Store.objects(store.list("feeds", "feeds"))) {
                if (contains(f.getAsJsonArray("topicIds"), t.get("topicId").getAsLong())) {
                    images.addAll(f.getAsJsonArray("images"));
                }
            }
            o.add("discussImageUrls", images);
            return o;
        });
        server.on("/topic/followUser.api", r -> {
            long me = server.me(r);
            JsonObject t = topic(store, r.param("topicId"));
            synchronized (store) {
                boolean following = contains(t.getAsJsonArray("followers"), me);
                if (Boolean.parseBoolean(r.param("opt")) && !following) {
                    t.getAsJsonArray("followers").add(me);
                } else if (!Boolean.parseBoolean(r.param("opt")) && following) {
                    t.add("followers", without(t.getAsJsonArray("followers"), me));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", true);
            o.addProperty("followStatus", Boolean.parseBoolean(r.param("opt")));
            // ResultBean (the topic list): 1 followed, 2 not
            o.addProperty("status", Boolean.parseBoolean(r.param("opt")) ? 1 : 2);
            return o;
        });
    }

    /** Notification event types as the notification lists show them. */
    static final int PRAISE = 1;
    static final int FOLLOW = 2;
    static final int COMMENT = 3;
    static final int REPLY = 4;

    /** Something one user did to another, for the notification lists. */
    private static void event(Store store, int type, long actor, long target, long feedId, long commentId, String text) {
        if (actor == target) {
            return;
        }
        JsonObject e = new JsonObject();
        e.addProperty("eventId", store.nextId());
        e.addProperty("eventType", type);
        e.addProperty("userId", actor);
        e.addProperty("targetUserId", target);
        e.addProperty("feedId", feedId);
        e.addProperty("commentId", commentId);
        e.addProperty("description", text);
        e.addProperty("time", System.currentTimeMillis());
        store.list("feeds", "events").add(e);
    }

    /** NotificationBean: the events that pass the filter, newest first. */
    private static JsonObject notifications(Store store, Request r, Predicate<JsonObject> filter) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject e : Store.objects(store.list("feeds", "events"))) {
            if (filter.test(e)) {
                all.add(0, e);
            }
        }
        int pageIndex = Math.max(1, r.intParam("pageIndex", 1));
        JsonArray list = new JsonArray();
        for (JsonElement el : Store.page(all, pageIndex, 20)) {
            JsonObject e = el.getAsJsonObject();
            JsonObject actor = store.user(e.get("userId").getAsLong());
            JsonObject target = store.user(e.get("targetUserId").getAsLong());
            JsonObject feed = store.find(store.list("feeds", "feeds"), "feedId", e.get("feedId").getAsString());
            JsonObject o = new JsonObject();
            o.add("userId", e.get("userId"));
            o.add("headImg", actor == null ? null : actor.get("avatarUrlPic"));
            o.add("nickName", actor == null ? null : actor.get("nickname"));
            o.addProperty("userCertType", actor == null ? 0 : actor.get("officialCertification").getAsInt());
            o.add("image", feed == null || feed.getAsJsonArray("images").size() == 0 ? null : feed.getAsJsonArray("images").get(0));
            o.add("eventType", e.get("eventType"));
            // the target as the lists open it: 1 a user (the feed's author), 2 a film maker, 3 a film
            o.addProperty("targetType", e.has("targetType") ? e.get("targetType").getAsInt() : 1);
            o.add("targetId", e.has("targetId") ? e.get("targetId") : e.get("targetUserId"));
            o.add("targetName", e.has("targetName") ? e.get("targetName") : target == null ? null : target.get("nickname"));
            o.add("time", e.get("time"));
            o.add("description", e.get("description"));
            o.addProperty("isVideo", feed != null && feed.get("feedType").getAsInt() == 2);
            o.addProperty("isFollowed", follows(store, r.userId, e.get("userId").getAsLong()));
            o.add("feedId", e.get("feedId"));
            o.add("commentId", e.get("commentId"));
            o.addProperty("feedType", feed == null ? 0 : feed.get("feedType").getAsInt());
            o.addProperty("pageStamp", e.get("eventId").getAsString());
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("hasNext", all.size() > pageIndex * 20);
        o.add("list", list);
        return o;
    }

    private static Object twitterFollow(StubServer server, Store store, Request r, boolean follow) throws ApiError {
        long me = server.me(r);
        int type = r.intParam("relatedType", 0);
        String id = r.param("relatedId");
        if (type == 4) {
            // a user: the follow the friend host keeps
            return userFollow(store, me, r.longParam("relatedId", 0), follow);
        }
        synchronized (store) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : store.list("feeds", "twitterFollows")) {
                JsonObject o = e.getAsJsonObject();
                if (!(o.get("userId").getAsLong() == me && o.get("relatedType").getAsInt() == type
                        && o.get("relatedId").getAsString().equals(id))) {
                    kept.add(o);
                }
            }
            if (follow) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", me);
                o.addProperty("relatedType", type);
                o.addProperty("relatedId", Long.parseLong(id.isEmpty() ? "0" : id));
                kept.add(o);
                // the notifications' target: 3 a film, 2 a film maker
                event(store, FOLLOW, me, 0, 0, 0, "");
                JsonObject e = store.list("feeds", "events").get(store.list("feeds", "events").size() - 1).getAsJsonObject();
                e.addProperty("targetType", type == 1 ? 3 : 2);
                e.addProperty("targetId", o.get("relatedId").getAsLong());
                JsonObject t = store.find(store.list(type == 1 ? "films" : "people", type == 1 ? "films" : "people"),
                        type == 1 ? "movieId" : "personId", id);
                e.add("targetName", t == null ? null : t.get("name"));
            }
            store.object("feeds").add("twitterFollows", kept);
        }
        // no data: read as an empty bean (MBaseBean) or an empty string
        return null;
    }

    /** Follows or unfollows a user; "" as the friend host answers. */
    private static Object userFollow(Store store, long me, long other, boolean follow) throws ApiError {
        if (follow && (store.user(other) == null || other == me)) {
            throw ApiError.badRequest("cannot follow this user");
        }
        synchronized (store) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : store.list("users", "follows")) {
                JsonObject f = e.getAsJsonObject();
                if (!(f.get("userId").getAsLong() == me && f.get("followId").getAsLong() == other)) {
                    kept.add(f);
                }
            }
            if (follow) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", me);
                f.addProperty("followId", other);
                kept.add(f);
                if (!follows(store, me, other)) {
                    event(store, FOLLOW, me, other, 0, 0, "");
                }
            }
            store.object("users").add("follows", kept);
        }
        return "";
    }

    static boolean twitterFollows(Store store, long userId, int type, String relatedId) {
        for (JsonObject o : store.filter(store.list("feeds", "twitterFollows"), "relatedId", relatedId)) {
            if (o.get("userId").getAsLong() == userId && o.get("relatedType").getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    static long countTwitterFollows(Store store, int type, String relatedId) {
        long n = 0;
        for (JsonObject o : store.filter(store.list("feeds", "twitterFollows"), "relatedId", relatedId)) {
            if (o.get("relatedType").getAsInt() == type) {
                n++;
            }
        }
        return n;
    }

    /** A page of feeds (newest first): {hasNext, list}. */
    private static JsonObject feedPage(Store store, Request r, Predicate<JsonObject> filter) {
        return feedPage(store, r, filter, (a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
    }

    /** A page of feeds in that order: {hasNext, list}. */
    private static JsonObject feedPage(Store store, Request r, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject f : Store.objects(store.list("feeds", "feeds"))) {
            if (filter.test(f)) {
                all.add(f);
            }
        }
        all.sort(order);
        int pageIndex = Math.max(1, r.intParam("pageIndex", 1));
        JsonArray list = new JsonArray();
        for (JsonElement f : Store.page(all, pageIndex, PAGE_SIZE)) {
            list.add(feedItem(store, f.getAsJsonObject(), r.userId));
        }
        JsonObject o = new JsonObject();
        o.addProperty("hasNext", all.size() > pageIndex * PAGE_SIZE);
        o.add("list", list);
        return o;
    }

    /** What the grids open a feed as: 3 a video, 2 several pictures, 1 one picture, 0 none. */
    private static int feedImageType(JsonObject f) {
        return f.has("video") ? 3 : Math.min(f.getAsJsonArray("images").size(), 2);
    }

    /** Km from the location asked (longitude, latitude) to the feed's place; a feed without a place is nowhere near. */
    private static double km(JsonObject f, Request r) {
        if (!f.has("latitude")) {
            return Double.MAX_VALUE;
        }
        double lat = Math.toRadians(f.get("latitude").getAsDouble() - Double.parseDouble(r.param("latitude")));
        double lon = Math.toRadians(f.get("longitude").getAsDouble() - Double.parseDouble(r.param("longitude")))
                * Math.cos(Math.toRadians(f.get("latitude").getAsDouble()));
        return 6371 * Math.sqrt(lat * lat + lon * lon);
    }

    /** FeedItemBean of a feed as the user sees it. */
    static JsonObject feedItem(Store store, JsonObject f, long me) {
        long feedId = f.get("feedId").getAsLong();
        JsonObject author = store.user(f.get("userId").getAsLong());
        long comments = store.filter(store.list("comments", "comments"), "feedId", String.valueOf(feedId)).size();
        long praises = f.getAsJsonArray("praisedBy").size();
        JsonObject o = new JsonObject();
        o.addProperty("feedId", feedId);
        o.add("feedType", f.get("feedType"));
        JsonObject dynamic = new JsonObject();
        dynamic.add("content", f.get("content"));
        dynamic.addProperty("endContent", "");
        JsonObject film = store.find(store.list("films", "films"), "movieId", f.get("movieId").getAsString());
        if (film != null) {
            JsonObject movie = new JsonObject();
            for (String k : new String[]{"movieId", "year", "name", "nameEn", "img"}) {
                movie.add(k, film.get(k));
            }
            movie.addProperty("recommendRate", "");
            movie.addProperty("recommendStatus", 0);
            dynamic.add("movie", movie);
        }
        o.add("feed", dynamic);
        o.add("feedImages", f.get("images"));
        o.addProperty("feedImageType", feedImageType(f));
        // the feed's header is its author (4 = user)
        o.addProperty("relatedType", 4);
        o.add("relatedId", f.get("userId"));
        JsonArray topics = new JsonArray();
        for (JsonElement id : f.getAsJsonArray("topicIds")) {
            JsonObject t = store.find(store.list("topics", "topics"), "topicId", id.getAsString());
            if (t != null) {
                JsonObject ft = new JsonObject();
                ft.add("topicId", t.get("topicId"));
                ft.add("name", t.get("topicTitle"));
                topics.add(ft);
            }
        }
        o.add("relatedTopic", topics);
        o.addProperty("commentCount", comments);
        o.addProperty("commentCountDesc", String.valueOf(comments));
        o.addProperty("praiseCount", praises);
        o.addProperty("praiseCountDesc", String.valueOf(praises));
        o.addProperty("selfPraise", contains(f.getAsJsonArray("praisedBy"), me));
        o.add("userId", f.get("userId"));
        o.add("headImg", author == null ? null : author.get("avatarUrlPic"));
        o.add("name", author == null ? null : author.get("nickname"));
        o.addProperty("userCertType", author == null ? 0 : author.get("officialCertification").getAsInt());
        o.addProperty("pageStamp", String.valueOf(feedId));
        o.addProperty("isFollow", follows(store, me, f.get("userId").getAsLong()));
        o.addProperty("source", "");
        o.add("locateDesc", f.get("address"));
        o.addProperty("version", "");
        o.add("pulishTime", f.get("createTime"));
        o.addProperty("isOwn", f.get("userId").getAsLong() == me);
        return o;
    }

    private static JsonObject commentItem(Store store, JsonObject c, long me) {
        JsonObject author = store.user(c.get("userId").getAsLong());
        JsonObject replied = store.user(c.get("repliedUserId").getAsLong());
        JsonObject o = new JsonObject();
        o.add("commentId", c.get("commentId"));
        o.add("commentUserId", c.get("userId"));
        o.addProperty("relatedObjType", 1);
        o.add("relatedObjID", c.get("feedId"));
        o.addProperty("commentUserType", 1);
        o.add("headImg", author == null ? null : author.get("avatarUrlPic"));
        o.add("commentUserName", author == null ? null : author.get("nickname"));
        o.add("comments", c.get("content"));
        o.addProperty("commentStatus", 1);
        o.add("time", c.get("createTime"));
        o.addProperty("isOwn", c.get("userId").getAsLong() == me);
        o.add("parentId", c.get("parentId"));
        o.addProperty("repliedUserType", 1);
        o.add("repliedUserId", c.get("repliedUserId"));
        o.add("repliedUserName", replied == null ? null : replied.get("nickname"));
        o.addProperty("pageStamp", c.get("commentId").getAsString());
        o.addProperty("userCertType", author == null ? 0 : author.get("officialCertification").getAsInt());
        return o;
    }

    /** A page of users: {pager, list:[{liked, fansCount, fansCountDesc, userInfo}]} (ContactBean, InterestUserBean, MyFansBean). */
    static JsonObject userPage(Store store, Request r, List<Long> ids) {
        int pageNo = Math.max(1, r.intParam("pageNo", r.intParam("pageIndex", 1)));
        int pageSize = Math.max(1, r.intParam("pageSize", 20));
        List<JsonObject> users = new ArrayList<>();
        for (long id : ids) {
            JsonObject u = store.user(id);
            if (u != null) {
                users.add(u);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.page(users, pageNo, pageSize)) {
            JsonObject u = e.getAsJsonObject();
            long id = u.get("id").getAsLong();
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.addProperty("userId", id);
            for (String k : new String[]{"nickname", "avatarUrlPic", "signature", "gender", "officialCertification"}) {
                info.add(k, u.get(k));
            }
            int fans = followersOf(store, id).size();
            JsonObject item = new JsonObject();
            item.add("userInfo", info);
            item.addProperty("liked", follows(store, r.userId, id) ? 1 : 2);
            item.addProperty("fansCount", fans);
            item.addProperty("fansCountDesc", fans);
            list.add(item);
        }
        JsonObject pager = new JsonObject();
        pager.addProperty("currentPage", pageNo);
        pager.addProperty("pageSize", pageSize);
        pager.addProperty("itemCount", users.size());
        pager.addProperty("hasMore", users.size() > pageNo * pageSize);
        JsonObject o = new JsonObject();
        o.add("pager", pager);
        o.add("list", list);
        return o;
    }

    private static JsonObject topicPage(Store store, Request r, Predicate<JsonObject> filter) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : Store.objects(store.list("topics", "topics"))) {
            if (filter.test(t)) {
                all.add(t);
            }
        }
        int pageIndex = Math.max(1, r.intParam("pageIndex", 1));
        int pageSize = Math.max(1, r.intParam("pageSize", PAGE_SIZE));
        JsonArray list = new JsonArray();
        for (JsonElement t : Store.page(all, pageIndex, pageSize)) {
            list.add(topicItem(store, t.getAsJsonObject(), r.userId));
        }
        JsonObject o = new JsonObject();
        o.addProperty("hasNext", all.size() > pageIndex * pageSize);
        o.add("list", list);
        return o;
    }

    private static JsonObject topicItem(Store store, JsonObject t, long me) {
        long topicId = t.get("topicId").getAsLong();
        int discuss = 0;
        for (JsonObject f : Store.objects(store.list("feeds", "feeds"))) {
            if (contains(f.getAsJsonArray("topicIds"), topicId)) {
                discuss++;
            }
        }
        boolean following = contains(t.getAsJsonArray("followers"), me);
        int followers = t.getAsJsonArray("followers").size();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"topicId", "topicTitle", "topicIntroduction", "topicImage"}) {
            o.add(k, t.get(k));
        }
        o.addProperty("followCount", followers);
        o.addProperty("followCountStr", String.valueOf(followers));
        o.addProperty("discussCount", discuss);
        o.addProperty("discussCountStr", String.valueOf(discuss));
        o.addProperty("followStatus", following);
        o.addProperty("followStaus", following);
        return o;
    }

    /** ShareBean: title, text, image and the page shared (on the stand-in). */
    private static JsonObject share(String title, String text, String image, String page) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("text", text);
        o.addProperty("image", image);
        o.addProperty("url", "{server}/share/" + page);
        return o;
    }

    private static JsonObject feed(Store store, String feedId) throws ApiError {
        JsonObject f = store.find(store.list("feeds", "feeds"), "feedId", feedId.trim());
        if (f == null) {
            throw new ApiError(4, "no such feed");
        }
        return f;
    }

    private static JsonObject topic(Store store, String topicId) throws ApiError {
        JsonObject t = store.find(store.list("topics", "topics"), "topicId", topicId.trim());
        if (t == null) {
            throw new ApiError(4, "no such topic");
        }
        return t;
    }

    private static boolean disliked(Store store, long userId, JsonObject feed) {
        for (JsonObject d : store.filter(store.list("feeds", "dislikes"), "feedId", feed.get("feedId").getAsString())) {
            if (d.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The film ids a person directed or acted in. */
    private static List<String> filmsOf(Store store, String personId) {
        List<String> out = new ArrayList<>();
        for (JsonObject film : Store.objects(store.list("films", "films"))) {
            for (String role : new String[]{"directors", "actors"}) {
                if (film.has(role) && contains(film.getAsJsonArray(role), Long.parseLong(personId.matches("\\d+") ? personId : "-1"))) {
                    out.add(film.get("movieId").getAsString());
                }
            }
        }
        return out;
    }

    static boolean contains(JsonArray array, long value) {
        for (JsonElement e : array) {
            if (e.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray without(JsonArray array, long value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            if (e.getAsLong() != value) {
                out.add(e);
            }
        }
        return out;
    }

    static boolean follows(Store store, long userId, long followId) {
        for (JsonElement e : store.list("users", "follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsLong() == userId && f.get("followId").getAsLong() == followId) {
                return true;
            }
        }
        return false;
    }

    static List<Long> followingOf(Store store, long userId) {
        List<Long> out = new ArrayList<>();
        for (JsonObject f : store.filter(store.list("users", "follows"), "userId", String.valueOf(userId))) {
            out.add(f.get("followId").getAsLong());
        }
        return out;
    }

    static List<Long> followersOf(Store store, long userId) {
        List<Long> out = new ArrayList<>();
        for (JsonObject f : store.filter(store.list("users", "follows"), "followId", String.valueOf(userId))) {
            out.add(f.get("userId").getAsLong());
        }
        return out;
    }
}
