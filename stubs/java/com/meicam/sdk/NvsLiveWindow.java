// Stand-in for the Meishe SDK: the view the engine draws its preview in; this stand-in shows the frame of the timeline at the current position (or stays black).
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {
    public static final int FILLMODE_PRESERVEASPECTCROP = 0;
    public static final int FILLMODE_PRESERVEASPECTFIT = 1;
    public static final int FILLMODE_STRETCH = 2;

    private int fillMode = FILLMODE_PRESERVEASPECTCROP;
    private Bitmap frame;

    public NvsLiveWindow(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
        invalidate();
    }

    public int getFillMode() {
        return fillMode;
    }

    void showFrame(Bitmap bitmap) {
        frame = bitmap;
        postInvalidate();
    }

    /** What the window shows now, as a bitmap of its size. */
    public Bitmap takeScreenshot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap shot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(shot));
        return shot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float sx = getWidth() / (float) frame.getWidth();
        float sy = getHeight() / (float) frame.getHeight();
        float s = fillMode == FILLMODE_PRESERVEASPECTFIT ? Math.min(sx, sy) : Math.max(sx, sy);
        int w = fillMode == FILLMODE_STRETCH ? getWidth() : (int) (frame.getWidth() * s);
        int h = fillMode == FILLMODE_STRETCH ? getHeight() : (int) (frame.getHeight() * s);
        int l = (getWidth() - w) / 2;
        int t = (getHeight() - h) / 2;
        canvas.drawBitmap(frame, null, new Rect(l, t, l + w, t + h), null);
    }
}
