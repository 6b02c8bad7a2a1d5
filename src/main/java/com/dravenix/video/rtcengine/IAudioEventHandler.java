/*
 * Callback contract for raw audio frames, covering playback, recorded and mixed audio, each with
 * sample size, rate, channel count and timestamp.
 */
package com.dravenix.video.rtcengine;

public interface IAudioEventHandler {
    void onPlaybackAudioFrame(byte[] data, int sampleBytes, int sampleRate, int numOfChannels, int timesamp);

    void onRecordAudioFrame(byte[] data, int sampleBytes, int sampleRate, int numOfChannels, int timesamp);

    void onMixedAudioFrame(byte[] data, int sampleBytes, int sampleRate, int numOfChannels, int timesamp);
}
