/*
 * Holds one drawn state of a flying bitmap: its top-left position, size multiplier and 0–255
 * alpha.
 */
package com.dravenix.live.ui.widget;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class FlyFrame {
    public int alpha;
    public Bitmap bitmap;
    public PointF pointF;
    public float scale;

    @Override
    public String toString() {
        // Throws if pointF is null.
        return "{" +
                "alpha=" + alpha +
                ", scale=" + scale +
                ", pointF=" + pointF.toString() +
                '}';
    }
}
