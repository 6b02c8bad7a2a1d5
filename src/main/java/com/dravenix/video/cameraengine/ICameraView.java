/*
 * Hooks into CameraView: onDrawFrame runs every frame and its returned texture is drawn;
 * onDetachedFromWindow runs on detach.
 */
package com.dravenix.video.cameraengine;

import java.nio.ByteBuffer;

public interface ICameraView {
    void onSurfaceCreated();

    int onDrawFrame(ByteBuffer cameraFramebuffer, int cameraTextureId, int width, int height, int cameraId);

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    void onDetachedFromWindow();

}
