/*
 * Draws and animates a game-loading splash: two slanted image halves slide in from opposite sides
 * and meet, a center badge made of a flash image flanked by two side images, and four child views
 * placed as pairs near the top-left and bottom-right corners. onSizeChanged computes every
 * drawable bound and off-screen offset, onLayout places the children and parks them hidden, and
 * onDraw paints from shared offset and scale fields that the animators update. An exit only plays
 * after the enter set has ended; an earlier startExit is held in exitPending until then.
 * AnimationCallback hears the end of each phase.
 */
package com.dravenix.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.dravenix.game.R;

/**
 * 游戏加载的动画View
 */
public class GamePrepareView extends ViewGroup {

    /**
     * Angle of the seam between the top and bottom halves; its tangent times half the width gives
     * slantOffset.
     */
    private static final int SLANT_DEGREES = 15;
    /**
     * Duration in milliseconds of each of the five enter stages and of the exit corner slide.
     */
    private static final long PLAY_TIME = 250;

    /**
     * Child insets from the view edges, converted from 70dp and 30dp to pixels in init.
     */
    private float marginTop = 0;
    private float marginLeft = 0;


    private Drawable topDrawable;
    private Drawable bottomDrawable;
    private Drawable vDrawable;
    private Drawable sDrawable;
    private Drawable flashDrawable;
    private Rect boundsRect;
    private Point topOffset;
    private Point bottomOffset;
    /**
     * Half the vertical rise of the slanted seam, in pixels; each half's bounds reach this far
     * past the center line, so the halves overlap by twice this.
     */
    private int slantOffset = 0;
    private TimeInterpolator interpolator = new LinearInterpolator();
    private View topLeftView;
    private View topRightView;
    private View bottomRightView;
    private View bottomLeftView;
    private AnimatorSet enterAnimator;
    /**
     * Starting Y translations that park topRightView above the top edge and bottomLeftView below
     * the bottom edge; the enter translate stage scales them down to 0.
     */
    private int topTranslation = 0;
    private int bottomTranslation = 0;
    /**
     * Scale of the flash image about the view center, 0 until the enter flash stage runs it to 1.
     */
    private float flashScale = 0;
    private Rect flashClipRect;
    /**
     * Horizontal shifts that slide vDrawable and sDrawable onto the center line, where their clips
     * hide them; onDraw multiplies them by sideFade.
     */
    private float vOffset = 0;
    private float sOffset = 0;
    /**
     * At 1 both side images stay shifted into hiding; the enter fade stage runs it to 0 to reveal
     * them.
     */
    private float sideFade = 1;
    private AnimationCallback animationCallback;


    /**
     * Set only when the enter set ends or is cancelled; after that startEnter refuses to run and
     * startExit plays at once.
     */
    private boolean entered = false;

    private boolean exited = false;
    private AnimatorSet exitAnimator;

    /**
     * Distances each child travels in the exit motion to leave the view, measured in onLayout.
     */
    private float topTravel = 0;
    private float topRightTravel = 0;
    private float bottomTravel = 0;
    private float bottomLeftTravel = 0;
    /**
     * Scale applied about the view center to the whole badge (side images and flash); the exit
     * motion shrinks it from 1 to 0.
     */
    private float viewScale = 1;

    /**
     * Set when startExit is called before entry finished, so enterListener starts the exit once
     * the enter set ends.
     */
    private boolean exitPending = false;


    public GamePrepareView(Context context) {
        super(context);
        init(context);
    }

    public GamePrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GamePrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Margins are kept in pixels for the current display density.
        marginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, dm);
        marginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, dm);
        topDrawable = res.getDrawable(R.drawable.g_icon_res_prepare_top);
        bottomDrawable = res.getDrawable(R.drawable.g_icon_res_prepare_bottom);
        vDrawable = res.getDrawable(R.drawable.g_icon_res_pare_v);
        sDrawable = res.getDrawable(R.drawable.g_icon_res_pare_s);
        flashDrawable = res.getDrawable(R.drawable.g_icon_res_pare_flash);
        boundsRect = new Rect();
        topOffset = new Point();
        bottomOffset = new Point();
        flashClipRect = new Rect();
        // ViewGroup skips onDraw by default; clearing this flag lets the drawables paint.
        setWillNotDraw(false);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's own specs, then the view takes its size from
        // those specs through the default View measurement.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boundsRect.set(0, 0, w, h);
        // For w = 1080: tan 15° is about 0.268, times 540 gives about 144 pixels.
        slantOffset = (int) (Math.tan(Math.toRadians(SLANT_DEGREES)) * w / 2.0);
        // charW is the view's width-to-height ratio and sceneW the ratio of the combined halves
        // (top width over both heights minus their 2 * slantOffset overlap); comparing them picks
        // which dimension the halves fill.
        float charW = w * 1f / h;
        int charH = topDrawable.getIntrinsicHeight() + bottomDrawable.getIntrinsicHeight() - 2 * slantOffset;
        float sceneW = topDrawable.getIntrinsicWidth() * 1f / charH;
        int clipW;
        int clipH;
        // A view wider than the scene keeps full width and stretches the height to keep the ratio,
        // so the halves overflow the view vertically.
        if (charW > sceneW) {
            clipW = w;
            clipH = (int) (w / sceneW);
        } else if (charW < sceneW) {
            clipH = h;
            clipW = (int) (h * sceneW);
            int dOffset = (int) (slantOffset * (h * 1f / charH - 1));
            slantOffset += dOffset / 2;
        } else {
            clipW = w;
            clipH = h;
        }
        // Both halves share the centered horizontal span; the top half ends slantOffset below the
        // center line and the bottom half starts slantOffset above it.
        int left = (w - clipW) / 2;
        int top = h / 2 - clipH / 2;
        int right = left + clipW;
        int bottom = h / 2 + slantOffset;
        topDrawable.setBounds(left, top, right, bottom);
        top = h / 2 - slantOffset;
        bottom = h / 2 + clipH / 2;
        bottomDrawable.setBounds(left, top, right, bottom);
        // Resting offsets that put the top half one width to the right and up and the bottom half
        // one width to the left and down, fully outside the view; the enter corner stage animates
        // both to 0.
        topOffset.set(w, -2 * slantOffset);
        bottomOffset.set(-w, 2 * slantOffset);
        // The flash is centered at its intrinsic size, and its top and bottom also bound the badge
        // clip.
        left = (w - flashDrawable.getIntrinsicWidth()) / 2;
        top = (h - flashDrawable.getIntrinsicHeight()) / 2;
        right = left + flashDrawable.getIntrinsicWidth();
        bottom = top + flashDrawable.getIntrinsicHeight();
        flashDrawable.setBounds(left, top, right, bottom);
        flashClipRect.top = top;
        flashClipRect.bottom = bottom;

        // vDrawable sits just left of the flash with its bottom on the center line; vOffset is how
        // far it must move right for its left edge to reach centerX.
        left = left - vDrawable.getIntrinsicWidth();
        top = boundsRect.centerY() - vDrawable.getIntrinsicHeight();
        right = left + vDrawable.getIntrinsicWidth();
        bottom = top + vDrawable.getIntrinsicHeight();
        vDrawable.setBounds(left, top, right, bottom);
        vOffset = boundsRect.centerX() - left;
        flashClipRect.left = left;
        // sDrawable sits just right of the flash with its top on the center line; sOffset is how
        // far it must move left for its right edge to reach centerX, and the badge clip spans from
        // vDrawable's left to sDrawable's right.
        left = flashDrawable.getBounds().right;
        top = boundsRect.centerY();
        right = left + sDrawable.getIntrinsicWidth();
        bottom = top + sDrawable.getIntrinsicHeight();
        sDrawable.setBounds(left, top, right, bottom);

        sOffset = right - boundsRect.centerX();
        flashClipRect.right = right;

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Placement runs only when the frame changed; it reads boundsRect, which the framework
        // fills through onSizeChanged before onLayout whenever the size changes.
        if (changed) {
            // Children are taken by index, so at least four must be present in this order:
            // top-left, bottom-right, top-right, bottom-left.
            topLeftView = getChildAt(0);
            bottomRightView = getChildAt(1);
            topRightView = getChildAt(2);
            bottomLeftView = getChildAt(3);
            l = (int) marginLeft;
            t = (int) marginTop;
            r = l + topLeftView.getMeasuredWidth();
            b = t + topLeftView.getMeasuredHeight();
            topLeftView.layout(l, t, r, b);
            // Until entry has finished, every re-layout parks the children again: this one shrinks
            // to nothing and its partner moves off-screen.
            if (!entered) {
                topLeftView.setScaleX(0);
                topLeftView.setScaleY(0);
            }
            // Moving up by this view's bottom edge puts it wholly above the top.
            topTravel = b;

            // topRightView sits right of topLeftView, vertically centered on it.
            t += topLeftView.getMeasuredHeight() / 2;
            t -= topRightView.getMeasuredHeight() / 2;
            l = r;
            r = l + topRightView.getMeasuredWidth();
            b = t + topRightView.getMeasuredHeight();
            topRightView.layout(l, t, r, b);
            if (!entered) {
                // The negative of its bottom edge, so the translated view ends just above the top
                // edge.
                topTranslation = -b;
                topRightView.setTranslationY(topTranslation);
            }
            // Moving right by the distance from its left edge to the view's width puts it past the
            // right edge.
            topRightTravel = boundsRect.width() - l;

            // bottomRightView mirrors topLeftView, inset by the same margins from the bottom-right
            // corner.
            r = (int) (getMeasuredWidth() - marginLeft - bottomRightView.getMeasuredWidth());
            t = (int) (getMeasuredHeight() - marginTop - bottomRightView.getMeasuredHeight());
            l = r;
            r = l + bottomRightView.getMeasuredWidth();
            b = t + bottomRightView.getMeasuredHeight();
            bottomRightView.layout(l, t, r, b);
            if (!entered) {
                bottomRightView.setScaleX(0);
                bottomRightView.setScaleY(0);
            }
            // Moving down by the distance from its top to the view's height puts it below the
            // bottom edge.
            bottomTravel = boundsRect.height() - t;

            // bottomLeftView sits left of bottomRightView, vertically centered on it.
            t += bottomRightView.getMeasuredHeight() / 2;
            t -= bottomLeftView.getMeasuredHeight() / 2;
            r = l;
            l = r - bottomLeftView.getMeasuredWidth();
            b = t + bottomLeftView.getMeasuredHeight();
            bottomLeftView.layout(l, t, r, b);
            if (!entered) {
                // Distance from its top to the bottom edge, so the translated view starts just
                // below the view.
                bottomTranslation = getMeasuredHeight() - t;
                bottomLeftView.setTranslationY(bottomTranslation);
            }
            // Its right edge, so moving left by this clears the left edge.
            bottomLeftTravel = r;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each drawing step saves and restores the canvas so its translate, scale and clip do not
        // leak into the next.
        int count = canvas.save();
        // 改变当前画布的位置，使内容画在指定的位置上
        canvas.translate(topOffset.x, topOffset.y);
        // 调整画布的剪切区域
        canvas.clipRect(boundsRect);
        // 真正开始画，最后的画将是会展示到界面上
        topDrawable.draw(canvas);
        // 设置画布的保持数值，让其弹回上次保持的位置,此时画布的属性会恢复至之前保持的位置
        canvas.restoreToCount(count);

        // Clipping after translating applies boundsRect in the shifted coordinates, trimming the
        // part of a half that overflows the view after the fitting in onSizeChanged.
        count = canvas.save();
        canvas.translate(bottomOffset.x, bottomOffset.y);
        canvas.clipRect(boundsRect);
        bottomDrawable.draw(canvas);
        canvas.restoreToCount(count);

        count = canvas.save();
        // The whole badge scales by viewScale about the center and is limited to flashClipRect.
        canvas.scale(viewScale, viewScale, boundsRect.centerX(), boundsRect.centerY());
        canvas.clipRect(flashClipRect);

        int innerCount = canvas.save();
        Rect rect = vDrawable.getBounds();
        // vDrawable is clipped to its own area left of and above the center point; with sideFade
        // at 1 the translation puts it wholly right of centerX, hiding it, and as sideFade falls
        // to 0 it slides back into view.
        canvas.clipRect(rect.left, rect.top, boundsRect.centerX(), boundsRect.centerY());
        canvas.translate(vOffset * sideFade, 0);
        vDrawable.draw(canvas);
        canvas.restoreToCount(innerCount);

        innerCount = canvas.save();
        rect = sDrawable.getBounds();
        // sDrawable mirrors this: clipped right of and below the center point, shifted left by
        // sOffset * sideFade.
        canvas.clipRect(boundsRect.centerX(), boundsRect.centerY(), rect.right, rect.bottom);
        canvas.translate(-sOffset * sideFade, 0);
        sDrawable.draw(canvas);
        canvas.restoreToCount(innerCount);

        innerCount = canvas.save();
        // The flash is clipped to its own bounds and grows from the center as flashScale goes from
        // 0 to 1; at 0 nothing shows.
        canvas.clipRect(flashDrawable.getBounds());
        canvas.scale(flashScale, flashScale, boundsRect.centerX(), boundsRect.centerY());
        flashDrawable.draw(canvas);
        canvas.restoreToCount(innerCount);
        canvas.restoreToCount(count);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling runs the listeners, which treat cancel as an end, so the callback still
        // receives onEnterEnd or onExitEnd before it is cleared.
        if (isEnterRunning()) {
            enterAnimator.cancel();
        }
        if (isExitRunning()) {
            exitAnimator.cancel();
        }
        // The callback must be set again after the view is reattached.
        animationCallback = null;
    }

    //
    // Enter
    //


    private boolean enterScheduled = false;
    /**
     * Ends the enter phase on finish or cancel: removes itself, marks entered, notifies the
     * callback and plays an exit that was requested early.
     */
    private AnimatorListenerAdapter enterListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationCancel(Animator animation) {
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            animation.removeListener(this);
            entered = true;
            if (animationCallback != null) {
                animationCallback.onEnterEnd();
            }
            if (exitPending) {
                exitPending = false;
                playExit();
            }
        }
    };

    public interface AnimationCallback {
        public void onEnterEnd();

        public void onExitEnd();
    }

    /**
     * 等待启动入场动画
     */
    public void startEnter() {
        // Repeat calls do nothing once an enter is scheduled, running or done; enterScheduled is
        // never reset, so one view plays its enter at most once.
        if (enterScheduled || isEnterRunning() || entered) {
            return;
        }

        // The set is built after an 800 ms delay, so playEnter reads the offsets and translations
        // measured by then.
        enterScheduled = true;
        // 延迟后播放入场动画
        postDelayed(new Runnable() {
            @Override
            public void run() {
                playEnter();
            }
        }, 800);
    }

    private boolean isEnterRunning() {
        // An AnimatorSet with a start delay can report started before running, so both states are
        // checked.
        return enterAnimator != null && (enterAnimator.isStarted() || enterAnimator.isRunning());
    }

    /**
     * GamePrepareView里面，入场动画的设置，入场动画分别为：顺序执行
     * {@link #createEnterCornerAnimator()}
     * {@link #createEnterScaleAnimator()}
     * {@link #createEnterTranslateAnimator()}
     * {@link #createEnterFlashAnimator()}
     * {@link #createEnterFadeAnimator()}
     */
    private void playEnter() {
        // Five stages of PLAY_TIME run strictly one after another, about 1250 ms in total: halves
        // slide in, topLeftView and bottomRightView scale up, their partners move into place, the
        // flash grows, and the side images slide out.
        enterAnimator = new AnimatorSet();
        enterAnimator.addListener(enterListener);
        Animator cornerAnimator = createEnterCornerAnimator();
        Animator scaleAnimator = createEnterScaleAnimator();
        Animator translateAnimator = createEnterTranslateAnimator();
        Animator flashAnimator = createEnterFlashAnimator();
        Animator fadeAnimator = createEnterFadeAnimator();
        enterAnimator.play(cornerAnimator).before(scaleAnimator);
        enterAnimator.play(scaleAnimator).before(translateAnimator);
        enterAnimator.play(translateAnimator).before(flashAnimator);
        enterAnimator.play(flashAnimator).before(fadeAnimator);
        enterAnimator.start();
    }

    /**
     * logo的两边闪动
     */
    private Animator createEnterFadeAnimator() {
        // sideFade goes from 1 to 0, sliding vDrawable and sDrawable out from behind the center
        // line.
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1, 0);
        fadeAnimator.setInterpolator(interpolator);
        fadeAnimator.setDuration(PLAY_TIME);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sideFade = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        fadeAnimator.addListener(new CleanupListener());
        return fadeAnimator;
    }

    /**
     * logo的闪烁的效果
     */
    private Animator createEnterFlashAnimator() {
        ValueAnimator flashAnimator = ValueAnimator.ofFloat(0, 1);
        flashAnimator.setInterpolator(interpolator);
        flashAnimator.setDuration(PLAY_TIME);
        flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                flashScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        flashAnimator.addListener(new CleanupListener());
        return flashAnimator;
    }

    /**
     * 斜线移动到指定位置的效果
     */
    private Animator createEnterTranslateAnimator() {
        ValueAnimator translateAnimator = ValueAnimator.ofFloat(1, 0);
        translateAnimator.setInterpolator(interpolator);
        translateAnimator.setDuration(PLAY_TIME);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Scaling the parked offsets by a fraction falling from 1 to 0 brings both views
                // back to their laid-out positions; for example topTranslation -300 at fraction
                // 0.5 gives -150.
                int ty = (int) (topTranslation * fraction);
                int by = (int) (bottomTranslation * fraction);
                topRightView.setTranslationY(ty);
                bottomLeftView.setTranslationY(by);
            }
        });
        translateAnimator.addListener(new CleanupListener());
        return translateAnimator;
    }

    /**
     * 斜线放大的效果
     */
    private Animator createEnterScaleAnimator() {
        // 值从0到1渐变
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1);
        // 设置插值器
        scaleAnimator.setInterpolator(interpolator);
        // 持续时长
        scaleAnimator.setDuration(PLAY_TIME);
        // 动画数值更新监听事件
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Both views grow from the zero scale set in onLayout to full size.
                float fraction = (float) animation.getAnimatedValue();
                topLeftView.setScaleX(fraction);
                topLeftView.setScaleY(fraction);
                bottomRightView.setScaleX(fraction);
                bottomRightView.setScaleY(fraction);
            }
        });
        // 动画执行结束的监听事件
        scaleAnimator.addListener(new CleanupListener());
        return scaleAnimator;
    }

    /**
     * 斜线的移动
     */
    private Animator createEnterCornerAnimator() {
        // The property names are only keys read back in the update listener, so each must match
        // exactly, including botoomTop; start values come from topOffset and bottomOffset when
        // playEnter builds the set.
        ValueAnimator cornerAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("topLeft", topOffset.x, 0),
                PropertyValuesHolder.ofInt("topTop", topOffset.y, 0),
                PropertyValuesHolder.ofInt("bottomLeft", bottomOffset.x, 0),
                PropertyValuesHolder.ofInt("botoomTop", bottomOffset.y, 0));
        cornerAnimator.setInterpolator(interpolator);
        cornerAnimator.setDuration(PLAY_TIME);
        cornerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int l = (int) animation.getAnimatedValue("topLeft");
                int t = (int) animation.getAnimatedValue("topTop");
                topOffset.set(l, t);
                l = (int) animation.getAnimatedValue("bottomLeft");
                t = (int) animation.getAnimatedValue("botoomTop");
                bottomOffset.set(l, t);
                invalidate();
            }
        });
        cornerAnimator.addListener(new CleanupListener());
        return cornerAnimator;
    }

    /**
     * Attached to single ValueAnimators, never to a set, because of the cast below; it strips each
     * animator's listeners once it ends or is cancelled, so an animator plays once and every play
     * builds new ones.
     */
    private static class CleanupListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationCancel(Animator animation) {
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            animation.removeListener(this);
            ((ValueAnimator) animation).removeAllUpdateListeners();
        }
    }

    //
    // Exit
    //


    private boolean isExitRunning() {
        return exitAnimator != null && (exitAnimator.isStarted() || exitAnimator.isRunning());
    }

    public void startExit() {
        // Ignored while an exit runs or after one finished.
        if (isExitRunning() || exited) {
            return;
        }
        // Before entry finished the request is queued for enterListener, so an exit runs only
        // after the enter set ends or is cancelled.
        if (!entered) {
            exitPending = true;
        } else {
            playExit();
        }
    }

    private void playExit() {
        exitAnimator = new AnimatorSet();
        exitAnimator.addListener(exitListener);
        Animator outCornerAnimator = createExitMotionAnimator();
        // After a 500 ms delay the set plays createExitMotionAnimator's result first, then
        // createExitCornerAnimator's: about 1250 ms in total.
        Animator exitMotionAnimator = createExitCornerAnimator();
        exitAnimator.setStartDelay(500);
        exitAnimator.play(outCornerAnimator).before(exitMotionAnimator);
        exitAnimator.start();
    }

    private AnimatorListenerAdapter exitListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            animation.removeListener(this);
            // Marks exited so later startExit calls are ignored, then notifies the callback.
            exited = true;
            if (animationCallback != null) {
                animationCallback.onExitEnd();
            }
        }
    };

    private Animator createExitCornerAnimator() {
        // Reverses the enter corner slide, moving the halves from 0 back to the off-screen offsets
        // onSizeChanged sets; the local exitAnimator is this ValueAnimator, not the field.
        ValueAnimator exitAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("topLeft", 0, boundsRect.width()),
                PropertyValuesHolder.ofInt("topTop", 0, -2 * slantOffset),
                PropertyValuesHolder.ofInt("bottomLeft", 0, -boundsRect.width()),
                PropertyValuesHolder.ofInt("botoomTop", 0, 2 * slantOffset));
        exitAnimator.setInterpolator(interpolator);
        exitAnimator.setDuration(PLAY_TIME);
        exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int l = (int) animation.getAnimatedValue("topLeft");
                int t = (int) animation.getAnimatedValue("topTop");
                topOffset.set(l, t);
                l = (int) animation.getAnimatedValue("bottomLeft");
                t = (int) animation.getAnimatedValue("botoomTop");
                bottomOffset.set(l, t);
                invalidate();
            }
        });
        exitAnimator.addListener(new CleanupListener());
        return exitAnimator;
    }

    private Animator createExitMotionAnimator() {
        AnimatorSet outMotionAnimator = new AnimatorSet();
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1, 0);
        scaleAnimator.setDuration(500);
        // The control point with y -0.93 makes the eased fraction dip below 0 first, so viewScale
        // rises slightly above 1 before shrinking to 0.
        scaleAnimator.setInterpolator(android.support.v4.view.animation.PathInterpolatorCompat.create(0.21F, -0.93F, 0.48F, 0.48F));
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                viewScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scaleAnimator.addListener(new CleanupListener());

        ValueAnimator translateAnimator = ValueAnimator.ofFloat(0, 1);
        // With control y -0.28 the fraction also dips below 0 early, so the children first move
        // slightly inward before leaving.
        translateAnimator.setInterpolator(android.support.v4.view.animation.PathInterpolatorCompat.create(0.28F, -0.28F, 0.28F, 0.28F));
        translateAnimator.setDuration(500);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Each child leaves through its nearest edge, top-left up, top-right right,
                // bottom-right down, bottom-left left, by the travel distances from onLayout.
                topLeftView.setTranslationY(-fraction * topTravel);
                topRightView.setTranslationX(fraction * topRightTravel);
                bottomRightView.setTranslationY(fraction * bottomTravel);
                bottomLeftView.setTranslationX(-fraction * bottomLeftTravel);
            }
        });
        translateAnimator.addListener(new CleanupListener());
        // Scaling and translation run together for 500 ms.
        outMotionAnimator.playTogether(translateAnimator, scaleAnimator);
        return outMotionAnimator;
    }

    public void setOnAnimationCallback(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

}
