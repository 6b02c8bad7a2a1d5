// Stand-in of the app's servers: the related videos of a video (feeds host), the play address of a video (short-video host) and the video there.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meicam.sdk.NvsMp4;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class VideoRoutes {

    private VideoRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // the video asked for (a feed's video by feedId, else a feed's video or a film's trailer by videoId) on top,
        // then the other video feeds the user has not disliked, those of the same film first
        server.on("/video/relatedVideo/list.api", r -> {
            long feedId = r.longParam("feedId", 0);
            JsonObject asked = feedId > 0 ? store.find(store.list("feeds", "feeds"), "feedId", String.valueOf(feedId))
                    : videoFeed(store, r.param("videoId"));
            JsonObject film = asked == null && feedId <= 0 ? trailerFilm(store, r.param("videoId")) : null;
            if ((asked == null || !asked.has("video")) && film == null) {
                throw new ApiError(4, "no such video");
            }
            JsonArray top = new JsonArray();
            top.add(asked != null ? item(store, asked, r.userId) : trailerItem(store, film, r.userId));
            String movieId = (asked != null ? asked : film).get("movieId").getAsString();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject f : Store.objects(store.list("feeds", "feeds"))) {
                boolean disliked = store.find(dislikesOf(store, r.userId), "feedId", f.get("feedId").getAsString()) != null;
                if (f.has("video") && f != asked && !disliked) {
                    others.add(f);
                }
            }
            others.sort((a, b) -> Boolean.compare(!a.get("movieId").getAsString().equals(movieId),
                    !b.get("movieId").getAsString().equals(movieId)));
            JsonArray list = new JsonArray();
            for (JsonObject f : others) {
                list.add(item(store, f, r.userId));
            }
            JsonObject o = new JsonObject();
            o.add("top", top);
            o.add("list", list);
            return o;
        });
        // where a video plays from (PlayUrlInfoBean): served at that address by mp4()
        server.on("/play/getPlayUrl", r -> {
            String videoId = r.param("videoId").trim();
            if (videoFeed(store, videoId) == null && trailerFilm(store, videoId) == null) {
                throw new ApiError(4, "no such video");
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", "{server}/video/" + videoId + ".mp4");
            return o;
        });
    }

    /**
     * The file /video/{videoId}.mp4 serves: an uploaded video as it was uploaded, a seeded one as an MP4 header (no
     * frames) of its length ("m:ss") and size; null for an unknown video.
     */
    static byte[] mp4(Store store, String videoId) throws IOException {
        JsonObject owner = videoFeed(store, videoId);
        owner = owner != null ? owner : trailerFilm(store, videoId);
        if (owner == null) {
            return null;
        }
        if (store.files.containsKey(videoId)) {
            return store.files.get(videoId);
        }
        JsonObject video = owner.getAsJsonObject("video");
        long seconds = 0;
        for (String part : video.get("length").getAsString().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return NvsMp4.header(seconds * 1000000, video.get("width").getAsInt(), video.get("height").getAsInt());
    }

    private static JsonObject videoFeed(Store store, String videoId) {
        for (JsonObject f : Store.objects(store.list("feeds", "feeds"))) {
            if (f.has("video") && f.getAsJsonObject("video").get("videoId").getAsString().equals(videoId.trim())) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject trailerFilm(Store store, String videoId) {
        for (JsonObject film : Store.objects(store.list("films", "films"))) {
            if (film.has("video") && film.getAsJsonObject("video").get("videoId").getAsString().equals(videoId.trim())) {
                return film;
            }
        }
        return null;
    }

    private static JsonArray dislikesOf(Store store, long userId) {
        JsonArray out = new JsonArray();
        for (JsonObject d : store.filter(store.list("feeds", "dislikes"), "userId", String.valueOf(userId))) {
            out.add(d);
        }
        return out;
    }

    /** A video feed as a RecommendVideoItem: the feed item with its video. */
    private static JsonObject item(Store store, JsonObject f, long me) {
        JsonObject o = SocialRoutes.feedItem(store, f, me);
        o.add("video", f.get("video"));
        return o;
    }

    /** A film's trailer: no feed; its header is the film (1). */
    private static JsonObject trailerItem(Store store, JsonObject film, long me) {
        String movieId = film.get("movieId").getAsString();
        JsonObject o = new JsonObject();
        o.add("video", film.get("video"));
        o.addProperty("feedId", 0);
        o.addProperty("feedType", 0);
        o.add("headImg", film.get("img"));
        o.add("name", film.get("name"));
        o.addProperty("relatedType", 1);
        o.add("relatedId", film.get("movieId"));
        o.addProperty("isFollow", SocialRoutes.twitterFollows(store, me, 1, movieId));
        o.addProperty("praiseCountDesc", "");
        o.addProperty("commentCountDesc", "");
        o.addProperty("version", "");
        o.addProperty("source", "");
        return o;
    }
}
