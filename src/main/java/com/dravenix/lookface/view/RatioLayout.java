/*
 * A ViewGroup that, when given a positive width:height ratio, derives one side from the other
 * whenever that side is fixed exactly, and stacks every child to fill the whole area. Ratio
 * attributes are read once at construction.
 */
package com.dravenix.lookface.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dravenix.lookface.R;

public class RatioLayout extends ViewGroup {
    private float ratioWidth = 0.0f;
    private float ratioHeight = 0.0f;

    public RatioLayout(Context context) {
        super(context);
        this.readAttributes(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        // Missing attributes, including the null attrs from the one-argument constructor, read as
        // 0, which turns ratio sizing off.
        this.ratioWidth = arr.getFloat(R.styleable.RatioLayout_ratio_width, 0.0f);
        this.ratioHeight = arr.getFloat(R.styleable.RatioLayout_ratio_height, 0.0f);
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If either ratio part is not positive, the default ViewGroup measuring is used instead.
        if (ratioWidth <= 0.0f || ratioHeight <= 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        final int wMode = MeasureSpec.getMode(widthMeasureSpec);
        final int wSize = MeasureSpec.getSize(widthMeasureSpec);
        final int hMode = MeasureSpec.getMode(heightMeasureSpec);
        final int hSize = MeasureSpec.getSize(heightMeasureSpec);
        final float ratio = ratioWidth / ratioHeight;


        if (wMode == MeasureSpec.EXACTLY) {//Sets the height based on the width according to the ratio.
            // Example: ratio 16:9 with an exact width of 1600 gives a height of 1600 / (16 / 9) =
            // 900. The int cast truncates.
            int height = (int) (wSize / ratio);
            int hSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            this.measureChildren(widthMeasureSpec, hSpec);
            this.setMeasuredDimension(wSize, height);
        } else if (hMode == MeasureSpec.EXACTLY) {//Sets the width based on the height according to the ratio.
            // Children are first measured with the incoming width spec, then measured again below
            // with the exact derived width, which replaces the first result.
            this.measureChildren(widthMeasureSpec, heightMeasureSpec);

            // Example: ratio 4:3 with an exact height of 300 gives a width of 400.
            int width = (int) (hSize * ratio);
            int wSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            this.measureChildren(wSpec, heightMeasureSpec);

            this.setMeasuredDimension(width, hSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int mCount = getChildCount();
        if (mCount < 0) return;
        for (int i = 0; i < mCount; i++) {
            View child = getChildAt(i);
            // Every child is placed at 0,0 and given the layout's full measured size, so children
            // overlap.
            child.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
