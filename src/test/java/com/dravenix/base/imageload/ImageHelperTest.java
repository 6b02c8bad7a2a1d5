package com.dravenix.base.imageload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.dravenix.base.R;
import com.dravenix.base.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageHelperTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] body = png.toByteArray();
        server = new TestServer().route("/get.ashx", r -> new TestServer.Answer("image/png", body));
        System.setProperty("lookface.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("lookface.server");
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsAProxySizedUrlIntoTheViewAndCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        List<Bitmap> loaded = new ArrayList<>();
        List<Boolean> failed = new ArrayList<>();
        ImageHelper.with(activity, ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(40, 30)
                .placeholder(R.drawable.base_share_qq)
                .view(view)
                .load("https://img.example/poster.jpg")
                .callback(new ImageShowLoadCallback() {
                    @Override
                    public void onLoadCompleted(Bitmap bitmap) {
                        loaded.add(bitmap);
                    }

                    @Override
                    public void onLoadFailed() {
                        failed.add(true);
                    }
                })
                .showload();

        TestServer.waitFor(() -> !loaded.isEmpty() || !failed.isEmpty());
        assertTrue(failed.isEmpty());
        TestServer.Request request = server.last("/get.ashx");
        assertTrue(request.query, request.query.startsWith("uri=https://img.example/poster.jpg&width=40&height=30"));
        assertTrue(request.query.contains("clipType=4"));
        assertEquals(40, loaded.get(0).getWidth());
        assertNotNull(view.getDrawable());
    }
}
