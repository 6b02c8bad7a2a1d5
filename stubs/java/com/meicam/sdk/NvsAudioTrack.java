// Stand-in for the Meishe SDK: an audio track of a timeline (no clip is added to it by the app).
package com.meicam.sdk;

public class NvsAudioTrack {
    NvsAudioTrack() {
    }
}
