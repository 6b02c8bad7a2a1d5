/*
 * Wraps one bitmap-save request as a Runnable so the file write runs on whatever thread executes
 * it; run passes every captured value straight back to EmotionManager.writeBitmapFile.
 */
package com.dravenix.lookface.ui.room.emotion;

import android.graphics.Bitmap;

final class BitmapSaveTask implements Runnable {
    private final EmotionManager owner;

    private final String path;
    private final Bitmap bitmap;
    private final String name;
    private final long id;

    private BitmapSaveTask(EmotionManager owner, String path, Bitmap bitmap, String name, long id) {
        this.owner = owner;
        this.path = path;
        this.bitmap = bitmap;
        this.name = name;
        this.id = id;
    }

    /**
     * Returned as a plain Runnable so saveBitmap can hand it directly to ThreadPool.execute.
     */
    public static Runnable create(EmotionManager owner, String path, Bitmap bitmap, String name, long id) {
        return new BitmapSaveTask(owner, path, bitmap, name, id);
    }

    @Override
    public void run() {
        owner.writeBitmapFile(path, bitmap, name, id);
    }
}
