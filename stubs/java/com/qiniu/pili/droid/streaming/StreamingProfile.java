// Stand-in for the PLDroidMediaStreaming SDK (Qiniu camera/microphone RTMP push streaming): encoding profile and the publish URL.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {
    public enum BitrateAdjustMode {
        Auto, Manual, Disable
    }

    public enum EncoderRCModes {
        QUALITY_PRIORITY, BITRATE_PRIORITY
    }

    public static class VideoProfile {
        public final int fps;
        public final int bitrate;
        public final int maxKeyFrameInterval;

        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval) {
            this.fps = fps;
            this.bitrate = bitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
        }
    }

    public static class AudioProfile {
        public final int sampleRate;
        public final int bitrate;

        public AudioProfile(int sampleRate, int bitrate) {
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
        }
    }

    public static class AVProfile {
        public final VideoProfile videoProfile;
        public final AudioProfile audioProfile;

        public AVProfile(VideoProfile videoProfile, AudioProfile audioProfile) {
            this.videoProfile = videoProfile;
            this.audioProfile = audioProfile;
        }
    }

    public static class StreamStatus {
        public int totalAVBitrate;
        public int videoFps;
    }

    private URI publishUrl;
    /**
     * The AV profile, size level, rate-control, bitrate-adjust and picture-streaming values are
     * only stored. Nothing encodes or adapts bitrate here, unlike the SDK.
     */
    private AVProfile avProfile;
    private int encodingSizeLevel;
    private EncoderRCModes encoderRCMode = EncoderRCModes.QUALITY_PRIORITY;
    private BitrateAdjustMode bitrateAdjustMode = BitrateAdjustMode.Disable;
    private int minBitrate;
    private int maxBitrate;
    /**
     * MediaStreamingManager uses this only as its TCP connect timeout, floored at one second. For
     * example, 0 or -5 gives 1000 ms.
     */
    private int sendTimeoutInSecond = 3;
    private float pictureStreamingFps;
    private String pictureStreamingFilePath;
    private int pictureStreamingResourceId;

    /** Only rtmp:// URLs with a host are publish URLs. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        URI uri = new URI(url);
        if (!"rtmp".equals(uri.getScheme()) || uri.getHost() == null) {
            throw new URISyntaxException(url, "not an rtmp publish url");
        }
        publishUrl = uri;
        return this;
    }

    public URI getPublishUrl() {
        return publishUrl;
    }

    public StreamingProfile setAVProfile(AVProfile profile) {
        avProfile = profile;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        encoderRCMode = mode;
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
        bitrateAdjustMode = mode;
        return this;
    }

    public StreamingProfile setVideoAdaptiveBitrateRange(int min, int max) {
        minBitrate = min;
        maxBitrate = max;
        return this;
    }

    public StreamingProfile setSendTimeoutInSecond(int seconds) {
        sendTimeoutInSecond = seconds;
        return this;
    }

    public int getSendTimeoutInSecond() {
        return sendTimeoutInSecond;
    }

    public StreamingProfile setPictureStreamingFps(float fps) {
        pictureStreamingFps = fps;
        return this;
    }

    public StreamingProfile setPictureStreamingFilePath(String path) {
        pictureStreamingFilePath = path;
        return this;
    }

    public StreamingProfile setPictureStreamingResourceId(int resId) {
        pictureStreamingResourceId = resId;
        return this;
    }
}
