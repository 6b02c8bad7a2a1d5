// Stand-in of the app's signal servers (socket.io): answers auth and heartbeats and relays each signal to the other
// clients of the same room or chat. Served through StubServer's port (polling transport), on its own internal port.
package stubserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The four signal sockets of the app (signal-server, party-socket, party-qa-connector, party-chat-connector) are told
 * apart by the query parameter {@code host} their client adds; rooms and chats are kept per socket host.
 * Events: {@code auth}, {@code join}, {@code leave}, {@code signal}, {@code privateSignal} (cmdCode 1004 = heartbeat),
 * {@code chat}. Every ack is {@code {"code":1,"showMsg":"","data":{...}}} or an error code (703 = not signed in).
 */
public class SignalServer {

    static final int HEARTBEAT = 1004;
    /** Reconnect to a game room: GameSignal 6005, RoomSignal 6014 (answer data.exist, data.room). */
    static final int GAME_RECONNECT = 6005;
    static final int GAME_ROOM_RECONNECT = 6014;

    private final StubServer owner;
    /** The game server's rounds (GameRoundRoutes registers itself). */
    GameRoundRoutes game;
    /** The matching service (MatchRoutes registers itself). */
    MatchRoutes match;
    private SocketIOServer io;
    private int port;

    SignalServer(StubServer owner) {
        this.owner = owner;
    }

    int port() {
        return port;
    }

    synchronized void start() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setTransports(Transport.POLLING);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        io = new SocketIOServer(config);
        io.addEventListener("auth", Map.class, (client, data, ack) -> {
            synchronized (owner.store()) {
                auth(client, data, ack);
            }
        });
        io.addEventListener("join", Map.class, (client, data, ack) -> {
            if (!signedIn(client, ack)) {
                return;
            }
            String roomNum = string(data, "roomNum");
            if (ShareCardRoutes.closed(owner.store(), roomNum)) {
                fail(ack, 4, "the room has closed");
                return;
            }
            client.joinRoom(room(client, roomNum));
            synchronized (owner.store()) {
                RoomRoutes.joined(owner.store(), roomNum, client.get("userId"));
            }
            Map<String, Object> answer = new LinkedHashMap<>(data);
            synchronized (owner.store()) {
                answer.putAll(QuizRoutes.joined(owner.store(), hostOf(client), roomNum, client.get("userId")));
            }
            answer.put("memberCount", io.getRoomOperations(room(client, roomNum)).getClients().size());
            ok(ack, answer);
        });
        io.addEventListener("leave", Map.class, (client, data, ack) -> {
            client.leaveRoom(room(client, string(data, "roomNum")));
            if (client.get("userId") != null) {
                synchronized (owner.store()) {
                    RoomRoutes.left(owner.store(), string(data, "roomNum"), client.get("userId"));
                }
            }
            ok(ack, data);
            RoomJobsRoutes.left(owner, hostOf(client), string(data, "roomNum"), client.get("userId"));
        });
        io.addEventListener("signal", Map.class, (client, data, ack) -> relay(client, "signal", data, ack));
        io.addEventListener("chat", Map.class, (client, data, ack) -> relay(client, "chat", data, ack));
        io.addEventListener("privateSignal", Map.class, (client, data, ack) -> {
            synchronized (owner.store()) {
                privateSignal(client, data, ack);
            }
        });
        io.start();
    }

    synchronized void stop() {
        if (io != null) {
            io.stop();
            io = null;
        }
    }

    /** Sends an event to every client of a room of one socket host (e.g. "signal-server.example"), as the server would. */
    public void pushToRoom(String socketHost, String roomNum, String event, Map<String, Object> payload) {
        for (SocketIOClient c : io.getRoomOperations(socketHost + "|" + roomNum).getClients()) {
            c.sendEvent(event, payload);
        }
    }

    /** Sends an event to every client of one socket host (e.g. a quiz show starting). */
    public void pushToHost(String socketHost, String event, Map<String, Object> payload) {
        for (SocketIOClient c : io.getAllClients()) {
            if (socketHost.equals(hostOf(c))) {
                c.sendEvent(event, payload);
            }
        }
    }

    /** Sends an event to every socket a user is signed in on. */
    public void pushToUser(long userId, String event, Map<String, Object> payload) {
        for (SocketIOClient c : clientsOf(userId)) {
            c.sendEvent(event, payload);
        }
    }

    /** Whether a client is still connected (a polling one has no open channel between its polls). */
    boolean connected(SocketIOClient client) {
        return io != null && io.getClient(client.getSessionId()) != null;
    }

    /** Whether a user waits for a match (test hook). */
    public boolean waitingForMatch(long userId) {
        synchronized (owner.store()) {
            return match != null && match.waiting(userId);
        }
    }

    /** Drops a user's sockets (the client reconnects and signs in again). */
    public void drop(long userId) {
        for (SocketIOClient c : clientsOf(userId)) {
            c.disconnect();
        }
    }

    private List<SocketIOClient> clientsOf(long userId) {
        List<SocketIOClient> out = new ArrayList<>();
        if (io != null) {
            for (SocketIOClient c : io.getAllClients()) {
                Long id = c.get("userId");
                if (id != null && id == userId) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    private void auth(SocketIOClient client, Map<?, ?> data, AckRequest ack) {
        long userId = owner.store().userOfToken(tokenOf(string(data, "token")));
        if (userId == 0 && !string(data, "userId").isEmpty() && string(data, "token").isEmpty()) {
            long claimed = parseLong(string(data, "userId"));
            if (owner.store().sessions.containsValue(claimed)) {
                userId = claimed;
            }
        }
        if (userId == 0) {
            fail(ack, ApiError.NOT_SIGNED_IN, "please sign in");
            return;
        }
        client.set("userId", userId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userId", userId);
        answer.put("clientId", string(data, "clientId"));
        ok(ack, answer);
    }

    private void privateSignal(SocketIOClient client, Map<?, ?> data, AckRequest ack) {
        if (!signedIn(client, ack)) {
            return;
        }
        int cmdCode = (int) parseLong(string(data, "cmdCode"));
        if (cmdCode == HEARTBEAT) {
            Map<String, Object> answer = new LinkedHashMap<>();
            Object params = data.get("cmdParams");
            String roomNum = params instanceof Map ? string((Map<?, ?>) params, "roomNum") : "";
            if (!roomNum.isEmpty()) {
                answer.putAll(RoomRoutes.heartbeat(owner.store(), roomNum));
            }
            answer.put("time", System.currentTimeMillis());
            ok(ack, answer);
            return;
        }
        if (cmdCode == ImRoutes.SEND_MESSAGE && data.get("cmdParams") instanceof Map) {
            JsonObject m = ImRoutes.storeMessage(owner, client.get("userId"), (Map<?, ?>) data.get("cmdParams"));
            if (m == null) {
                fail(ack, 4, "no such user");
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("msgId", m.get("msgId").getAsLong());
            answer.put("sign", m.get("sign").getAsString());
            ok(ack, answer);
            return;
        }
        long to = parseLong(first(data, "toUserId", "targetUserId", "receiverId"));
        Map<String, Object> payload = withSender(client, data);
        for (SocketIOClient c : clientsOf(to)) {
            c.sendEvent("privateSignal", payload);
        }
        ok(ack, data);
    }

    /** Relays a signal or chat to the other clients of its room (named in the payload, else the sender's rooms). */
    private void relay(SocketIOClient client, String event, Map<?, ?> data, AckRequest ack) {
        if (!signedIn(client, ack)) {
            return;
        }
        int cmdCode = (int) parseLong(string(data, "cmdCode"));
        if (game != null && game.handles(client, cmdCode)) {
            Object param = data.get("cmdParam");
            synchronized (owner.store()) {
                game.handle(client, cmdCode, param instanceof Map ? (Map<?, ?>) param : new LinkedHashMap<>(), ack);
            }
            return;
        }
        if (match != null && match.handles(client, cmdCode)) {
            Object params = data.get("cmdParams");
            synchronized (owner.store()) {
                match.handle(client, cmdCode, params instanceof Map ? (Map<?, ?>) params : new LinkedHashMap<>(), ack);
            }
            return;
        }
        if (cmdCode == GAME_RECONNECT || cmdCode == GAME_ROOM_RECONNECT) {
            // the stand-in keeps no game rooms, so there is none to go back to
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("exist", false);
            ok(ack, answer);
            return;
        }
        Collection<String> rooms = new ArrayList<>();
        String roomNum = first(data, "roomNum", "roomId", "chatId", "groupId", "liveId");
        if (roomNum.isEmpty()) {
            for (String key : new String[]{"cmdParam", "cmdParams"}) {
                if (data != null && data.get(key) instanceof Map) {
                    roomNum = first((Map<?, ?>) data.get(key), "roomNum", "roomId", "chatId", "groupId", "liveId");
                }
            }
        }
        if (!roomNum.isEmpty()) {
            rooms.add(room(client, roomNum));
        } else {
            for (String r : client.getAllRooms()) {
                if (r.startsWith(hostOf(client) + "|")) {
                    rooms.add(r);
                }
            }
        }
        Map<String, Object> payload = withSender(client, data);
        for (String r : rooms) {
            for (SocketIOClient c : io.getRoomOperations(r).getClients()) {
                if (!c.getSessionId().equals(client.getSessionId())) {
                    c.sendEvent(event, payload);
                }
            }
        }
        Object params = data == null ? null : (data.get("cmdParam") != null ? data.get("cmdParam") : data.get("cmdParams"));
        ok(ack, params instanceof Map ? (Map<?, ?>) params : data);
        RoomJobsRoutes.signal(owner, hostOf(client), roomNum, cmdCode, data);
    }

    private Map<String, Object> withSender(SocketIOClient client, Map<?, ?> data) {
        Map<String, Object> payload = new LinkedHashMap<>();
        if (data != null) {
            for (Map.Entry<?, ?> e : data.entrySet()) {
                payload.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        payload.put("fromUserId", client.get("userId"));
        return payload;
    }

    private boolean signedIn(SocketIOClient client, AckRequest ack) {
        if (client.get("userId") == null) {
            fail(ack, ApiError.NOT_SIGNED_IN, "please sign in");
            return false;
        }
        return true;
    }

    private static String hostOf(SocketIOClient client) {
        String host = client.getHandshakeData().getSingleUrlParam("host");
        return host == null ? "" : host;
    }

    private static String room(SocketIOClient client, String roomNum) {
        return hostOf(client) + "|" + roomNum;
    }

    /** The token's value from what the client sends: a cookie's string ("token=...; path=/") or the bare token. */
    private static String tokenOf(String raw) {
        int at = raw.indexOf("token=");
        String value = at >= 0 ? raw.substring(at + 6) : raw;
        int end = value.indexOf(';');
        return (end >= 0 ? value.substring(0, end) : value).trim();
    }

    static void ok(AckRequest ack, Map<?, ?> data) {
        if (ack.isAckRequested()) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 1);
            answer.put("showMsg", "");
            answer.put("data", data == null ? new LinkedHashMap<>() : data);
            ack.sendAckData(answer);
        }
    }

    static void fail(AckRequest ack, int code, String msg) {
        if (ack.isAckRequested()) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", code);
            answer.put("showMsg", msg);
            ack.sendAckData(answer);
        }
    }

    private static String first(Map<?, ?> data, String... keys) {
        for (String key : keys) {
            String value = string(data, key);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    static String string(Map<?, ?> data, String key) {
        Object value = data == null ? null : data.get(key);
        if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
            return String.valueOf(((Number) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
