package com.dravenix.lookface.ui.film.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * TextView that shows an animated percentage over an AnimatedVectorDrawable background, counting
 * its text up in step with the drawable.
 */
public class PercentTextView extends AppCompatTextView {

    public PercentTextView(Context context) {
        super(context);
    }

    /**
     * percent is a fraction: 0.42 ends as "42" in big type followed by a small "%".
     */
    public void setTextPercent(float percent) {
        setPercent(percent);
    }

    private void setPercent(float percent) {
        Drawable d = getBackground();
        // Any other background leaves both the drawable and the text unchanged.
        if (d instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) d;
            animatePercent(drawable, percent, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    String text = "<big>" + formatPercent(value) + "</big><small>%</small>";
                    setText(Html.fromHtml(text));
                }
            });
            // Started after its inner animator is retargeted, so the drawable runs from 0 to
            // percent.
            drawable.start();
        }
    }

    /**
     * 通过反射修改AnimatedVectorDrawable内部动画的进度值
     * @param percent 要设置的进度值
     * @param updateListener ValueAnimator监听器
     */
    private void animatePercent(AnimatedVectorDrawable drawable, float percent,
                                ValueAnimator.AnimatorUpdateListener updateListener) {
        try {
            // mAnimatedVectorState
            Field animateVectorStateField = Class.forName("android.graphics.drawable.AnimatedVectorDrawable").getDeclaredField("mAnimatedVectorState");
            animateVectorStateField.setAccessible(true);

            Object animatedVectorState = animateVectorStateField.get(drawable);
            // mAnimators
            Field mAnimatorsField = Class.forName(animateVectorStateField.getType().getName()).getDeclaredField("mAnimators");
            mAnimatorsField.setAccessible(true);

            Object mAnimators = mAnimatorsField.get(animatedVectorState);

            // If no ObjectAnimator is found, duration stays 0 and the text jumps straight to the
            // final value.
            if (mAnimators instanceof ArrayList) {
                ArrayList<AnimatorSet> animatorSets = (ArrayList<AnimatorSet>) mAnimators;
                long duration = 0;
                if (animatorSets.size() > 0) {
                    ArrayList<Animator> childAnimators = animatorSets.get(0).getChildAnimations();
                    if (childAnimators.size() > 0) {
                        Animator animator = childAnimators.get(0);
                        if (animator instanceof ObjectAnimator) {
                            // 动画实例
                            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                            // Only the first child of the first AnimatorSet is retargeted; any
                            // others keep their own values.
                            objectAnimator.setFloatValues(0.0f, percent);
                            duration = objectAnimator.getDuration();
                        }
                    }
                }
                // 新建一个相同时长的动画，用于更新文字
                ObjectAnimator newAnimator = new ObjectAnimator();
                newAnimator.setDuration(duration);
                newAnimator.setFloatValues(0.0f, percent);
                newAnimator.addUpdateListener(updateListener);
                newAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The drawable could not be retargeted; still show the final value in the text.
            ValueAnimator textAnimator = ValueAnimator.ofFloat(0.0f, percent);
            textAnimator.setDuration(0);
            textAnimator.addUpdateListener(updateListener);
            textAnimator.start();
        }
    }

    private String formatPercent(float value) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(0);
        // Formats without a percent sign so the markup can size it separately; 0.426 returns
        // "43".
        return format.format((double) value * 100);
    }
}
