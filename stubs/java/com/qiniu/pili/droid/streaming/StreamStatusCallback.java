// Stand-in for the PLDroidMediaStreaming SDK (Qiniu camera/microphone RTMP push streaming): stream statistics callback.
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
