// Stand-in of the app's servers: the square, the featured entries the square screen lists page by page (party host).
package stubserver;

import com.google.gson.JsonObject;

final class SquareRoutes {

    private SquareRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // the square: square.json "featuredList" in order, SocialRoutes.PAGE_SIZE a page; each entry links somewhere
        server.on("/square/featuredList", r -> {
            int pageIndex = Math.max(1, r.intParam("pageIndex", 1));
            JsonObject o = new JsonObject();
            o.add("featuredList", Store.page(Store.objects(store.list("square", "featuredList")), pageIndex, SocialRoutes.PAGE_SIZE));
            o.addProperty("hasMore", store.list("square", "featuredList").size() > pageIndex * SocialRoutes.PAGE_SIZE);
            return o;
        });
    }
}
