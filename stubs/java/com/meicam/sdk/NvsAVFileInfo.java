// Stand-in for the Meishe SDK: what a media file holds (duration in microseconds, video size and rotation), read with MediaMetadataRetriever, else from the MP4 header this stand-in writes (NvsMp4); an image's size with BitmapFactory.
package com.meicam.sdk;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

public class NvsAVFileInfo {
    private final long duration;
    private final NvsSize dimension;
    private final int rotation;

    NvsAVFileInfo(long durationUs, int width, int height, int rotationDegrees) {
        this.duration = durationUs;
        this.dimension = new NvsSize(width, height);
        this.rotation = rotationDegrees;
    }

    /** Reads the file; null when it cannot be read. */
    static NvsAVFileInfo read(String path) {
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        NvsAVFileInfo empty = null;
        try {
            r.setDataSource(path);
            long ms = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int w = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rot = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (ms > 0) {
                return new NvsAVFileInfo(ms * 1000, w, h, rot);
            }
            empty = new NvsAVFileInfo(0, w, h, rot);
        } catch (RuntimeException e) {
            // not a media file the retriever reads
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
                // released already
            }
        }
        long[] header = NvsMp4.read(path);
        if (header != null) {
            return new NvsAVFileInfo(header[0], (int) header[1], (int) header[2], 0);
        }
        BitmapFactory.Options image = new BitmapFactory.Options();
        image.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, image);
        return image.outWidth > 0 ? new NvsAVFileInfo(0, image.outWidth, image.outHeight, 0) : empty;
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Duration in microseconds. */
    public long getDuration() {
        return duration;
    }

    public NvsSize getVideoStreamDimension(int videoStreamIndex) {
        return dimension;
    }

    /** Rotation as a quarter-turn count (0..3). */
    public int getVideoStreamRotation(int videoStreamIndex) {
        return (rotation / 90) % 4;
    }
}
