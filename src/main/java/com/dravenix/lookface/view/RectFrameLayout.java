/*
 * A FrameLayout whose height spec is replaced by an exact spec of the width spec's size.
 */
package com.dravenix.lookface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RectFrameLayout extends FrameLayout {

    public RectFrameLayout(Context context) {
        super(context);
    }

    public RectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height is forced to the width, making the layout square
        int squareSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        // The width spec passes through unchanged, so with a non-exact width the frame can end up
        // narrower than the height it was given.
        super.onMeasure(widthMeasureSpec, squareSpec);
    }
}
