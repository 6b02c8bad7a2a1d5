/*
 * A seek bar that only displays progress: onTouchEvent always returns false without calling the
 * parent, so taps and drags never move the thumb and only code sets the value.
 */
package com.dravenix.game.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动的进度条
 */

public class NoDragSeekBar extends AppCompatSeekBar {

    public NoDragSeekBar(Context context) {
        super(context);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;

    }

}
