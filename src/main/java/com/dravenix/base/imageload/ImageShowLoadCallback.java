/*
 * Receives the end of an image load: the decoded Bitmap, or a failure.
 */
package com.dravenix.base.imageload;

import android.graphics.Bitmap;

public interface ImageShowLoadCallback {
    void onLoadCompleted(Bitmap bitmap);

    void onLoadFailed();
}
