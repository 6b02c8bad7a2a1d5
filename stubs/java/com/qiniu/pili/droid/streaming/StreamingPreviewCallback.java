// Stand-in for the PLDroidMediaStreaming SDK (Qiniu camera/microphone RTMP push streaming): camera preview frame callback.
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {
    boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long tsInNanoTime);
}
