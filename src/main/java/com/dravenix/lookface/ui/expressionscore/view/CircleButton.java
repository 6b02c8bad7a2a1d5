/*
 * Draws a ring-shaped button that tells a HandListener whether the user tapped, began a long
 * press, or finished a hold. A press posts a delayed runnable. If that runnable runs before
 * release, holding starts, onLongPress is sent, and a message on the main-looper handler starts a
 * 15.6 s animation that sweeps the ring to 360° while tick messages count whole seconds. A
 * release, or the animation's natural end, calls finishHolding, which chooses onComplete or
 * onTimeout from that count and resets. setProgress switches to a static progress ring instead.
 */
package com.dravenix.lookface.ui.expressionscore.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircleButton extends View {

    private int sweepAngle;//统计画扇形的角度
    private int width;
    private int height;
    private Paint paint;
    private int circleColor;
    private int backgroundColor;

    final int defaultWidth = 12;
    final int startMessage = 1;
    final int tickMessage = 2;
    final long longPressDelay = 500;
    final int animationDuration = 15600;

    /**
     * Only the progress-mode arc divides by this; the hold animation always runs for
     * animationDuration.
     */
    private int maxDuration = animationDuration;
    private int circleWidth = defaultWidth;

    private boolean holding;//是否正在按住
    /**
     * Set by a release at or after longPressDelay, so a long-press runnable that has not yet run
     * will not start holding.
     */
    private boolean released;
    private long pressStartTime;
    private HandListener handListener;
    /**
     * Whole seconds since the sweep animation started, raised by tick messages; finishHolding
     * compares it with 3.
     */
    private int elapsedSeconds;
    private ValueAnimator animator;
    private int progress;//进度
    /**
     * True after setProgress; it switches onDraw to the progress arc and makes onTouchEvent pass
     * non-holding touches to super.
     */
    private boolean hasProgress;

    public void setOnHandListener(HandListener handListener) {
        this.handListener = handListener;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case startMessage:
                    beginSweep();
                    break;
                case tickMessage:
                    elapsedSeconds++;
                    // Reschedules itself, so ticks go on once a second until removeTickMessage
                    // clears them.
                    handler.sendEmptyMessageDelayed(tickMessage, 1000);
                    break;
            }
        }
    };

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        backgroundColor = Color.parseColor("#88ffffff");
        circleColor = Color.YELLOW;
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStrokeWidth(circleWidth);
        paint.setStyle(Paint.Style.STROKE);//描边
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        invalidate();
    }

    public void setMaxCircleDuration(int duration) {
        this.maxDuration = duration;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.hasProgress = true;
        invalidate();
    }

    public void setCircleWidth(int width) {
        this.circleWidth = width;
        paint.setStrokeWidth(circleWidth);
        invalidate();
    }

    private boolean enabled = true;

    public void setEnable(boolean b) {
        this.enabled = b;
    }

    private boolean longPressEnabled = true;

    public void setLongPressEnable(boolean b) {
        this.longPressEnabled = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button, or one in progress mode, ignores new gestures, but a hold already
        // underway still gets its release handled.
        if (hasProgress || !enabled) {
            if (!holding) {
                return super.onTouchEvent(event);
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressStartTime = System.currentTimeMillis();
                // Every press starts from a clean state, dropping any runnable, animation or
                // message left over from an earlier gesture.
                reset();
                if (longPressEnabled) {
                    postDelayed(longPressRunnable, longPressDelay);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP reaches handleRelease; every other action falls through to super.
                handleRelease();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: circleWidth 12 gives a margin of 6, which keeps the stroke, centred on
        // the arc's rectangle, inside the view.
        float margin = circleWidth / 2;
        //画环形图
        float rectLeft = margin;
        float rectTop = margin;
        float rectRight = width - margin;
        float rectBottom = height - margin;
        if (holding) {
            paint.setColor(backgroundColor);
            canvas.drawArc(new RectF(rectLeft, rectTop, rectRight, rectBottom), -90, 360, false, paint);
            paint.setColor(circleColor);
            canvas.drawArc(new RectF(rectLeft, rectTop, rectRight, rectBottom), -90, sweepAngle, false, paint);
        } else if (hasProgress) {
            paint.setColor(backgroundColor);
            canvas.drawArc(new RectF(rectLeft, rectTop, rectRight, rectBottom), -90, 360, false, paint);
            paint.setColor(circleColor);
            // For example, progress 7800 with maxDuration 15600 gives a 180° arc starting from the
            // top.
            float sweep = 360f * progress / maxDuration;
            canvas.drawArc(new RectF(rectLeft, rectTop, rectRight, rectBottom), -90, sweep, false, paint);
        } else {
            paint.setColor(circleColor);
            // Idle state is a single ring at 80% size; for width 100 and margin 6, left = 10 + 6 =
            // 16 and right = 84.
            float area = 0.8f;
            float buttonWidth = width * area;
            float buttonHeight = height * area;
            float left = (width - buttonWidth) / 2 + margin;
            float top = (height - buttonHeight) / 2 + margin;
            float right = width - left;
            float bottom = height - top;
            canvas.drawArc(new RectF(left, top, right, bottom), -90, 360, false, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * Returns to idle by clearing every flag and counter, removing the long-press runnable and
     * both message kinds, and cancelling the animation.
     */
    public void reset() {
        hasProgress = false;
        released = false;
        holding = false;
        sweepAngle = 0;
        elapsedSeconds = 0;
        removeCallbacks(longPressRunnable);
        cancelAnimation();
        removeTickMessage();
        removeStartMessage();
        invalidate();
    }

    private void handleRelease() {
        long startTime = pressStartTime;
        pressStartTime = 0;
        // A release ends a long press only when it comes at least 500 ms after the press and long
        // press is enabled; a 300 ms press takes the else branch and reports a tap.
        if (System.currentTimeMillis() - startTime >= longPressDelay && longPressEnabled) {
            released = true;
            // A release can beat the runnable by a few milliseconds; in that case holding is still
            // false, and released alone stops the hold from starting.
            if (holding) {
                finishHolding();
            }
        } else {
            //短按或未开启长按,取消长按检测
            removeCallbacks(longPressRunnable);
            notifyTap();
        }
    }

    private void beginSweep() {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(e -> {
            updateSweepAngle(e);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (holding) {
                    finishHolding();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                handler.sendEmptyMessageDelayed(tickMessage, 1000);
            }
        });
        animator.start();
    }

    final void updateSweepAngle(ValueAnimator animation) {
        // Maps the animated fraction to degrees: 0.25 gives 90.
        sweepAngle = (int) (360f * (float) animation.getAnimatedValue());
        invalidate();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void removeStartMessage() {
        handler.removeMessages(startMessage);
    }

    private void removeTickMessage() {
        handler.removeMessages(tickMessage);
    }

    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!released) {
                startHolding();
            }
        }
    };

    // invalidate()是用来刷新View的
    private void startHolding() {
        holding = true;
        invalidate(); // 在需要重新绘制View的时候调用
        notifyLongPress();
        // The sweep starts through the handler rather than inline, so reset and removeStartMessage
        // can still withdraw it.
        handler.sendEmptyMessage(startMessage);
    }

    private void notifyLongPress() {
        if (handListener != null) {
            handListener.onLongPress();
        }
    }

    private synchronized void finishHolding() {
        // holding goes false before cancelAnimation because cancel() triggers onAnimationEnd,
        // whose listener would otherwise call this method again.
        holding = false;
        removeTickMessage();
        cancelAnimation();
        if (handListener != null) {
            // A release 3.5 s into the sweep finds elapsedSeconds at 3 and reports onComplete; at
            // 4.2 s it is 4 and onTimeout is sent. reset runs only when a listener is set.
            if (elapsedSeconds <= 3) {
                handListener.onComplete();
            } else {
                handListener.onTimeout();
            }
            reset();
        }
    }

    private void notifyTap() {
        if (handListener != null) {
            handListener.onTap();
        }
    }

    public interface HandListener {
        void onLongPress();

        void onTap();

        void onComplete();

        void onTimeout();
    }
}
