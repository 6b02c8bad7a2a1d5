// Stand-in for the Meishe SDK: a video clip on a video track.
package com.meicam.sdk;

public class NvsVideoClip extends NvsClip {
    NvsVideoClip(String filePath, long inPoint, long outPoint) {
        super(filePath, inPoint, outPoint);
    }
}
