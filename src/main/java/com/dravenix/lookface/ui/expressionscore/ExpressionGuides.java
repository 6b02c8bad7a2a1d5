/*
 * Shows two one-time onboarding overlays over a RelativeLayout root, each gated by its own flag in
 * GuidePreferences. A show method returns early if its flag is set. Otherwise it builds the guide
 * view, posts a runnable to the target view so that measuring happens after layout, and attaches a
 * listener. Positioning computes the highlight rectangles and adds the guide at full size. The
 * shown flag is written in the dismiss methods, not when a guide appears.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.content.Context;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kk.taurus.playerbase.utils.PUtils;
import com.dravenix.lookface.ui.expressionscore.view.ExpressionScoreGuideView;
import com.dravenix.lookface.ui.expressionscore.view.ScoreGuideView;
import com.dravenix.lookface.ui.expressionscore.view.VerticalSeek;

public class ExpressionGuides {

    /**
     * The guide is positioned in a post to the button because getLocationOnScreen and getWidth
     * give zeros until the button has been laid out.
     */
    public static void showToggleGuide(Context context, RelativeLayout rootView, ImageView button,
                                       ImageView faceState) {
        if (GuidePreferences.hasShownToggleGuide()) {
            return;
        }

        final ExpressionScoreGuideView guideView = new ExpressionScoreGuideView(context);
        button.post(ToggleGuideRunnable.create(button, guideView, faceState, rootView));
        // The post only queues positioning. This listener is what later removes the guide and
        // records that it was shown.
        guideView.setOnGuideListener(GuideDismissListener.create(rootView, guideView));
    }

    static void positionToggleGuide(ImageView button, ExpressionScoreGuideView guideView,
                                    ImageView faceState, RelativeLayout rootView) {
        // One two-element array receives screen x and y, and it is reused below for the face state
        // view.
        int[] location = new int[2];
        button.getLocationOnScreen(location);

        int width = button.getWidth();
        int height = button.getHeight();
        // Centre of the button on screen. The highlight extends 20 px past each edge. For a 100x60
        // button at (40, 500), the centre is (90, 530) and the rect is (20, 480)-(160, 580). Odd
        // sizes lose a pixel to integer division.
        int cx = location[0] + width / 2;
        int cy = location[1] + height / 2;
        int paddingVertical = 20;
        int paddingHorizontal = 20;
        RectF toggleRect = new RectF();
        toggleRect.set(cx - (width / 2 + paddingHorizontal), cy - (height / 2 + paddingVertical),
                cx + (width / 2 + paddingHorizontal), cy + (height / 2 + paddingVertical));
        guideView.setSwitchRect(toggleRect);

        faceState.getLocationOnScreen(location);
        width = faceState.getWidth();
        height = faceState.getHeight();
        // The face highlight is a square with sides twice the view's larger side, centred on the
        // view. A 48x40 view at (300, 100) gives centre (324, 120), size 96 and rect (276,
        // 72)-(372, 168).
        int size = Math.max(width, height) * 2;
        cx = location[0] + width / 2;
        cy = location[1] + height / 2;
        RectF faceRect = new RectF();
        faceRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        guideView.setFaceStateRect(faceRect);

        // The guide is added with MATCH_PARENT in both directions so it covers the whole root and
        // can draw both highlights over it.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(guideView, params);
    }

    /**
     * Removes the overlay and sets the flag together. After this, showToggleGuide returns early on
     * every later call.
     */
    static void dismissToggleGuide(RelativeLayout rootView, ExpressionScoreGuideView guideView) {
        rootView.removeView(guideView);
        GuidePreferences.markToggleGuideShown();
    }

    /**
     * Sizes are converted from dp with PUtils.dip2px. top is the 60dp value minus the nub height,
     * and begin is half the nub width. If dip2px returns 30 and 24 for the nub and 120 for 60dp,
     * then top is 96 and begin is 15.
     */
    public static void showSeekGuide(Context context, RelativeLayout rootView, VerticalSeek bar) {
        if (GuidePreferences.hasShownSeekGuide()) {
            return;
        }

        int nubWidth = PUtils.dip2px(context, 15.0F);
        int nubHeight = PUtils.dip2px(context, 12.0F);
        int top = PUtils.dip2px(context, 60.0F) - nubHeight;
        int visibleNub = PUtils.dip2px(context, 40.0F);
        int begin = nubWidth / 2;
        final ScoreGuideView guideView = new ScoreGuideView(context);
        // The values are computed now but the runnable is posted to the bar, so the bar's height
        // can be read after layout.
        bar.post(SeekLayoutRunnable.create(bar, top, begin, nubWidth, visibleNub, guideView, rootView));
        guideView.setOnGuideListener(LayoutDoneRunnable.create(rootView, guideView));
    }

    /**
     * These parameters match the values given to SeekLayoutRunnable.create. The rect runs from
     * begin to begin + nubWidth + visibleNub, and from top down by the bar's height. With begin
     * 15, nubWidth 30, visibleNub 80, top 96 and a 400 px bar, it is (15, 96)-(125, 496).
     */
    static void positionSeekGuide(VerticalSeek bar, int top, int begin, int nubWidth,
                                  int visibleNub, ScoreGuideView guideView, RelativeLayout rootView) {
        int bottom = top + bar.getHeight();
        guideView.setBarRect(new RectF(begin, top, begin + nubWidth + visibleNub, bottom));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(guideView, params);
    }

    /**
     * Does the same as dismissToggleGuide, but sets the seek guide's own flag, so showSeekGuide
     * returns early from then on.
     */
    static void dismissSeekGuide(RelativeLayout rootView, ScoreGuideView guideView) {
        rootView.removeView(guideView);
        GuidePreferences.markSeekGuideShown();
    }
}
