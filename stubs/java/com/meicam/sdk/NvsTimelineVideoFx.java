// Stand-in for the Meishe SDK: an effect over a span of the timeline (microseconds).
package com.meicam.sdk;

public class NvsTimelineVideoFx {
    private final String name;
    private long inPoint;
    private long outPoint;

    NvsTimelineVideoFx(String name, long inPoint, long outPoint) {
        this.name = name;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public String getBuiltinTimelineVideoFxName() {
        return name;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long changeInPoint(long newInPoint) {
        if (newInPoint >= 0 && newInPoint < outPoint) {
            inPoint = newInPoint;
        }
        return inPoint;
    }

    public long changeOutPoint(long newOutPoint) {
        if (newOutPoint > inPoint) {
            outPoint = newOutPoint;
        }
        return outPoint;
    }
}
