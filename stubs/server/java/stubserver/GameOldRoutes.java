// Stand-in of the app's game server for the older ranked screens (HTTP side): the week and world rankings, the player's record.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/** Rankings and records are read from the players' game records (games.json "players"). */
final class GameOldRoutes {

    private GameOldRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // queryType 1 = this week (by the week's score), 2 = the world (by the total score); the top 20 and the player
        server.on("/rank/getWeekRank.api", r -> {
            String by = r.param("queryType").equals("1") ? "weekScore" : "totalScore";
            List<JsonObject> records = Store.objects(store.list("games", "players"));
            records.sort(Comparator.comparingLong((JsonObject o) -> o.get(by).getAsLong()).reversed());
            JsonArray rankings = new JsonArray();
            JsonObject o = new JsonObject();
            for (JsonObject record : records.subList(0, Math.min(20, records.size()))) {
                rankings.add(item(store, record));
            }
            JsonObject mine = store.find(store.list("games", "players"), "userId", String.valueOf(server.me(r)));
            o.add("rankings", rankings);
            o.add("myself", mine == null ? null : item(store, mine));
            return o;
        });
        server.on("/getDetailRecord.api", r -> {
            JsonObject record = store.find(store.list("games", "players"), "userId", String.valueOf(server.me(r)));
            if (record == null) {
                throw new ApiError(4, "no games played yet");
            }
            int games = Math.max(1, record.get("totalGameCount").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("participateGame", record.get("totalGameCount").getAsString());
            o.addProperty("winGame", record.get("winCount").getAsString());
            o.addProperty("rank", record.get("bestRanking").getAsString());
            o.addProperty("winRate", record.get("winCount").getAsInt() * 100 / games);
            o.addProperty("averageTime", record.get("totalBattleTime").getAsDouble() / games);
            o.addProperty("averageScore", record.get("totalScore").getAsDouble() / games);
            return o;
        });
    }

    /** A record as GRankListBean.RankListItem reads it. */
    private static JsonObject item(Store store, JsonObject record) {
        JsonObject user = store.user(record.get("userId").getAsLong());
        JsonObject item = new JsonObject();
        item.add("userId", record.get("userId"));
        item.add("nickName", user.get("nickname"));
        item.add("headImg", user.get("avatarUrlPic"));
        item.add("level", record.get("levelName"));
        item.add("rank", record.get("danName"));
        item.add("starNumber", record.get("starNumber"));
        item.add("totalWon", record.get("winCount"));
        item.addProperty("winRate", record.get("winCount").getAsInt() * 100 / Math.max(1, record.get("totalGameCount").getAsInt()));
        return item;
    }
}
