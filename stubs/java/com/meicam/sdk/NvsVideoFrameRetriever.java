// Stand-in for the Meishe SDK: reads one frame of a video file with MediaMetadataRetriever.
package com.meicam.sdk;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class NvsVideoFrameRetriever {
    private final String videoFilePath;

    NvsVideoFrameRetriever(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    /** The frame nearest to timestamp (microseconds); null when none can be read. */
    public Bitmap getFrameAtTime(long timestamp, int videoFrameHeightGrade) {
        return frameAt(videoFilePath, timestamp);
    }

    static Bitmap frameAt(String path, long timestampUs) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            return r.getFrameAtTime(Math.max(0, timestampUs), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
                // released already
            }
        }
    }
}
