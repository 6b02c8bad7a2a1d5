// Stand-in of the app's servers: follows, feeds and comments (feeds, friend and topic hosts).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(StubServer server) {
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
