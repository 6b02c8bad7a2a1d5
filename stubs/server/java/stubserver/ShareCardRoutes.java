// Stand-in of the app's servers: the compound picture of a share card (im host, /pic/compoundImg). The pictures named
// are laid out three to a row, 190x190 each (a stand-in upload as itself, any other as a grey tile), kept as an upload.
// Also the rule of the signal socket's join: a room that has closed (status 2) is not entered.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class ShareCardRoutes {
    private static final int TILE = 190;

    private ShareCardRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();
        server.on("/pic/compoundImg", r -> {
            String images = r.param("images");
            String[] urls = images == null || images.isEmpty() ? new String[0] : images.split(",");
            int columns = Math.max(1, Math.min(3, urls.length));
            int rows = Math.max(1, (urls.length + 2) / 3);
            BufferedImage picture = new BufferedImage(columns * TILE, rows * TILE, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = picture.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
            for (int i = 0; i < urls.length; i++) {
                int x = i % 3 * TILE;
                int y = i / 3 * TILE;
                BufferedImage tile = upload(store, urls[i]);
                if (tile == null) {
                    g.setColor(Color.LIGHT_GRAY);
                    g.fillRect(x + 2, y + 2, TILE - 4, TILE - 4);
                } else {
                    g.drawImage(tile, x, y, TILE, TILE, null);
                }
            }
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String id = String.valueOf(store.nextId());
            store.files.put(id, png.toByteArray());
            JsonObject answer = new JsonObject();
            answer.addProperty("url", "{server}/files/" + id);
            return answer;
        });
    }

    /** A room of the stand-in that has closed: the signal socket refuses to join it. */
    static boolean closed(Store store, String roomNum) {
        synchronized (store) {
            JsonObject room = store.find(store.list("rooms", "rooms"), "roomNum", roomNum);
            return room != null && room.get("status").getAsInt() == 2;
        }
    }

    /** The stand-in upload a (possibly proxied) picture URL names, else null. */
    private static BufferedImage upload(Store store, String url) {
        String plain = URLDecoder.decode(url, StandardCharsets.UTF_8);
        int at = plain.indexOf("/files/");
        byte[] file = at < 0 ? null : store.files.get(plain.substring(at + 7).split("[?&/]")[0]);
        try {
            return file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}
