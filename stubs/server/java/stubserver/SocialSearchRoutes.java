// Stand-in of the app's servers: the film picker of the face review (hot films, film search).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class SocialSearchRoutes {

    private SocialSearchRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // the films on show, as the picker lists them before a search
        server.on("/socialsearch/movie/hotPlay.api", r -> {
            JsonArray ms = new JsonArray();
            for (JsonObject f : Store.objects(store.list("films", "films"))) {
                ms.add(movie(store, f));
            }
            JsonObject o = new JsonObject();
            o.add("ms", ms);
            return o;
        });
        // films whose names hold the keyword, a page of 20
        server.on("/socialsearch/movie/search.api", r -> {
            List<JsonObject> films = FilmJobsRoutes.matching(store.list("films", "films"), FilmJobsRoutes.keyword(r), "name", "nameEn");
            JsonArray movies = new JsonArray();
            for (JsonElement f : Store.page(films, r.intParam("pageIndex", 1), 20)) {
                JsonObject m = movie(store, f.getAsJsonObject());
                m.add("movieShowYear", m.remove("year"));
                m.add("isShowrecommendRate", m.remove("showrecommendRate"));
                movies.add(m);
            }
            JsonObject o = new JsonObject();
            o.addProperty("moviesCount", films.size());
            o.add("movies", movies);
            return o;
        });
    }

    /** A film as the picker's rows show it; the rate is the share of its recommends among the users' choices. */
    private static JsonObject movie(Store store, JsonObject f) {
        int yes = 0;
        int all = 0;
        for (JsonObject c : store.filter(store.list("films", "recommends"), "movieId", f.get("movieId").getAsString())) {
            int status = c.get("recommendStatus").getAsInt();
            yes += status == 1 ? 1 : 0;
            all += status == 1 || status == 2 ? 1 : 0;
        }
        JsonObject m = new JsonObject();
        m.add("movieId", f.get("movieId"));
        m.add("movieCoverImg", f.get("img"));
        m.addProperty("movieType", String.join("/", FilmJobsRoutes.strings(f.getAsJsonArray("type"))));
        m.add("movieName", f.get("name"));
        m.add("movieNameEn", f.get("nameEn"));
        m.add("year", f.get("year"));
        m.addProperty("recommendRate", all == 0 ? 0 : yes * 100 / all);
        m.addProperty("showrecommendRate", all > 0);
        return m;
    }
}
