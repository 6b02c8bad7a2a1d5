// Stand-in for the PLDroidMediaStreaming SDK (Qiniu camera/microphone RTMP push streaming): GL hook on each camera texture before encoding.
package com.qiniu.pili.droid.streaming;

public interface SurfaceTextureCallback {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int textureId, int width, int height, float[] transformMatrix);
}
