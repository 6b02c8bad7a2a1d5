// Stand-in of the app's servers: the update package that /init's androidUrl names ({server}/files/app.apk).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's shared layer: the update check's download. The package is an unsigned archive built here, so the
 * app's installer step (which wants the app's own signature) refuses it, as it would any foreign package.
 */
final class AppLayerRoutes {

    private AppLayerRoutes() {
    }

    static void register(StubServer server) {
        String version = server.store().object("app").getAsJsonObject("init").get("newVersion").getAsString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.dravenix.lookface\" android:versionName=\"" + version + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.store().files.put("app.apk", bytes.toByteArray());
    }
}
