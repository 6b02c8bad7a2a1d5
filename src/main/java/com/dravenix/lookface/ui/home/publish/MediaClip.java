/*
 * Holds one media segment: a file path, a start and end time, and a validity flag. The path and
 * the flag are fixed at construction. The start and end times have setters, so the bounds of the
 * segment can be adjusted later.
 */
package com.dravenix.lookface.ui.home.publish;

public class MediaClip {
    private String path;
    private long startTime;
    private long endTime;
    private boolean valid;

    public MediaClip(boolean valid, String path, long startTime, long endTime) {
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public String getPath() {
        return path;
    }


    public long getStartTime() {
        return startTime;
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
