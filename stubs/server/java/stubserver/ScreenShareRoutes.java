// Stand-in of the app's servers: a room's screen recording shared (party host). The video and its first frame are kept
// as uploads (served at /files/{id}); the answer is the page the share points at (RecordShareBean).
package stubserver;

import com.google.gson.JsonObject;

final class ScreenShareRoutes {

    private ScreenShareRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        server.on("/share/uploadSv", r -> {
            long me = server.me(r);
            JsonObject room = store.find(store.list("rooms", "rooms"), "roomNum", r.param("roomNum"));
            if (room == null) {
                throw new ApiError(4, "no such room");
            }
            byte[] video = r.files.get("svFile");
            if (video == null || video.length == 0) {
                throw ApiError.badRequest("no recording");
            }
            String videoId = String.valueOf(store.nextId());
            store.files.put(videoId, video);
            byte[] frame = r.files.get("svPicFile");
            String frameId = String.valueOf(store.nextId());
            if (frame != null && frame.length > 0) {
                store.files.put(frameId, frame);
            }
            JsonObject share = new JsonObject();
            share.addProperty("roomNum", room.get("roomNum").getAsString());
            share.addProperty("userId", me);
            share.addProperty("videoId", videoId);
            store.list("rooms", "screenShares").add(share);

            JsonObject page = new JsonObject();
            page.addProperty("title", room.get("title").getAsString());
            page.addProperty("text", "Recorded in room " + room.get("roomNum").getAsString());
            page.addProperty("image", store.files.containsKey(frameId) ? "{server}/files/" + frameId : room.get("cover").getAsString());
            page.addProperty("url", "{server}/files/" + videoId);
            return page;
        });
    }
}
