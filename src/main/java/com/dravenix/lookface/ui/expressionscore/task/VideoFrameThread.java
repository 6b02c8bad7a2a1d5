/*
 * Extracts one frame at a timestamp from a video file on its own thread, then hands the bitmap, or
 * null on failure, to a FrameCallback on the main thread.
 */
package com.dravenix.lookface.ui.expressionscore.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.meicam.sdk.NvsVideoFrameRetriever;

import java.lang.reflect.Constructor;

/**
 * 视频帧提取线程
 */
public class VideoFrameThread extends Thread {
    private FrameCallback callback;
    private String videoPath;
    private long timestamp;

    public VideoFrameThread(String videoPath, long timestamp, FrameCallback callback) {
        this.videoPath = videoPath;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        Bitmap extracted = extractFrame(videoPath, timestamp);
        // With a null callback the frame is still extracted but never delivered, so notifyFrame
        // never runs with a null callback.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(FramePostRunnable.create(this, extracted));
        }
    }

    final void notifyFrame(Bitmap frame) {
        callback.onFrame(frame);
    }

    /**
     * 提取视频帧
     */
    public Bitmap extractFrame(String videoPath, long timestamp) {
        Bitmap bitmap = null;
        try {
            // The String constructor is reached by reflection and made accessible. Any failure to
            // find, open or call it, or to read the frame, is caught and printed, and the method
            // returns null.
            Constructor<NvsVideoFrameRetriever> constructor = NvsVideoFrameRetriever.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            NvsVideoFrameRetriever retriever = constructor.newInstance(videoPath);
            bitmap = retriever.getFrameAtTime(timestamp, 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    public interface FrameCallback {
        void onFrame(Bitmap frame);
    }
}
