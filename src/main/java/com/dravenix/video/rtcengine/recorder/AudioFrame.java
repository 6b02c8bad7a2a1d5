package com.dravenix.video.rtcengine.recorder;

/**
 * One block of PCM audio with its timestamp in microseconds, queued for the screen recorder.
 */
public class AudioFrame {
    private byte[] data;
    private long timestamp;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
