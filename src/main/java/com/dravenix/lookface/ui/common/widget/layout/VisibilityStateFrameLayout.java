/*
 * Frame layout that logs its window visibility, attach and detach events and forwards each one to
 * a single optional listener. Each override calls super first, then logs, then notifies the
 * listener. When no listener is set, only the log line is written.
 */
package com.dravenix.lookface.ui.common.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class VisibilityStateFrameLayout extends FrameLayout {
    private final String tag = "StateLayout";
    /**
     * Single slot: setting a new listener replaces the previous one, and setting null stops
     * forwarding.
     */
    private VisibilityListener listener;

    public VisibilityStateFrameLayout(Context context) {
        super(context);
    }

    public VisibilityStateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityStateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VisibilityStateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnVisibilityListener(VisibilityListener visibilityListener){
        this.listener = visibilityListener;
    }

    public VisibilityListener getOnVisibilityListener(){
        return listener;
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.d(tag, "onWindowVisibilityChanged = " + visibilityToString(visibility));
        if (null != listener)
            listener.onWindowVisibilityChanged(visibility);
    }

    /**
     * Maps the three View visibility constants to their names for the log. Any other value is
     * logged as its decimal number, so 5 becomes "5".
     */
    private String visibilityToString(int visibility) {
        String state = String.valueOf(visibility);
        switch (visibility) {
            case View.VISIBLE:
                state = "VISIBLE";
                break;
            case View.INVISIBLE:
                state = "INVISIBLE";
                break;
            case View.GONE:
                state = "GONE";
                break;
        }
        return state;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(tag, "onAttachedToWindow");
        if (null != listener)
            listener.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is told only after the framework's own detach handling has run.
        super.onDetachedFromWindow();
        Log.d(tag, "onDetachedFromWindow");
        if (null != listener)
            listener.onDetached();
    }
}
