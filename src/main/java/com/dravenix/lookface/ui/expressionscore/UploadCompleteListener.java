/*
 * Upload-result callback for the video stage. uploadVideo creates it with the request and the
 * caller's callback. onResult forwards the uploader's success flag and size to
 * MediaHandler.onVideoUploaded, which builds a video MediaResult or reports failure.
 */
package com.dravenix.lookface.ui.expressionscore;

import com.dravenix.lookface.ks3.VideoUploader;

final class UploadCompleteListener implements VideoUploader.UploadCallback {
    private final MediaHandler.MediaRequest request;
    private final MediaHandler.MediaCallback callback;

    private UploadCompleteListener(MediaHandler.MediaRequest request, MediaHandler.MediaCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public static VideoUploader.UploadCallback create(MediaHandler.MediaRequest request, MediaHandler.MediaCallback callback) {
        return new UploadCompleteListener(request, callback);
    }

    @Override
    public void onResult(boolean result, long size) {
        MediaHandler.onVideoUploaded(request, callback, result, size);
    }
}
