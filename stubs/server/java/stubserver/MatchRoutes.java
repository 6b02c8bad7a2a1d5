// Stand-in of the app's servers: matching on the signal socket (signal-server host). Two users who ask for a match
// in the same channel are put in a new film room, and both are told its number.
package stubserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Signals (cmdCode, cmdParams): 1000 asks for a match in cmdParams.channelId (empty = any channel), 1002 stops asking.
 * The server pushes 1000 {roomNum, channelId} to both users when they are paired, 1001 when the channel does not exist.
 */
final class MatchRoutes {

    static final String SOCKET_HOST = "signal-server.example";
    static final int MATCH = 1000;
    static final int NO_MATCH = 1001;
    static final int CANCEL = 1002;

    private final StubServer server;
    /** The client waiting for a partner, per channel asked for. */
    private final Map<String, SocketIOClient> waiting = new LinkedHashMap<>();

    private MatchRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        server.signals().match = new MatchRoutes(server);
    }

    boolean handles(SocketIOClient client, int cmdCode) {
        return (cmdCode == MATCH || cmdCode == CANCEL) && SOCKET_HOST.equals(client.getHandshakeData().getSingleUrlParam("host"));
    }

    void handle(SocketIOClient client, int cmdCode, Map<?, ?> params, AckRequest ack) {
        long me = client.get("userId");
        // one wish per user: a new one (or a cancel) replaces the last; users gone from the socket no longer wait
        waiting.values().removeIf(c -> me == (long) c.get("userId") || !server.signals().connected(c));
        if (cmdCode == CANCEL) {
            SignalServer.ok(ack, params);
            return;
        }
        String channelId = SignalServer.string(params, "channelId");
        JsonArray channels = server.store().list("channels", "channels");
        JsonObject channel = channelId.isEmpty() ? channels.get(0).getAsJsonObject()
                : server.store().find(channels, "channelId", channelId);
        SignalServer.ok(ack, params);
        if (channel == null) {
            client.sendEvent("signal", signal(NO_MATCH, new LinkedHashMap<>()));
            return;
        }
        SocketIOClient partner = waiting.remove(channelId);
        if (partner == null) {
            waiting.put(channelId, client);
            return;
        }
        JsonObject room = room(partner.get("userId"), me, channel);
        Map<String, Object> matched = new LinkedHashMap<>();
        matched.put("roomNum", room.get("roomNum").getAsString());
        matched.put("channelId", channel.get("channelId").getAsLong());
        for (SocketIOClient c : new SocketIOClient[]{partner, client}) {
            c.sendEvent("signal", signal(MATCH, matched));
        }
    }

    boolean waiting(long userId) {
        return waiting.values().stream().anyMatch(c -> userId == (long) c.get("userId"));
    }

    /** A new film room on the channel, owned by the one who waited, with both in it. */
    private JsonObject room(long owner, long other, JsonObject channel) {
        long id = server.store().nextId();
        JsonObject room = new JsonObject();
        room.addProperty("roomId", id);
        room.addProperty("roomNum", String.valueOf(id));
        room.addProperty("roomType", RoomJobsRoutes.ROOM_TYPE_FILM);
        room.add("title", channel.get("channelName"));
        room.addProperty("ownerId", owner);
        room.addProperty("cover", "{server}/img/room.png");
        room.addProperty("movieId", 0);
        room.add("channelId", channel.get("channelId"));
        JsonArray members = new JsonArray();
        members.add(owner);
        members.add(other);
        room.add("members", members);
        room.addProperty("status", 1);
        room.addProperty("createTime", System.currentTimeMillis());
        server.store().list("rooms", "rooms").add(room);
        return room;
    }

    private static Map<String, Object> signal(int cmdCode, Map<String, Object> cmdParams) {
        Map<String, Object> signal = new LinkedHashMap<>();
        signal.put("cmdCode", cmdCode);
        signal.put("cmdParams", cmdParams);
        return signal;
    }
}
