/*
 * Checks three engines of com.dravenix.video through their create factories under Robolectric:
 * RTCEngine in a channel that a second Agora RtcEngine also joins, LiveEngine pushing to a local
 * socket, and PhotoEditEngine cropping, rotating, mirroring, adding a sticker and filtering
 * bitmaps. Callbacks are recorded into lists and checked after idling the main looper. tearDown
 * destroys whichever of the RTC and live engines getInstance still returns.
 */
package com.dravenix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dravenix.video.liveengine.LiveEngine;
import com.dravenix.video.liveengine.LiveStreamState;
import com.dravenix.video.photoeditengine.PhotoEditEngine;
import com.dravenix.video.rtcengine.IRTCEngineEventHandler;
import com.dravenix.video.rtcengine.RTCEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

@RunWith(RobolectricTestRunner.class)
public class VideoEnginesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Names of the RTC callbacks received, in order, with the user id appended for the onUser
     * ones.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        // getInstance is null-checked because only some tests create each engine.
        if (RTCEngine.getInstance() != null) {
            RTCEngine.getInstance().destroy();
        }
        if (LiveEngine.getInstance() != null) {
            LiveEngine.getInstance().destroy();
        }
    }

    private IRTCEngineEventHandler recordingRtcHandler() {
        // A dynamic proxy implements every handler method at once: each call records the method
        // name, plus args[0] for names starting with onUser, e.g. "onUserJoined 42".
        return (IRTCEngineEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IRTCEngineEventHandler.class}, (proxy, method, args) -> {
                    StringBuilder event = new StringBuilder(method.getName());
                    if (method.getName().startsWith("onUser")) {
                        event.append(' ').append(args[0]);
                    }
                    events.add(event.toString());
                    return null;
                });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rtcEngineJoinsLeavesAndReportsRemoteUsers() {
        RtcEngine remote = RtcEngine.create(app, "app", new IRtcEngineEventHandler() {
        });
        // A plain Agora engine with an empty handler joins room-7 as uid 42 first, so the engine
        // under test must see user 42 join once it enters the same channel.
        remote.joinChannel(null, "room-7", null, 42);

        RTCEngine engine = RTCEngine.create(RTCEngine.RTC_SDK_PROVIDER_AGORA, app, recordingRtcHandler());
        assertNotNull(engine);
        // 0 is the return checked as success for both join and leave.
        assertEquals(0, engine.joinChannel("room-7", 7));
        idle();
        assertTrue(events.toString(), events.contains("onJoinChannelSuccess"));
        assertTrue(events.toString(), events.contains("onUserJoined 42"));

        remote.leaveChannel();
        idle();
        // The remote engine leaving must reach the engine under test as onUserOffline 42.
        assertTrue(events.toString(), events.contains("onUserOffline 42"));

        assertEquals(0, engine.leaveChannel("room-7"));
        idle();
        assertTrue(events.toString(), events.contains("onLeaveChannel"));
    }

    @Test
    public void liveEngineStartsAndStopsPushing() throws Exception {
        final List<Integer> states = new ArrayList<>();
        // Port 0 gets a free local port; the rtmp address below points at this listening socket,
        // and leaving the try block closes it.
        try (ServerSocket rtmpServer = new ServerSocket(0)) {
            LiveEngine engine = LiveEngine.create(LiveEngine.LIVE_SDK_PROVIDER_QINIU, app, new GLSurfaceView(app),
                    (newState, errorInfo) -> states.add(newState));
            assertNotNull(engine);
            idle();
            assertTrue(states.toString(), states.contains(LiveStreamState.STREAM_STATE_READY));

            assertEquals(0, engine.configPublisher("rtmp://127.0.0.1:" + rtmpServer.getLocalPort() + "/live/room-7",
                    LiveEngine.LIVE_PUBLISH_480P));
            engine.startStreaming();
            // Streaming is not reached within one idle, so the loop polls: up to 200 rounds of a
            // 10 ms sleep and an idle, about 2 seconds, stopping as soon as STREAMING is recorded.
            for (int i = 0; i < 200 && !states.contains(LiveStreamState.STREAM_STATE_STREAMING); i++) {
                Thread.sleep(10);
                idle();
            }
            assertTrue(states.toString(), states.contains(LiveStreamState.STREAM_STATE_CONNECTING));
            assertTrue(states.toString(), states.contains(LiveStreamState.STREAM_STATE_STREAMING));

            engine.stopStreaming();
            idle();
            // SHUTDOWN must be the last state recorded, not merely present somewhere in the list.
            assertEquals(LiveStreamState.STREAM_STATE_SHUTDOWN, (int) states.get(states.size() - 1));
        }
    }

    @Test
    public void photoEditEngineCropsRotatesMirrorsAndAddsSticker() {
        PhotoEditEngine engine = PhotoEditEngine.create(app, null);
        // A 40x20 landscape bitmap, so rotation and crop show up as swapped or squared sizes.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);

        // Cropped to 1:1 inside its (portrait) container.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(engine.createCropImageView(activity, photo),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Idling lets the container lay out before the ratio is set; the 1:1 crop then comes out
        // as a square of the container's width, not of the photo's 40 or 20 pixels.
        idle();
        engine.setImageAspectRatio(PhotoEditEngine.ASPECT_RATIO_TYPE_1_1);
        idle();
        Bitmap square = engine.getCroppedImage();
        assertEquals(container.getWidth(), square.getWidth());
        assertEquals(container.getWidth(), square.getHeight());

        engine.setImageAspectRatio(PhotoEditEngine.ASPECT_RATIO_TYPE_DEFAULT);
        idle();
        // Back on the default ratio, a 90-degree rotation turns the 40x20 photo into 20 wide and
        // 40 high.
        engine.rotateImage(90);
        Bitmap rotated = engine.getCroppedImage();
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());

        engine.reverseImage(PhotoEditEngine.REVERSE_TYPE_LEFT_RIGHT);
        Bitmap mirrored = engine.getCroppedImage();
        assertEquals(20, mirrored.getWidth());
        // Robolectric's bitmaps record the transformations applied to them.
        String history = shadowOf(mirrored).getDescription();
        // The mirrored image carries both the earlier 90-degree rotation and a horizontal flip by
        // scale -1, 1, and keeps the rotated 20-pixel width.
        assertTrue(history, history.contains("rotate 90.0"));
        assertTrue(history, history.contains("scale -1.0 1.0"));

        Bitmap sticker = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        assertNotNull(engine.createStickerView(app, photo));
        engine.addSticker(sticker);
        // The sticker view is built on the photo, so the result keeps its 40x20 size; its
        // description containing the sticker's own shows the sticker was drawn onto it.
        Bitmap withSticker = engine.getStickerAddedImage();
        assertEquals(40, withSticker.getWidth());
        assertEquals(20, withSticker.getHeight());
        String drawn = shadowOf(withSticker).getDescription();
        assertTrue(drawn, drawn.contains(shadowOf(sticker).getDescription()));
    }

    @Test
    public void senseTimeFilterRefusesWithoutLicence() throws Exception {
        File licence = new File(app.getFilesDir(), "SenseME.lic");
        try (FileOutputStream out = new FileOutputStream(licence)) {
            // The file holds plain text, not a valid licence, so the filter must refuse.
            out.write("not a licence".getBytes("UTF-8"));
        }
        PhotoEditEngine engine = PhotoEditEngine.create(app, null);
        engine.setLicensePath(licence.getAbsolutePath());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        engine.setFilterImage(photo);

        // assertSame requires the very same Bitmap object from both calls, so the refused filter
        // hands back its input unchanged.
        assertSame(photo, engine.filterProcess(6));
        assertSame(photo, engine.getFilteredImage());
    }
}
