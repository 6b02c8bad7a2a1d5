// Stand-in of the app's game and quiz-show servers (HTTP side): themes, the player's game record, the quiz home.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class GameRoutes {

    private GameRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        server.on("/getTheme.api", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : Store.objects(store.list("games", "themes"))) {
                // type 0 (what the hub asks) means every theme
                if (r.param("type").isEmpty() || r.param("type").equals("0") || r.param("type").equals(t.get("type").getAsString())) {
                    list.add(t);
                }
            }
            JsonObject o = new JsonObject();
            o.add("themeList", list);
            return o;
        });
        server.on("/getPlayerInfo.api", r -> {
            long me = server.me(r);
            JsonObject user = store.user(me);
            JsonObject record = store.find(store.list("games", "players"), "userId", String.valueOf(me));
            JsonObject o = new JsonObject();
            o.addProperty("userId", me);
            o.addProperty("playersId", me);
            if (record != null) {
                for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
            }
            o.add("nickName", user.get("nickname"));
            o.add("avatarUrl", user.get("avatarUrlPic"));
            for (String k : new String[]{"mobile", "gender", "signature", "age", "brithdayTime"}) {
                o.add(k, user.get(k));
            }
            JsonObject counts = AppRoutes.userBean(store, user);
            for (String k : new String[]{"likesCount", "follwersCount", "dynamicCount"}) {
                o.add(k, counts.get(k));
            }
            return o;
        });

        // the quiz show's home: the show (the one asked for, else the next one) and the player's cards and prizes
        server.on("/home/qa", r -> {
            long me = server.me(r);
            JsonArray shows = store.list("quiz", "shows");
            JsonObject show = r.param("liveId").isEmpty() ? (shows.size() == 0 ? null : shows.get(0).getAsJsonObject())
                    : store.find(shows, "liveId", r.param("liveId"));
            if (show == null) {
                throw new ApiError(4, "no such quiz show");
            }
            JsonObject info = new JsonObject();
            for (Map.Entry<String, JsonElement> e : show.entrySet()) {
                if (!e.getKey().equals("questionIds")) {
                    info.add(e.getKey(), e.getValue());
                }
            }
            JsonObject user = store.user(me);
            JsonObject player = store.find(store.list("quiz", "players"), "userId", String.valueOf(me));
            JsonObject userInfo = new JsonObject();
            userInfo.add("image", user.get("avatarUrlPic"));
            userInfo.add("nickName", user.get("nickname"));
            userInfo.addProperty("userId", me);
            userInfo.addProperty("cards", player == null ? 0 : player.get("cards").getAsLong());
            userInfo.addProperty("prizes", player == null ? 0 : player.get("prizes").getAsLong());
            userInfo.addProperty("prizesFormat", player == null ? "0" : player.get("prizes").getAsString());
            userInfo.addProperty("code", player == null ? "" : player.get("code").getAsString());
            userInfo.addProperty("codeWindow", player == null || !player.has("usedCode"));
            JsonObject o = new JsonObject();
            o.addProperty("systemTime", System.currentTimeMillis());
            o.add("liveQaInfo", info);
            o.add("userInfo", userInfo);
            o.addProperty("canAnswer", show.get("liveStatus").getAsInt() != 2);
            o.addProperty("reviveCount", player == null ? 0 : player.get("cards").getAsLong());
            return o;
        });
    }
}
