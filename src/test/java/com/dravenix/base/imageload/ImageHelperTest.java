/*
 * Loads a remote image through ImageHelper's builder against a local stub server. It then waits,
 * while the Robolectric main looper runs, until one of the two callbacks fires, and checks the
 * bitmap's size and the ImageView.
 */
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

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImageHelperTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp(0);
    }

    @After
    public void tearDown() {
        // Clears the lookface.server property before stopping the server; the final idle runs any
        // callbacks still queued on the main looper.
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
        // CUSTOM_SIZE with FIX_WIDTH_AND_HEIGHT and override(40, 30) ask for a 40x30 picture; the
        // placeholder is a drawable from the base module's resources.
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

        // Either callback ends the wait, so a failure is reported by the next assertion rather
        // than by a timeout.
        TestServer.waitFor(() -> !loaded.isEmpty() || !failed.isEmpty());
        assertTrue(failed.isEmpty());
        // the proxy answers the picture (here a placeholder of its own size) at the size and clip asked
        assertEquals(40, loaded.get(0).getWidth());
        assertEquals(30, loaded.get(0).getHeight());
        // The view must also have received a drawable, not only the callback.
        assertNotNull(view.getDrawable());
    }
}
