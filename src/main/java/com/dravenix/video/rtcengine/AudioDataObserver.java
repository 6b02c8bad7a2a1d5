/*
 * Bridges the native audio plugin and Java. The static block loads the library on first use of the
 * class, and native code delivers audio frames through the static callbacks. These forward to the
 * handler stored by the latest constructor call given a non-null handler. The native instance
 * methods push audio and switch injection and pre-processing.
 */
package com.dravenix.video.rtcengine;

public class AudioDataObserver {

    /**
     * Static, so all instances share it; passing null to the constructor keeps the previous
     * handler.
     */
    private static IAudioEventHandler audioEventHandler;

    public AudioDataObserver(IAudioEventHandler handler) {
        if (handler != null) {
            audioEventHandler = handler;
        }
    }

    static {
        System.loadLibrary("apm-plugin-audio-observer");
    }

    public static void onRecordAudioFrame(byte[] data, int channel, int sampleRate, int bytesPerSample, int samples) {
        if (audioEventHandler != null) {
            audioEventHandler.onRecordAudioFrame(data, channel, sampleRate, bytesPerSample, samples);
        }
    }

    public static void onPlaybackAudioFrame(byte[] data, int channel, int sampleRate, int bytesPerSample, int samples) {
        if (audioEventHandler != null) {
            audioEventHandler.onPlaybackAudioFrame(data, channel, sampleRate, bytesPerSample, samples);
        }
    }

    public static void onMixedAudioFrame(byte[] data, int channel, int sampleRate, int bytesPerSample, int samples) {
        if (audioEventHandler != null) {
            audioEventHandler.onMixedAudioFrame(data, channel, sampleRate, bytesPerSample, samples);
        }
    }

    public native void pushAudioData(byte[] buffer, int offset, int channel, int sampleRate);
    public native void enableInjectRTMP(boolean enable);
    public native void enablePreProcessing(boolean enable);
}
