package com.dravenix.lookface.manager.engine;

import android.view.SurfaceView;

/**
 * A user's video in an RTC room: the uid, the view it is drawn in and its size.
 */
class VideoInfo {
    final int uid;
    final SurfaceView view;
    final int width;
    final int height;

    VideoInfo(int uid, SurfaceView view, int width, int height) {
        this.uid = uid;
        this.view = view;
        this.width = width;
        this.height = height;
    }
}
