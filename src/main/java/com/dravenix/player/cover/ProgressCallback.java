/*
 * Receives a previewed seek position, its maximum and a cache value during gesture seeking.
 */
package com.dravenix.player.cover;

public interface ProgressCallback {
    void onSeekChanged(int progress, int max, int cache);
}
