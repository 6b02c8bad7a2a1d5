/*
 * Deferred positioning step for the toggle guide. showToggleGuide posts it to the toggle button.
 * run passes the button, guide view, face state view and root layout to
 * ExpressionGuides.positionToggleGuide, so that screen positions and sizes are read after layout,
 * when the highlight rectangles are computed and the guide is added.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravenix.lookface.ui.expressionscore.view.ExpressionScoreGuideView;

final class ToggleGuideRunnable implements Runnable {
    private final ImageView toggleButton;
    private final ExpressionScoreGuideView guide;
    private final ImageView faceStateView;
    private final RelativeLayout layout;

    private ToggleGuideRunnable(ImageView toggleButton, ExpressionScoreGuideView guide, ImageView faceStateView, RelativeLayout layout) {
        this.toggleButton = toggleButton;
        this.guide = guide;
        this.faceStateView = faceStateView;
        this.layout = layout;
    }

    public static Runnable create(ImageView toggleButton, ExpressionScoreGuideView guide, ImageView faceStateView, RelativeLayout layout) {
        return new ToggleGuideRunnable(toggleButton, guide, faceStateView, layout);
    }

    @Override
    public void run() {
        ExpressionGuides.positionToggleGuide(toggleButton, guide, faceStateView, layout);
    }
}
