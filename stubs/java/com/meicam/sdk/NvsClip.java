// Stand-in for the Meishe SDK: a clip placed on a track: its file and its place on the timeline (microseconds).
package com.meicam.sdk;

public class NvsClip {
    final String filePath;
    long inPoint;
    long outPoint;

    NvsClip(String filePath, long inPoint, long outPoint) {
        this.filePath = filePath;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }
}
