// Stand-in of the app's servers: video uploads of the short-video host (ks3/VideoUploader), and the video a published video feed carries.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

final class MeisheRoutes {

    private MeisheRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // the video file with the id of its uploaded cover: kept (served at /files/{id}), answered with its videoId
        server.on("/upload/video", r -> {
            long me = server.me(r);
            byte[] file = r.files.get("videoFile");
            if (file == null || file.length == 0 || r.param("imageId").trim().isEmpty()) {
                throw ApiError.badRequest("no video or cover");
            }
            String id = String.valueOf(store.nextId());
            store.files.put(id, file);
            JsonObject v = new JsonObject();
            v.addProperty("videoId", Long.parseLong(id));
            v.addProperty("userId", me);
            v.addProperty("videoSourceType", 3);
            v.addProperty("title", "");
            v.addProperty("image", "{server}/files/" + r.param("imageId").trim());
            v.addProperty("url", "{server}/files/" + id);
            // the size its MP4 header (tkhd) gives, 0 when there is none
            String text = new String(file, StandardCharsets.ISO_8859_1);
            int tkhd = text.indexOf("tkhd");
            boolean sized = tkhd >= 0 && tkhd + 4 + 84 <= file.length;
            v.addProperty("width", sized ? ByteBuffer.wrap(file, tkhd + 80, 4).getInt() >>> 16 : 0);
            v.addProperty("height", sized ? ByteBuffer.wrap(file, tkhd + 84, 4).getInt() >>> 16 : 0);
            store.list("feeds", "videos").add(v);
            JsonObject o = new JsonObject();
            o.addProperty("videoId", Long.parseLong(id));
            return o;
        });
    }

    /** The uploaded video of that id (of that user), or an error. */
    static JsonObject video(Store store, String videoId, long userId) throws ApiError {
        JsonObject v = store.find(store.list("feeds", "videos"), "videoId", videoId.trim());
        if (v == null || v.get("userId").getAsLong() != userId) {
            throw new ApiError(4, "no such video", null);
        }
        return v;
    }
}
