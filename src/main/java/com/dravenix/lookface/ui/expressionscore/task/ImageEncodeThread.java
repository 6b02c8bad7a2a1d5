/*
 * Saves a bitmap as a video cover on its own thread, then reports the saved path on the main
 * thread through EncodeCallback.
 */
package com.dravenix.lookface.ui.expressionscore.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dravenix.lookface.ui.expressionscore.ScoreImageUtils;

public class ImageEncodeThread extends Thread {
    private Bitmap bitmap;
    private EncodeCallback callback;

    public ImageEncodeThread(Bitmap bitmap, EncodeCallback callback) {
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        String path = ScoreImageUtils.saveVideoCover(bitmap);
        if (callback != null) {
            // Posting keeps onEncoded on the main looper; with a null callback the cover is still
            // saved but its path is never reported.
            new Handler(Looper.getMainLooper()).post(EncodePostRunnable.create(this, path));
        }
    }

    final void notifyEncoded(String path) {
        callback.onEncoded(path);
    }

    /**
     * 图片编码回调
     */
    public interface EncodeCallback {
        void onEncoded(String path);
    }
}
