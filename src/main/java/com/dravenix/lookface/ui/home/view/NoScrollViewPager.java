/*
 * Gates both touch paths of a ViewPager on one boolean that starts true, so by default the pager
 * swipes like a plain ViewPager.
 */
package com.dravenix.lookface.ui.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swipe can be turned off with setScroll(false); pages then change only through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean scroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scroll false, this returns false before super is reached, so the pager neither
        // consumes nor drags on the touch.
        return scroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with scroll false super is never asked and the touches go on
        // to the child views.
        return scroll && super.onInterceptTouchEvent(ev);
    }
}
