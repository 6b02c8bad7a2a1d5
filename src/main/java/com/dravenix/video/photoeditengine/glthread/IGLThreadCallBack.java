/*
 * Callbacks a GL thread such as MTGLThread runs, one per posted request.
 */
package com.dravenix.video.photoeditengine.glthread;

public interface IGLThreadCallBack {
    void onLoadTextrue();
    int onDrawFrame();
    void onDestroyed();
}
