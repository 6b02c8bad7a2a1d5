/*
 * Draws a round record button made of two concentric circles and turns each touch into either a
 * tap or a timed recording. A release within 500 ms is a tap and goes to the ClickListener. A
 * longer hold lets the Handler's delayed message 1 fire; it reports the start, schedules message 2
 * for the maximum length and grows the circles. When that grow ends with the finger still down, a
 * ValueAnimator sweeps a progress arc from 0 to 360 degrees over the maximum length. A release
 * before the minimum length reports a too-short recording, and a later release, message 2 or the
 * sweep's end reports completion. The flags pressed, recording and finished are shared by the
 * touch, Handler and animator callbacks, and they decide which of those paths still reports.
 */
package com.dravenix.lookface.screenshare.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravenix.lookface.R;

public class RecordButtonView extends View {

    /**
     * Measured size in pixels. The circles and the arc are centred on half of each, using integer
     * division.
     */
    private int width;
    private int height;
    private Paint outerPaint;
    private Paint innerPaint;
    /**
     * Current radii. animateRadii changes them frame by frame, and onMeasure sets them from the
     * width.
     */
    private float outerRadius;
    private float innerRadius;
    /**
     * True from ACTION_DOWN until release, cancel or the end of a recording. The animation
     * callbacks read it to learn whether the finger is still down.
     */
    private boolean pressed;
    /**
     * Set once the maximum length has ended a recording, so the release that follows skips the
     * too-short and complete callbacks.
     */
    private boolean finished;
    private Context context;
    /**
     * Created once in init and reused for every recording. startProgressAnimation clears its old
     * listeners before each run.
     */
    private ValueAnimator progressAnimator;
    public RecordCallback recordListener;
    public ClickListener clickListener;
    /**
     * Degrees of the progress arc, 0 to 360, copied from progressAnimator on each frame.
     */
    private float sweepAngle;
    private Paint arcPaint;

    public RecordButtonView(Context context) {
        super(context);
        init(context, null);
    }

    public RecordButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecordButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Reads the styled attributes from the layout; the defaults here apply when an attribute
        // is absent. recycle below returns the array once the values are copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecordButtonView);
        minDurationSeconds = a.getInt(R.styleable.RecordButtonView_rbv_min_seconds, 0);
        maxDurationSeconds = a.getInt(R.styleable.RecordButtonView_rbv_max_seconds, 10);
        strokeWidth = a.getDimension(R.styleable.RecordButtonView_rbv_stroke_width, 12);
        ringColor = a.getColor(R.styleable.RecordButtonView_rbv_ring_color,
                getResources().getColor(R.color.blue_6A49FF));

        a.recycle();

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(getResources().getColor(R.color.divider_d8d8d8));

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(getResources().getColor(R.color.blue_6A49FF));

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(ringColor);

        // One full turn over the maximum length. With the default of 10 seconds the duration is
        // 10000 ms, which is 36 degrees a second.
        progressAnimator = ValueAnimator.ofFloat(0, 360);
        progressAnimator.setDuration(maxDurationSeconds * 1000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // width / 2 is integer division done before the float scale: a width of 201 gives 100 *
        // 0.75 = 75 for the outer radius and 37.5 for the inner one. The defaults keep these
        // values so the circles can shrink back to them after a recording.
        defaultOuterRadius = outerRadius = width / 2 * 0.75f;
        defaultInnerRadius = innerRadius = outerRadius * 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(width / 2, height / 2, outerRadius, outerPaint);
        canvas.drawCircle(width / 2, height / 2, innerRadius, innerPaint);
        if (recording) {
            drawProgress(canvas);
        }
    }

    private void drawProgress(Canvas canvas) {
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        // The rectangle is inset by half the stroke so the stroke's outer edge lies on the outer
        // circle. The arc starts at -90 degrees, the top, and grows clockwise by sweepAngle.
        canvas.drawArc(new RectF(width / 2 - (outerRadius - strokeWidth / 2), height / 2 - (outerRadius - strokeWidth / 2), width / 2 + (outerRadius - strokeWidth / 2), height / 2 + (outerRadius - strokeWidth / 2)), -90, sweepAngle, false, arcPaint);
    }

    private long pressTime;
    private long releaseTime;
    /**
     * Hold time that separates a tap from a long press. Both the delayed message 1 and the release
     * check use it.
     */
    private long longPressThresholdMs = 500;
    private int ringColor;

    private int maxDurationSeconds = 5;
    private int minDurationSeconds = 3;
    private float defaultOuterRadius;
    private float defaultInnerRadius;
    private float strokeWidth = 18;
    /**
     * True only while the progress arc is drawn. It is set when the grow ends with the finger
     * down, and cleared on release, at message 2 and when a radius animation starts.
     */
    private boolean recording;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                pressTime = System.currentTimeMillis();
                // Message 1 fires only if a short release or ACTION_CANCEL does not remove it
                // first.
                handler.sendEmptyMessageDelayed(1, longPressThresholdMs);
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                recording = false;
                releaseTime = System.currentTimeMillis();
                // Measured in wall-clock time from the press. A 320 ms hold is a tap; a 700 ms
                // hold takes the recording branch, after message 1 has already fired at 500 ms.
                if ((releaseTime - pressTime) < longPressThresholdMs) {
                    handler.removeMessages(1);
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                } else {
                    animateRadii(outerRadius, defaultOuterRadius, innerRadius, defaultInnerRadius);
                    // Play time counts from when the ring started, about 150 ms after the long
                    // press, and the division truncates to whole seconds. With a minimum of 3,
                    // 2999 ms gives 2, which is too short. With the attribute default minimum of 0
                    // this branch never runs. A true finished value means completion was already
                    // reported, so neither callback runs again.
                    if (progressAnimator != null && progressAnimator.getCurrentPlayTime() / 1000 < minDurationSeconds && !finished) {
                        if (recordListener != null) {
                            recordListener.onRecordTooShort(minDurationSeconds);
                        }
                        progressAnimator.cancel();
                    } else if (recordListener != null && !finished) {
                        recordListener.onRecordComplete();
                    }
                    // Drops the maximum-length message so it cannot end a recording that this
                    // release has already ended.
                    handler.removeMessages(2);
                }
                break;
            // A cancelled gesture removes only the pending long press, and no callback is
            // reported.
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                handler.removeMessages(1);
                break;
        }
        // Claiming every event keeps ACTION_UP coming to this view after ACTION_DOWN.
        // super.onTouchEvent is never called, so View's own click and long-click listeners are
        // never triggered by touch.
        return true;
    }

    // Message 1: long press detected, recording starts; message 2: maximum duration reached.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (recordListener != null) {
                        recordListener.onRecordStart();
                    }
                    // The maximum length is timed from this moment, but the ring starts only after
                    // the 150 ms grow. So this message normally arrives before the ring completes.
                    handler.sendEmptyMessageDelayed(2, maxDurationSeconds * 1000);
                    // Grows both circles by a third from their current size. When the grow ends,
                    // it starts the ring if the finger is still down.
                    animateRadii(outerRadius, outerRadius * 1.33f, innerRadius, innerRadius * 1.33f);
                    break;
                case 2:
                    if (recordListener != null) {
                        recordListener.onRecordComplete();
                    }
                    pressed = false;
                    recording = false;
                    // finished tells the later ACTION_UP not to report again. The cancel below
                    // stops the ring without reporting, because pressed is already false when the
                    // ring's end callback checks it.
                    finished = true;
                    animateRadii(outerRadius, defaultOuterRadius, innerRadius, defaultInnerRadius);
                    progressAnimator.cancel();
                    break;
            }
        }
    };

    /**
     * Runs two 150 ms animators from the current radii to the target radii, and each one redraws
     * on every frame. The listener on the inner animator decides what follows: its end starts the
     * ring only while pressed is true. So a grow after a long press leads to recording, while a
     * shrink after release or message 2 does not.
     */
    private void animateRadii(float currentOuterRadius, float targetOuterRadius, float currentInnerRadius, float targetInnerRadius) {
        ValueAnimator outerAnimator = ValueAnimator.ofFloat(currentOuterRadius, targetOuterRadius);
        outerAnimator.setDuration(150);
        outerAnimator.addUpdateListener(this::updateOuterRadius);

        ValueAnimator innerAnimator = ValueAnimator.ofFloat(currentInnerRadius, targetInnerRadius);
        innerAnimator.setDuration(150);
        innerAnimator.addUpdateListener(this::updateInnerRadius);

        outerAnimator.start();
        innerAnimator.start();

        innerAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                recording = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (pressed) {
                    recording = true;
                    finished = false;

                    startProgressAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    final void updateOuterRadius(ValueAnimator animation) {
        outerRadius = (float) animation.getAnimatedValue();
        invalidate();
    }

    final void updateInnerRadius(ValueAnimator animation) {
        innerRadius = (float) animation.getAnimatedValue();
        invalidate();
    }

    private void startProgressAnimation() {
        // Clears the listeners of the previous run so callbacks do not pile up across recordings.
        // start then runs the sweep from 0 again.
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.removeAllListeners();
        progressAnimator.start();
        progressAnimator.addUpdateListener(this::updateSweepAngle);
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs only when the sweep reaches 360 with the finger still down. A cancel also
                // ends the animator, but every cancel path sets pressed to false first, so it does
                // nothing here.
                if (recordListener != null && pressed) {
                    pressed = false;
                    finished = true;
                    recordListener.onRecordComplete();
                    animateRadii(outerRadius, defaultOuterRadius, innerRadius, defaultInnerRadius);
                    // Resets the arc for the next recording.
                    sweepAngle = 0;
                    invalidate();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void updateSweepAngle(ValueAnimator animation) {
        sweepAngle = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Overloads View's setOnLongClickListener with this class's own callback type. It only stores
     * the listener.
     */
    public void setOnLongClickListener(RecordCallback recorderListener) {
        this.recordListener = recorderListener;
    }

    public interface RecordCallback {
        void onRecordStart();

        void onRecordTooShort(int seconds);

        void onRecordComplete();
    }

    public interface ClickListener {
        void onClick();
    }

    /**
     * Overloads View's setOnClickListener. onTouchEvent reports each tap under 500 ms to this
     * listener.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
