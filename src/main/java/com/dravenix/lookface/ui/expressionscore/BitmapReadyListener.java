/*
 * Links VideoFrameThread to the next stage of MediaHandler's video pipeline. It keeps the request
 * and the caller's callback that were given when the frame thread started. onFrame hands both,
 * with the extracted bitmap, to MediaHandler.handleFrameBitmap, which starts cover encoding or
 * reports failure when the bitmap is null.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.graphics.Bitmap;

import com.dravenix.lookface.ui.expressionscore.task.VideoFrameThread;

final class BitmapReadyListener implements VideoFrameThread.FrameCallback {
    private final MediaHandler.MediaRequest request;
    private final MediaHandler.MediaCallback callback;

    private BitmapReadyListener(MediaHandler.MediaRequest request, MediaHandler.MediaCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public static VideoFrameThread.FrameCallback create(MediaHandler.MediaRequest request, MediaHandler.MediaCallback callback) {
        return new BitmapReadyListener(request, callback);
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        MediaHandler.handleFrameBitmap(request, callback, bitmap);
    }
}
