/*
 * Holds every argument needed to position the seek guide: the VerticalSeek, a start and an end
 * point in x and y, the guide view and its RelativeLayout. ExpressionGuides.positionSeekGuide can
 * then be called later, when the runnable runs.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.widget.RelativeLayout;

import com.dravenix.lookface.ui.expressionscore.view.ScoreGuideView;
import com.dravenix.lookface.ui.expressionscore.view.VerticalSeek;

final class SeekLayoutRunnable implements Runnable {
    private final VerticalSeek seek;
    /**
     * The start and end coordinates are passed through exactly as given; this class neither checks
     * nor converts them.
     */
    private final int startX;
    private final int startY;
    private final int endX;
    private final int endY;
    private final ScoreGuideView listener;
    private final RelativeLayout layout;

    private SeekLayoutRunnable(VerticalSeek seek, int startX, int startY
            , int endX, int endY, ScoreGuideView listener, RelativeLayout layout) {
        this.seek = seek;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.listener = listener;
        this.layout = layout;
    }

    public static Runnable create(VerticalSeek seek, int startX, int startY, int endX
            , int endY, ScoreGuideView listener, RelativeLayout layout) {
        return new SeekLayoutRunnable(seek, startX, startY, endX, endY, listener, layout);
    }

    @Override
    public void run() {
        ExpressionGuides.positionSeekGuide(seek, startX, startY, endX, endY, listener, layout);
    }
}
