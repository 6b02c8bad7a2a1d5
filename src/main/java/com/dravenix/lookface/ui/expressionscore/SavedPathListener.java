/*
 * Encode-complete callback in the type 2 video pipeline. It carries the extracted frame, the
 * original request and the caller's callback from handleFrameBitmap across ImageEncodeThread.
 * onEncoded passes them, with the encoded cover's path, to MediaHandler.saveCoverAndUpload, which
 * uploads the cover and then the video.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.graphics.Bitmap;

import com.dravenix.lookface.ui.expressionscore.task.ImageEncodeThread;

final class SavedPathListener implements ImageEncodeThread.EncodeCallback {
    private final Bitmap bitmap;
    private final MediaHandler.MediaRequest request;
    private final MediaHandler.MediaCallback callback;

    private SavedPathListener(Bitmap bitmap, MediaHandler.MediaRequest request, MediaHandler.MediaCallback callback) {
        this.bitmap = bitmap;
        this.request = request;
        this.callback = callback;
    }

    public static ImageEncodeThread.EncodeCallback create(Bitmap bitmap, MediaHandler.MediaRequest request, MediaHandler.MediaCallback callback) {
        return new SavedPathListener(bitmap, request, callback);
    }

    @Override
    public void onEncoded(String coverPath) {
        MediaHandler.saveCoverAndUpload(bitmap, request, callback, coverPath);
    }
}
