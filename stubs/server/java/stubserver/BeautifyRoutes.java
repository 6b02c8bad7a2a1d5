// Stand-in of the app's servers: the stickers of the camera's beauty panel (face stickers) and of the photo editor (static stickers), party host.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.imageio.ImageIO;

final class BeautifyRoutes {

    private BeautifyRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        // each sticker's file is among the stand-in's files, where its packageUrl points, and its sign is the file's MD5
        // (ui/beautify/StickerDownloader checks it): a face sticker is a package (zip), a static sticker a picture
        for (JsonElement sticker : store.list("stickers", "faceStickers")) {
            publish(store, sticker.getAsJsonObject(), UserJobsRoutes.stickerPackage(sticker.toString()));
        }
        for (JsonElement sticker : store.list("stickers", "picStickers")) {
            publish(store, sticker.getAsJsonObject(), picture((int) sticker.getAsJsonObject().get("stickId").getAsLong()));
        }
        server.on("/sticker/facelist", r -> stickers(store, "faceStickers"));
        server.on("/sticker/piclist", r -> stickers(store, "picStickers"));
    }

    private static JsonObject stickers(Store store, String member) {
        JsonObject o = new JsonObject();
        o.add("stickerList", store.list("stickers", member));
        return o;
    }

    private static void publish(Store store, JsonObject sticker, byte[] file) {
        String url = sticker.get("packageUrl").getAsString();
        store.files.put(url.substring(url.lastIndexOf('/') + 1), file);
        try {
            sticker.addProperty("sign", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small square PNG of one colour, told apart by the sticker's id. */
    private static byte[] picture(int id) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0xFF000000 | (id * 0x9E3779 & 0xFFFFFF));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
