/*
 * Computes a random cubic Bezier flight path for one bitmap and acts as the TypeEvaluator that a
 * ValueAnimator uses to turn each fraction into a FlyFrame. The constructor fixes two random
 * control points once. startState and endState supply the fixed ends, and bezierPoint blends all
 * four points for each fraction, taking scale and alpha from the fraction alone.
 */
package com.dravenix.live.ui.widget;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.Random;

public class BezierFlyEvaluator extends FlyEvaluator {

    private PointF endPoint;
    private PointF startPoint;

    public BezierFlyEvaluator(int width, int height, Bitmap bitmap) {
        super(width, height, bitmap);
        // This is the height left above the bitmap. For example, a height of 800 and a bitmap
        // height of 100 give 700, so the first control point gets a y of 350..700 and the second
        // 0..350.
        int halfCeiling = (height() - bitmap().getHeight());
        startPoint = randomPoint(halfCeiling / 2, halfCeiling);
        endPoint = randomPoint(0, halfCeiling / 2);
    }

    private PointF randomPoint(int minHeight, int maxHeight) {
        PointF pointF = new PointF();
        // This keeps the bitmap's whole width inside the view; nextInt throws unless the view is
        // wider than the bitmap.
        pointF.x = new Random().nextInt(width() - bitmap().getWidth());
        pointF.y = randomInRange(minHeight, maxHeight);
        return pointF;
    }

    private int randomInRange(int min, int max) {
        Random rand = new Random();
        // The result lies in min..max inclusive and needs max above zero.
        return rand.nextInt(max) % (max - min + 1) + min;
    }

    // cubic Bezier curve through the two random control points
    public FlyFrame bezierPoint(float t, FlyFrame startValue, FlyFrame endValue) {
        FlyFrame frame = new FlyFrame();
        PointF point = new PointF();

        float analogPosition = (1 - t);

        point.x = analogPosition * analogPosition * analogPosition
                * startValue.pointF.x + 3 * analogPosition * analogPosition * t
                * startPoint.x + 3 * analogPosition * t * t * endPoint.x + t
                * t * t * endValue.pointF.x;
        point.y = analogPosition * analogPosition * analogPosition
                * startValue.pointF.y + 3 * analogPosition * analogPosition * t
                * startPoint.y + 3 * analogPosition * t * t * endPoint.y + t
                * t * t * endValue.pointF.y;

        frame.pointF = point;
        // Grows fast, then settles: t of 0.2 gives about 0.89.
        frame.scale = Math.abs((float) (1 - Math.pow(1 - t, 10)));
        // Fades linearly: t of 0.5 gives 127.
        frame.alpha = (int) (255 * analogPosition);
        frame.bitmap = bitmap();
        return frame;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return bezierPoint(fraction, (FlyFrame) startValue, (FlyFrame) endValue);
    }

    @Override
    public FlyFrame startState() {
        // bezierPoint reads only pointF from this frame and from endState; their alpha and scale
        // are replaced by values computed from t.
        FlyFrame startState = new FlyFrame();
        startState.bitmap = bitmap();
        startState.alpha = 255;
        startState.scale = 0.1f;
        startState.pointF = new PointF(width() / 2, height() - bitmap().getHeight() / 2);
        return startState;
    }

    @Override
    public FlyFrame endState() {
        FlyFrame endState = new FlyFrame();
        endState.bitmap = bitmap();
        endState.alpha = 0;
        endState.scale = 1;
        endState.pointF = new PointF(new Random().nextInt(width()), 0);
        return endState;
    }
}
