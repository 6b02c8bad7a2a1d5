/*
 * Gift icon that swaps between two drawables and, while a gift is pending, wobbles with an endless
 * rotation. setHasGift drives the icon and starts or ends the animator; the attach, detach and
 * window-focus callbacks stop it while the view is detached or unfocused and restart it when
 * hasGift is still set. Each constructor builds the one animator that all of these share.
 */
package com.dravenix.lookface.ui.home.old;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.q;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;

public class GiftImageView extends q {

    /**
     * Starts false, so a first setHasGift(false) returns early and leaves the current drawable
     * untouched.
     */
    private boolean hasGift;

    private ObjectAnimator rotateAnimator;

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

    private void initAnimator() {
        // The pivot sits at the centre of a 24dp square, e.g. 72px at density 3 gives pivot (36,
        // 36), so the rotation swings around the icon's middle.
        int size = MScreenUtils.dp2px(getContext(), 24);

        setPivotX(size / 2);
        setPivotY(size / 2);

        // One cycle rocks 18 degrees one way, back, 18 degrees the other way and back, over 620
        // ms, repeated forever.
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", new float[]{0.f, 18.f, 0.f, -18.f, 0.f});
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(620);
    }

    public void setHasGift(boolean hasGift) {
        // Repeating the current value does nothing, so a running animation is not restarted
        // mid-cycle.
        if (this.hasGift == hasGift) return;
        this.hasGift = hasGift;
        if (this.hasGift) {
            setImageResource(R.drawable.icon_square_has_gift);
            rotateAnimator.start();
        } else {
            // Ending the animator and then forcing rotation to 0 leaves the plain icon upright.
            rotateAnimator.end();
            setRotation(0.f);
            setImageResource(R.drawable.icon_square_gift);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both isRunning and isStarted are checked so an animator that is already started is not
        // started a second time.
        if (hasGift && !rotateAnimator.isRunning() && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator.isRunning() || rotateAnimator.isStarted()) {
            rotateAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (hasGift && !rotateAnimator.isRunning() && !rotateAnimator.isStarted()) {
                rotateAnimator.start();
            }
        } else {
            // Losing focus stops the wobble only while a gift is pending; regaining focus above
            // restarts it.
            if (hasGift && (rotateAnimator.isRunning() || rotateAnimator.isStarted())) {
                rotateAnimator.end();
            }
        }
    }

}
