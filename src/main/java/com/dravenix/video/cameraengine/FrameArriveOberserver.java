/*
 * Receives processed frames; CameraView calls only the byte-array form, with each frame's RGBA
 * pixels.
 */
package com.dravenix.video.cameraengine;

import android.opengl.EGLContext;

public interface FrameArriveOberserver {
    public void onNewFrameArrive(byte[] data, int width, int height);

    public void onNewFrameArrive(int textureID, EGLContext eglContext, int width, int height);
}
