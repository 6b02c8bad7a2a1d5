// Stand-in for the Meishe SDK: a strip of thumbnails of a media file from a start time over a duration (microseconds), read with MediaMetadataRetriever.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class NvsThumbnailSequenceView extends View {
    private String mediaFilePath;
    private long startTime;
    private long duration = 4000000;
    private Bitmap[] frames;
    private int loadedFor = -1;

    public NvsThumbnailSequenceView(Context context) {
        super(context);
    }

    public NvsThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
        reload();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        reload();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        reload();
    }

    private void reload() {
        frames = null;
        loadedFor = -1;
        invalidate();
    }

    private void load(final int count) {
        loadedFor = count;
        final String path = mediaFilePath;
        final long start = startTime;
        final long span = duration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap[] out = new Bitmap[count];
                for (int i = 0; i < count; i++) {
                    out[i] = NvsVideoFrameRetriever.frameAt(path, start + span * i / count);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedFor == count && path != null && path.equals(mediaFilePath)) {
                            frames = out;
                            invalidate();
                        }
                    }
                });
            }
        }, "NvsThumbnails").start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        if (mediaFilePath == null || h <= 0 || getWidth() <= 0) {
            return;
        }
        int count = Math.max(1, (getWidth() + h - 1) / h);
        if (frames == null) {
            if (loadedFor != count) {
                load(count);
            }
            return;
        }
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != null) {
                canvas.drawBitmap(frames[i], null, new Rect(i * h, 0, (i + 1) * h, h), null);
            }
        }
    }
}
