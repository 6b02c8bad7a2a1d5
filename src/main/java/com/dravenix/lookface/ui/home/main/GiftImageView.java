/*
 * Image view that switches between a plain icon and a gift icon and, while it has a gift, rocks
 * back and forth with an endless rotation. Every constructor builds the animator. setHasGift
 * changes the icon and the animation only when the state actually changes. Losing window focus
 * stops the rocking and regaining focus restarts it, in both cases only while a gift is set.
 */
package com.dravenix.lookface.ui.home.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;

public class GiftImageView extends AppCompatImageView {

    private ObjectAnimator rotateAnimator;
    private boolean hasGift;

    public GiftImageView(Context context) {
        super(context);
        initAnimator();
    }

    public GiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public GiftImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    //0 18 0 -18 0
    private void initAnimator () {
        // The pivot is half of 24dp, so the icon turns about its middle. Rotation goes 0, 18, 0,
        // -18, 0 degrees linearly over 620 ms, about 155 ms per segment, and restarts without end.
        int width = MScreenUtils.dp2px(getContext(), 24);
        setPivotX(width / 2);
        setPivotY(width / 2);
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", new float[]{0f, 18f, 0f, -18f, 0f});
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(620);
    }

    public void setHasGift (boolean hasGift) {
        // Repeated calls with the same value do nothing, so a refresh does not restart the
        // animation.
        if (this.hasGift != hasGift) {
            this.hasGift = hasGift;
            if (hasGift) {
                setImageResource(R.drawable.icon_square_has_gift);
                rotateAnimator.start();
            } else {
                rotateAnimator.end();
                // Resetting the rotation makes the plain icon draw upright.
                setRotation(0);
                setImageResource(R.drawable.icon_square_gift);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (hasGift) {
                if (!rotateAnimator.isRunning() && !rotateAnimator.isStarted()) {
                    rotateAnimator.start();
                }
            }
        } else {
            if (hasGift) {
                if (rotateAnimator.isRunning() || rotateAnimator.isStarted()) {
                    rotateAnimator.end();
                }
            }
        }
    }
}
