// Stand-in of the app's film database servers: film and person pages (the fixed ticket hosts of ui/film and ui/actor).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

final class FilmRoutes {

    private FilmRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        server.on("/movie/detail.api", r -> {
            JsonObject film = film(store, r.param("movieId"));
            JsonObject basic = new JsonObject();
            basic.add("bigImage", film.get("bigImage"));
            // the trailer (VideoRoutes plays it), or none: video id 0
            JsonObject video = new JsonObject();
            video.addProperty("videoId", 0);
            video.addProperty("videoSourceType", 0);
            basic.add("video", film.has("video") ? film.get("video") : video);
            for (String k : new String[]{"releaseDate", "name", "nameEn", "type", "mins", "img", "story", "isTicket", "sensitiveStatus"}) {
                basic.add(k, film.get(k));
            }
            JsonArray directors = film.getAsJsonArray("directors");
            if (directors.size() > 0) {
                JsonObject p = person(store, directors.get(0).getAsString());
                JsonObject director = new JsonObject();
                director.add("directorId", p.get("personId"));
                director.add("img", p.get("img"));
                director.add("name", p.get("name"));
                director.add("nameEn", p.get("nameEn"));
                basic.add("director", director);
            }
            JsonArray actors = new JsonArray();
            for (JsonElement id : film.getAsJsonArray("actors")) {
                JsonObject p = person(store, id.getAsString());
                JsonObject a = new JsonObject();
                a.add("actorId", p.get("personId"));
                a.add("img", p.get("img"));
                a.add("name", p.get("name"));
                a.add("nameEn", p.get("nameEn"));
                a.add("roleImg", p.get("img"));
                a.add("roleName", film.getAsJsonObject("roles").get(id.getAsString()));
                actors.add(a);
            }
            basic.add("actors", actors);
            JsonObject o = new JsonObject();
            o.add("basic", basic);
            return o;
        });
        // the other films, with the user's follow state (follows of films: /twitter/following.api, relatedType 1)
        server.on("/movie/similar.api", r -> {
            film(store, r.param("movieId"));
            JsonArray movies = new JsonArray();
            for (JsonObject f : Store.objects(store.list("films", "films"))) {
                if (!f.get("movieId").getAsString().equals(r.param("movieId"))) {
                    String id = f.get("movieId").getAsString();
                    int followers = 0;
                    for (JsonObject t : store.filter(store.list("feeds", "twitterFollows"), "relatedId", id)) {
                        if (t.get("relatedType").getAsInt() == 1) {
                            followers++;
                        }
                    }
                    JsonObject m = new JsonObject();
                    m.add("img", f.get("img"));
                    m.add("name", f.get("name"));
                    m.addProperty("followCount", followers);
                    m.addProperty("followCountDesc", String.valueOf(followers));
                    m.addProperty("followStatus", SocialRoutes.twitterFollows(store, r.userId, 1, id));
                    m.add("movieId", f.get("movieId"));
                    movies.add(m);
                }
            }
            JsonObject o = new JsonObject();
            o.add("movies", movies);
            return o;
        });

        server.on("/person/detail.api", r -> {
            JsonObject p = person(store, r.param("personId"));
            JsonObject bg = new JsonObject();
            bg.add("bigImage", p.get("img"));
            bg.add("profession", p.get("profession"));
            bg.add("nameCn", p.get("name"));
            for (String k : new String[]{"nameEn", "birthYear", "birthMonth", "birthDay", "height", "address"}) {
                bg.add(k, p.get(k));
            }
            bg.add("image", p.get("img"));
            JsonObject o = new JsonObject();
            o.add("background", bg);
            return o;
        });
        server.on("/person/movies.api", r -> {
            JsonObject p = person(store, r.param("personId"));
            long id = p.get("personId").getAsLong();
            JsonArray all = new JsonArray();
            for (JsonObject f : Store.objects(store.list("films", "films"))) {
                if (SocialRoutes.contains(f.getAsJsonArray("directors"), id) || SocialRoutes.contains(f.getAsJsonArray("actors"), id)) {
                    all.add(f);
                }
            }
            int pageIndex = Math.max(1, r.intParam("pageIndex", 1));
            int pageSize = Math.max(1, r.intParam("pageSize", 18));
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(Store.objects(all), pageIndex, pageSize)) {
                JsonObject f = e.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.addProperty("totalCount", all.size());
                m.add("image", f.get("img"));
                m.add("name", f.get("name"));
                m.add("year", f.get("year"));
                m.add("id", f.get("movieId"));
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // the people who worked on the same films
        server.on("/person/related/list.api", r -> {
            JsonObject p = person(store, r.param("personId"));
            long id = p.get("personId").getAsLong();
            Set<Long> related = new LinkedHashSet<>();
            for (JsonObject f : Store.objects(store.list("films", "films"))) {
                JsonArray crew = new JsonArray();
                crew.addAll(f.getAsJsonArray("directors"));
                crew.addAll(f.getAsJsonArray("actors"));
                if (SocialRoutes.contains(crew, id)) {
                    for (JsonElement c : crew) {
                        related.add(c.getAsLong());
                    }
                }
            }
            related.remove(id);
            JsonArray list = new JsonArray();
            for (long other : related) {
                JsonObject q = person(store, String.valueOf(other));
                JsonObject o = new JsonObject();
                o.add("img", q.get("img"));
                o.add("name", q.get("name"));
                o.add("relation", q.get("profession"));
                o.add("pId", q.get("personId"));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
    }

    private static JsonObject film(Store store, String movieId) throws ApiError {
        JsonObject f = store.find(store.list("films", "films"), "movieId", movieId.trim());
        if (f == null) {
            throw new ApiError(4, "no such film");
        }
        return f;
    }

    private static JsonObject person(Store store, String personId) throws ApiError {
        JsonObject p = store.find(store.list("people", "people"), "personId", personId == null ? "" : personId.trim());
        if (p == null) {
            throw new ApiError(4, "no such person");
        }
        return p;
    }
}
