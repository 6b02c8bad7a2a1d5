/*
 * Runnable that calls MediaHandler.scanImage with its stored path, which copies that image into
 * the gallery and broadcasts a media scan.
 */
package com.dravenix.lookface.ui.expressionscore;

final class ScanMediaRunnable implements Runnable {
    private final String path;

    private ScanMediaRunnable(String path) {
        this.path = path;
    }

    public static Runnable create(String path) {
        return new ScanMediaRunnable(path);
    }

    @Override
    public void run() {
        MediaHandler.scanImage(path);
    }
}
