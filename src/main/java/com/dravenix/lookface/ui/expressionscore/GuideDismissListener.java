/*
 * Confirm listener for the toggle guide. It keeps the root layout and the guide view created by
 * showToggleGuide. onConfirm passes both to ExpressionGuides.dismissToggleGuide, which removes the
 * overlay and records that the guide has been shown, so later calls skip it.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.widget.RelativeLayout;

import com.dravenix.lookface.ui.expressionscore.view.ExpressionScoreGuideView;

final class GuideDismissListener implements ExpressionScoreGuideView.OnGuideListener {
    private final RelativeLayout layout;
    private final ExpressionScoreGuideView guide;

    private GuideDismissListener(RelativeLayout layout, ExpressionScoreGuideView guide) {
        this.layout = layout;
        this.guide = guide;
    }

    public static ExpressionScoreGuideView.OnGuideListener create(RelativeLayout layout, ExpressionScoreGuideView guide) {
        return new GuideDismissListener(layout, guide);
    }

    @Override
    public void onConfirm() {
        ExpressionGuides.dismissToggleGuide(layout, guide);
    }
}
