// Stand-in for the Meishe SDK: a timeline's audio format.
package com.meicam.sdk;

public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;
    public int sampleFormat;
}
