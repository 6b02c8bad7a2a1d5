/*
 * Builds a composed score image off the main thread. It downloads the source image from a URL,
 * decodes a mask from a local file, combines the two through ScoreImageUtils.composeBitmaps at the
 * chosen intensity and saves the result. It then reports the saved path or a failure on the main
 * thread. cancel clears the callback and sets a flag so no result is posted, and both notify
 * methods recheck the callback on the main thread.
 */
package com.dravenix.lookface.ui.expressionscore.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dravenix.lookface.ui.expressionscore.MediaHandler;
import com.dravenix.lookface.ui.expressionscore.ScoreImageUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 评分合成子线程
 */
public class ScoreComputeThread extends Thread {

    private ScoreCallback callback;
    private boolean useCustomScore;
    private float intensity;
    private String sourcePath;
    private String maskPath;
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    public ScoreComputeThread(MediaHandler.MediaRequest media, ScoreCallback callback) {
        this.useCustomScore = media.enabled;
        // When custom scoring is not enabled the intensity is -1, so a request with enabled false
        // gives -1f whatever its ratio holds.
        this.intensity = this.useCustomScore ? media.ratio : -1f;
        // title is used as the download URL and filePath as the local mask file.
        this.sourcePath = media.title;
        this.maskPath = media.filePath;
        this.callback = callback;
    }

    public void cancel() {
        this.callback = null;
        cancelled.set(true);
        interrupt();
    }

    @Override
    public void run() {
        super.run();
        try {
            compute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void compute() throws InterruptedException {
        Bitmap source = BitmapDownloader.download(sourcePath);
        Bitmap mask = BitmapFactory.decodeFile(maskPath);
        Bitmap composite = ScoreImageUtils.composeBitmaps(intensity, source, mask);
        String filePath = ScoreImageUtils.saveComposeImage(composite);
        // Nothing is posted after cancel; a null or empty path is reported as a failure.
        if (callback != null && !cancelled.get()) {
            if (TextUtils.isEmpty(filePath)) {
                new Handler(Looper.getMainLooper()).post(FailurePostRunnable.create(this));
            } else {
                new Handler(Looper.getMainLooper()).post(ResultPostRunnable.create(this, filePath));
            }
        }
        // All three bitmaps are recycled after posting, whether or not a result was delivered, so
        // callers receive only the file path.
        if (source != null) {
            source.recycle();
        }
        if (mask != null) {
            mask.recycle();
        }
        if (composite != null) {
            composite.recycle();
        }
    }

    final void notifySuccess(String path) {
        if (callback != null) {
            callback.onSuccess(path);
        }
    }

    final void notifyFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    public interface ScoreCallback {
        void onSuccess(String path);
        void onFailure();
    }
}
