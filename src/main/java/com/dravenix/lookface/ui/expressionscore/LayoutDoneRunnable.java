/*
 * Adapts a guide view's confirm callback into a dismissal: it keeps the layout and ScoreGuideView
 * given at creation, and when onConfirm fires it passes both to ExpressionGuides.dismissSeekGuide.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.widget.RelativeLayout;

import com.dravenix.lookface.ui.expressionscore.view.ScoreGuideView;

final class LayoutDoneRunnable implements ScoreGuideView.GuideListener {
    private final RelativeLayout layout;
    private final ScoreGuideView listener;

    private LayoutDoneRunnable(RelativeLayout layout, ScoreGuideView listener) {
        this.layout = layout;
        this.listener = listener;
    }

    public static ScoreGuideView.GuideListener create(RelativeLayout layout, ScoreGuideView listener) {
        return new LayoutDoneRunnable(layout, listener);
    }

    @Override
    public void onConfirm() {
        ExpressionGuides.dismissSeekGuide(layout, listener);
    }
}
