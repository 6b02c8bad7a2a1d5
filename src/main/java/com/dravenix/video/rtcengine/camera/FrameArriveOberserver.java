/*
 * Receives each new frame, either as a texture with its EGL context or as a byte array.
 */
package com.dravenix.video.rtcengine.camera;

import android.opengl.EGLContext;

public interface FrameArriveOberserver {
		public void onNewFrameArrive(int textureid, EGLContext eglContext, int width, int height);
		public void onNewFrameArrive(byte[] buffer, int width, int height);
}
