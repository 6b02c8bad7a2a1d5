// Stand-in of the app's servers: the state held in memory, seeded from the data files in stubserver/ beside the classes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    /** The seed files, each one JSON document under stubserver/ (resource root stubs/server/resources). */
    static final String[] SEED_FILES = {"app", "users", "films", "people", "feeds", "comments", "topics", "rooms",
            "channels", "gifts", "tickets", "games", "quiz", "groups", "messages", "stickers", "square"};

    private final Map<String, JsonElement> data = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final SecureRandom random = new SecureRandom();

    /** token -> user id of the signed-in sessions. */
    final Map<String, Long> sessions = new ConcurrentHashMap<>();
    /** smsCodeId -> {mobile, code}: the codes the stand-in "sent" by SMS. */
    final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    /** Uploaded files (served back at /files/{id}). */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** mobile -> the last code sent to it (what the user would read on the phone). */
    final Map<String, String> smsOutbox = new ConcurrentHashMap<>();

    Store() {
        for (String name : SEED_FILES) {
            String resource = "/stubserver/" + name + ".json";
            try (InputStream in = Store.class.getResourceAsStream(resource)) {
                if (in == null) {
                    throw new IllegalStateException("seed file missing: " + resource);
                }
                data.put(name, new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException("seed file unreadable: " + resource, e);
            }
        }
    }

    public synchronized JsonObject object(String file) {
        return data.get(file).getAsJsonObject();
    }

    /** A list held in a seed file: the file itself when it is an array, else its member of that name. */
    public synchronized JsonArray list(String file, String member) {
        JsonObject holder = object(file);
        if (!holder.has(member)) {
            holder.add(member, new JsonArray());
        }
        return holder.getAsJsonArray(member);
    }

    public synchronized JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> filter(JsonArray list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    String newSmsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** The user record (users.json "users") with that id, or null. */
    public JsonObject user(long id) {
        return find(list("users", "users"), "id", String.valueOf(id));
    }

    /** The last SMS code the stand-in sent to that mobile number (what a test reads to sign in). */
    public String lastSmsCode(String mobile) {
        return smsOutbox.get(mobile);
    }

    /** The user id a token belongs to, 0 if none. */
    public long userOfToken(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? 0 : id;
    }

    /** Signs a user in without the SMS round trip (for a test's own set-up) and returns the token. */
    public String signIn(long userId) {
        String token = newToken();
        sessions.put(token, userId);
        return token;
    }

    static JsonArray page(List<JsonObject> items, int pageIndex, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (Math.max(1, pageIndex) - 1) * pageSize);
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }
}
