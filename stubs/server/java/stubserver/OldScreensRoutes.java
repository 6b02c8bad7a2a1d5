// Stand-in of the app's friend server for screens nothing else reaches (another user's profile): a user's counters.
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

final class OldScreensRoutes {

    private OldScreensRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // whom the user follows, who follows the user, and the friends among them (both ways)
        server.on("/friend/likesCountAndFollwersCount", r -> {
            long userId = r.longParam("userId", server.me(r));
            List<Long> following = SocialRoutes.followingOf(store, userId);
            List<Long> followers = SocialRoutes.followersOf(store, userId);
            JsonObject o = new JsonObject();
            o.addProperty("likesCount", following.size());
            o.addProperty("follwersCount", followers.size());
            o.addProperty("friendsCount", following.stream().filter(followers::contains).count());
            return o;
        });
    }
}
