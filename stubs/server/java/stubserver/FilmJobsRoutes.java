// Stand-in of the app's servers: search, showing films and the film pages' jobs (reviews, related videos, face rating, stickers).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class FilmJobsRoutes {

    private FilmJobsRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // films (searchType 0) or people (searchType 2) whose names hold the keyword
        server.on("/Showtime/SearchVoice.api", r -> {
            String keyword = keyword(r);
            int page = r.intParam("pageIndex", 1);
            List<JsonObject> films = matching(store.list("films", "films"), keyword, "name", "nameEn");
            List<JsonObject> people = matching(store.list("people", "people"), keyword, "name", "nameEn");
            JsonObject o = new JsonObject();
            o.addProperty("fullMatchType", 0);
            o.addProperty("moviesCount", films.size());
            o.addProperty("personsCount", people.size());
            JsonArray movies = new JsonArray();
            JsonArray persons = new JsonArray();
            if (r.intParam("searchType", 0) == 0) {
                for (JsonElement f : Store.page(films, page, 20)) {
                    movies.add(movieResult(f.getAsJsonObject()));
                }
            } else {
                for (JsonElement p : Store.page(people, page, 20)) {
                    persons.add(personResult(p.getAsJsonObject()));
                }
            }
            o.add("movies", movies);
            o.add("persons", persons);
            return o;
        });
        // suggestions: films (type 1) and people (type 3)
        server.on("/Search/SearchSuggestionNew.api", r -> {
            String keyword = keyword(r);
            JsonArray suggestions = new JsonArray();
            for (JsonObject f : matching(store.list("films", "films"), keyword, "name", "nameEn")) {
                JsonObject s = new JsonObject();
                s.addProperty("type", 1);
                s.add("id", f.get("movieId"));
                s.add("cover", f.get("img"));
                s.add("titlecn", f.get("name"));
                s.add("titleen", f.get("nameEn"));
                s.addProperty("movieType", String.join("/", strings(f.getAsJsonArray("type"))));
                s.add("year", f.get("year"));
                suggestions.add(s);
            }
            for (JsonObject p : matching(store.list("people", "people"), keyword, "name", "nameEn")) {
                JsonObject s = new JsonObject();
                s.addProperty("type", 3);
                s.add("id", p.get("personId"));
                s.add("cover", p.get("img"));
                s.add("titlecn", p.get("name"));
                s.add("titleen", p.get("nameEn"));
                s.add("profession", p.get("profession"));
                suggestions.add(s);
            }
            JsonObject o = new JsonObject();
            o.add("suggestions", suggestions);
            return o;
        });
        StubServer.Route users = r -> {
            JsonArray list = new JsonArray();
            for (JsonElement u : Store.page(matching(store.list("users", "users"), keyword(r), "nickname"),
                    r.intParam("pageIndex", 1), r.intParam("pageSize", 20))) {
                JsonObject user = u.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("userId", user.get("id"));
                item.add("nickName", user.get("nickname"));
                item.add("headUrl", user.get("avatarUrlPic"));
                item.addProperty("fansCount", store.filter(store.list("users", "follows"), "followId", user.get("id").getAsString()).size());
                item.add("officialCertification", user.get("officialCertification"));
                list.add(item);
            }
            return result(list);
        };
        server.on("/socialsearch/searchUser", users);
        server.on("/socialsearch/suggestUser", users);
        StubServer.Route topics = r -> {
            JsonArray list = new JsonArray();
            for (JsonElement t : Store.page(matching(store.list("topics", "topics"), keyword(r), "topicTitle"),
                    r.intParam("pageIndex", 1), r.intParam("pageSize", 20))) {
                JsonObject topic = t.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("topicId", topic.get("topicId"));
                item.add("title", topic.get("topicTitle"));
                item.addProperty("feedCount", topicFeeds(store, topic.get("topicId").getAsLong()));
                list.add(item);
            }
            return result(list);
        };
        server.on("/socialsearch/searchTopic", topics);
        server.on("/socialsearch/suggestTopic", topics);
        // the films on show (the search screen's hot films)
        server.on("/showing/movies.api", r -> {
            JsonArray ms = new JsonArray();
            for (JsonObject f : Store.objects(store.list("films", "films"))) {
                JsonObject m = new JsonObject();
                m.add("id", f.get("movieId"));
                m.add("img", f.get("img"));
                m.addProperty("movieType", String.join("/", strings(f.getAsJsonArray("type"))));
                m.add("tCn", f.get("name"));
                m.add("tEn", f.get("nameEn"));
                m.add("year", f.get("year"));
                m.addProperty("wantedCount", SocialRoutes.countTwitterFollows(store, 1, f.get("movieId").getAsString()));
                ms.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("ms", ms);
            return o;
        });
        // a film review: backgrounds and the user's recommend state, then the review as a feed on the film
        server.on("/movie/review/init.api", r -> {
            long me = server.me(r);
            JsonArray bgs = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                JsonObject bg = new JsonObject();
                bg.addProperty("isBuiltin", false);
                bg.addProperty("smallId", i);
                bg.addProperty("largeId", i);
                bg.addProperty("image", "{server}/img/reviewbg" + i + ".png");
                bgs.add(bg);
            }
            int state = -1;
            for (JsonObject o : store.filter(store.list("films", "recommends"), "movieId", r.param("movieId"))) {
                if (o.get("userId").getAsLong() == me) {
                    // recommends keep 1 = recommend, 2 = against; the review screen reads 1 yes, 0 no
                    state = o.get("recommendStatus").getAsInt() == 1 ? 1 : 0;
                }
            }
            JsonObject o = new JsonObject();
            o.add("cmtBgs", bgs);
            o.addProperty("recState", state);
            return o;
        });
        // an expression score (party host): its picture (rateType 1) or video (2) as a feed on the film
        server.on("/movie/face-rating", r -> filmFeed(server, store, r, 1, "recDesc", "fileId", r.intParam("rateType", 1) == 1,
                "address", r.intParam("recState", 0)));
        // a review: the picture or video as the feed's image
        server.on("/movie/review/publish.api", r -> filmFeed(server, store, r, r.intParam("type", 1), "content", "mediaId", true,
                "location", r.intParam("recState", -1)));
    }

    /** A feed on a film from a review or an expression score (the media of fileParam; shown as image when asked): {feedId}. */
    private static Object filmFeed(StubServer server, Store store, Request r, int feedType, String contentParam,
                                   String fileParam, boolean image, String addressParam, int recState) throws ApiError {
        long me = server.me(r);
        JsonObject film = store.find(store.list("films", "films"), "movieId", r.param("movieId"));
        if (film == null) {
            throw new ApiError(4, "no such film", null);
        }
        if (r.param(fileParam).trim().isEmpty()) {
            throw ApiError.badRequest("no picture or video");
        }
        JsonObject f = new JsonObject();
        long feedId = store.nextId();
        f.addProperty("feedId", feedId);
        f.addProperty("userId", me);
        f.addProperty("feedType", feedType);
        f.addProperty("content", r.param(contentParam));
        f.add("movieId", film.get("movieId"));
        f.add("topicIds", new JsonArray());
        JsonArray images = new JsonArray();
        if (feedType == 2) {
            f.add("video", MeisheRoutes.video(store, r.param(fileParam), me));
        } else if (image) {
            images.add("{server}/files/" + r.param(fileParam).trim());
        }
        f.add("images", images);
        f.addProperty("address", r.param(addressParam));
        f.addProperty("createTime", System.currentTimeMillis());
        f.add("praisedBy", new JsonArray());
        f.addProperty("recState", recState);
        store.list("feeds", "feeds").add(f);
        JsonObject o = new JsonObject();
        o.addProperty("feedId", feedId);
        return o;
    }

    static String keyword(Request r) throws ApiError {
        String keyword = r.param("keyword").trim();
        if (keyword.isEmpty()) {
            throw ApiError.badRequest("keyword is empty");
        }
        return keyword.toLowerCase(Locale.ROOT);
    }

    static List<JsonObject> matching(JsonArray list, String keyword, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Store.objects(list)) {
            for (String field : fields) {
                if (o.has(field) && o.get(field).getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonObject result(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("resultList", list);
        return o;
    }

    private static long topicFeeds(Store store, long topicId) {
        long n = 0;
        for (JsonObject f : Store.objects(store.list("feeds", "feeds"))) {
            for (JsonElement id : f.getAsJsonArray("topicIds")) {
                if (id.getAsLong() == topicId) {
                    n++;
                }
            }
        }
        return n;
    }

    static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static JsonObject movieResult(JsonObject f) {
        JsonObject m = new JsonObject();
        m.add("id", f.get("movieId"));
        m.add("img", f.get("img"));
        m.add("name", f.get("name"));
        m.add("nameEn", f.get("nameEn"));
        m.add("realTime", f.get("releaseDate"));
        m.addProperty("movieType", String.join("/", strings(f.getAsJsonArray("type"))));
        m.add("year", f.get("year"));
        return m;
    }

    private static JsonObject personResult(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("personId"));
        o.add("img", p.get("img"));
        o.add("name", p.get("name"));
        o.add("nameEn", p.get("nameEn"));
        o.add("profession", p.get("profession"));
        return o;
    }
}
