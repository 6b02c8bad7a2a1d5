/*
 * The observer is registered on the external images table by init and removed by release. resume
 * and pause only flip a flag the observer reads, so pictures saved while paused are ignored, not
 * queued. Only display names containing "screenshot", in any case, pass. A passing picture is
 * decoded and written as PNG over the one shared path, and the dialog is shown only if both steps
 * succeed.
 */
package com.dravenix.lookface.screenshare;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.dravenix.lookface.screenshare.view.ScreenShotShareDialog;
import com.dravenix.lookface.util.CommonUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Offers to share the screenshots the user takes of a screen: from init() to release() it watches
 * the pictures the system saves, and a screenshot saved between resume() and pause() is kept at
 * CommonUtils.screenshotPath and shown in ScreenShotShareDialog.
 */
public class ScreenShareHelper {

    private final Activity activity;
    /**
     * null before init and after release; release checks it, so a second call or a call without
     * init does nothing.
     */
    private ContentObserver observer;
    private boolean resumed;

    public ScreenShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        // The main-looper handler delivers onChange on the main thread, where the dialog can be
        // shown; the reading and decoding in offer run there too.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (resumed && uri != null && isScreenshot(uri)) {
                    offer(uri);
                }
            }
        };
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void resume() {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    public void release() {
        if (observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private boolean isScreenshot(Uri uri) {
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            return c != null && c.moveToFirst() && c.getString(0) != null && c.getString(0).toLowerCase().contains("screenshot");
        }
    }

    private void offer(Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(CommonUtils.screenshotPath)) {
            Bitmap shot = BitmapFactory.decodeStream(in);
            if (shot == null || !shot.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return;
            }
            new ScreenShotShareDialog(activity, shot).show();
        } catch (IOException | SecurityException e) {
            // not readable: nothing to share
        }
    }
}
