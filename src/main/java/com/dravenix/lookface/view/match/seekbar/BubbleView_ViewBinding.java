/*
 * Connects BubbleView's mProgress field to the TextView with ID view_progress_sk under source, and
 * clears it on unbind.
 */
package com.dravenix.lookface.view.match.seekbar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class BubbleView_ViewBinding implements Unbinder {
    private BubbleView target;

    public BubbleView_ViewBinding(BubbleView target, View source) {
        this.target = target;

        target.mProgress = Utils.findRequiredViewAsType(source, R.id.view_progress_sk, "field 'mProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        BubbleView target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgress = null;
    }
}
