/*
 * A ScrollView that passes every scroll offset change to at most one listener, together with
 * itself and the new and old x and y values.
 */
package com.dravenix.lookface.ui.personal.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FlushScrollView extends ScrollView {

    public FlushScrollView(Context context) {
        super(context);
    }

    public FlushScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting a new listener replaces the old one; setting null stops the callbacks.
     */
    private ScrollViewListener scrollViewListener = null;

    public interface ScrollViewListener {
        void onScroll(FlushScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, scrolling still works and nothing is forwarded.
        if (scrollViewListener != null)
            scrollViewListener.onScroll(this, x, y, oldx, oldy);

    }
}
