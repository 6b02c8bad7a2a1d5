/*
 * Draws a centred pulse of circles that grow and fade behind the layout's other children. The
 * constructor builds four identical ring views and one AnimatorSet. For each ring, the set scales
 * it from 1x to 4x while fading it from opaque to clear, and the rings' starts are staggered
 * evenly over one cycle. startRippleAnimation and stopRippleAnimation switch the rings' visibility
 * and the set together. The rippling flag makes a repeated call to either one do nothing.
 */
package com.dravenix.game.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that grow from the centre and fade, shown while a match is searched for.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLE_COUNT = 4;
    private static final int DURATION = 3000;
    private static final float SCALE = 4f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> rings = new ArrayList<>();
    private AnimatorSet animatorSet;
    private boolean rippling;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#66FFD24D"));
        float density = context.getResources().getDisplayMetrics().density;
        // The ring size is 64 dp converted to pixels. At density 2.0 this is 128 px, so at scale 4
        // a ring grows to 512 px across.
        int size = (int) (64 * density);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            View ring = new RingView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT, TRUE);
            ring.setVisibility(INVISIBLE);
            // Index 0 puts each ring before every child already present, so children added after
            // construction, such as inflated ones, draw on top of the rings.
            addView(ring, 0, params);
            rings.add(ring);
            // Spreads the starts evenly over one cycle: with 4 rings and 3000 ms, the delays are
            // 0, 750, 1500 and 2250 ms. The delay applies only before the first run, and RESTART
            // repeats keep the rings that far apart afterwards.
            long delay = (long) i * DURATION / RIPPLE_COUNT;
            animators.add(repeating(ObjectAnimator.ofFloat(ring, "scaleX", 1f, SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ring, "scaleY", 1f, SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ring, "alpha", 1f, 0f), delay));
        }
        // One set holds all twelve animators, three per ring, so a single start or end call drives
        // every ring at once.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    public void startRippleAnimation() {
        if (!rippling) {
            for (View ring : rings) {
                ring.setVisibility(VISIBLE);
            }
            animatorSet.start();
            rippling = true;
        }
    }

    public void stopRippleAnimation() {
        if (rippling) {
            // Ending the set stops every infinitely repeating animator. The rings are hidden right
            // after, so whatever scale and alpha they are left at is not seen.
            animatorSet.end();
            for (View ring : rings) {
                ring.setVisibility(INVISIBLE);
            }
            rippling = false;
        }
    }

    public boolean isRippling() {
        return rippling;
    }

    private class RingView extends View {
        RingView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Each ring view is square, so this circle is centred in the view and fills it. The
            // paint is shared by all rings.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }
}
