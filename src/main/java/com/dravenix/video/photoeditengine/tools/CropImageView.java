/*
 * Shows a bitmap in a frame that the user can pan and pinch-zoom, and turns the visible frame into
 * the crop result. A layout or a new bitmap makes initRegion size mBitmapRegion to cover the view,
 * and touch events then move or scale that rectangle in view coordinates. On release,
 * startAnimationIfNeeded animates the rectangle's centre, through onAnimationUpdate, until edge
 * gaps close. setAspectRatio resizes the view inside its parent, which triggers onLayout and a
 * fresh region. getCroppedImage then draws the view into a bitmap. rotate and reverseImage replace
 * the bitmap but keep the current region.
 */
package com.dravenix.video.photoeditengine.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Acts as its own animator update listener, so every snap-back animation reaches the region
 * through onAnimationUpdate.
 */
public class CropImageView extends FrameLayout implements
        ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "CropImageView";
    /**
     * Only mMode is compared with these values: NONE ignores moves, DRAG pans with one finger and
     * ZOOM scales with two.
     */
    private static final int MODE_NONE = 3;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    /**
     * Zoom limits, as multiples of the view size, applied in actionMove to the new region's width
     * and height ratios.
     */
    private static final float MAX_SCALE = 20f;
    private static final float MIN_SCALE = 0.2f;
    /**
     * Finger position at the last handled drag event; it is updated on every move, so each offset
     * is incremental.
     */
    private PointF mStartPoint = new PointF();
    /**
     * Midpoint of the first two pointers, used as the fixed point of the next zoom step.
     */
    private PointF mZoomPoint = new PointF();
    /**
     * The view's own bounds with origin at zero, set in onLayout and used by the snap-back logic.
     */
    private RectF mSelfBounds = new RectF();

    /**
     * Finger spacing at the last accepted zoom step; each new spacing is divided by it to get a
     * relative scale.
     */
    private float mOldDist = 0;

    private Bitmap mBitmap = null;

    private int mMode = MODE_NONE;

    /**
     * True until setAspectRatio picks a ratio other than 0; getCroppedImage uses it to choose
     * between the source bitmap and a rendering of the view.
     */
    private boolean mIsDefaultRatio;
    /**
     * Set right after an animator starts and cleared in its end listener; while true, no second
     * snap-back starts.
     */
    private boolean mIsAnimating;

    /**
     * May extend past the view on any side when zoomed in.
     */
    RectF mBitmapRegion = new RectF();// 绘制Bitmap的矩形

    Paint mPaint = new Paint();// 绘制图片的画笔

    Paint mRatioPaint = new Paint();
    /**
     * Only the most recent snap-back animator is kept, so it can be ended by a touch, a new bitmap
     * or a layout change.
     */
    private ValueAnimator mAnimator;

    public CropImageView(Context context) {
        super(context);
        initView(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The background is also drawn by getCroppedImage, so gaps around the image come out white
        // in the crop.
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        // ViewGroups skip onDraw unless this flag is cleared.
        setWillNotDraw(false);
        mPaint.setAntiAlias(true);
        mRatioPaint.setAntiAlias(true);
        mRatioPaint.setStyle(Paint.Style.FILL);
        mIsDefaultRatio = true;
    }

    /**
     * A null bitmap is ignored. Only a different instance resets pan and zoom, and only once the
     * view has a size; before that, onLayout does the reset.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            boolean isNew = bitmap != mBitmap;
            mBitmap = bitmap;
            if (isNew && getWidth() > 0 && getHeight() > 0) {
                // Ending jumps the animator to its final value and calls onAnimationUpdate, so it
                // must run before initRegion or it would re-centre the fresh region.
                if (mIsAnimating && mAnimator != null)
                    mAnimator.end();
                initRegion(true);
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        // Masking removes the pointer-index bits so POINTER_DOWN and POINTER_UP match their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A running snap-back is finished first so the drag starts from a settled region.
                if (mIsAnimating) {
                    mIsAnimating = false;
                    if (mAnimator != null) mAnimator.end();
                }
                actionDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                actionPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                actionMove(event);
                break;
            // Falls through on purpose so the mode is cleared as well.
            case MotionEvent.ACTION_UP:
                startAnimationIfNeeded();
            // After any finger lifts the mode is NONE, so a finger still down does not pan until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mMode = MODE_NONE;
                break;
        }
        // All events are consumed once a bitmap is set, so the rest of the gesture keeps arriving
        // here.
        return true;
    }

    /**
     * Picks a target centre that closes gaps between the region and the view edges, then animates
     * the centre there over 200 ms, keeping the size.
     */
    private void startAnimationIfNeeded() {
        float centerX, centerY;
        float toX = 0, toY = 0;
        float containerWidth = mSelfBounds.width();
        float containerHeight = mSelfBounds.height();
        float bitmapWidth = mBitmapRegion.width();
        float bitmapHeight = mBitmapRegion.height();
        if (mIsAnimating) return;
        // When the image is smaller in both directions it is simply centred; mSelfBounds starts at
        // zero, so half its size is its centre.
        if (bitmapWidth < containerWidth && bitmapHeight < containerHeight) {
            mAnimator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("offsetX", mBitmapRegion.centerX(), containerWidth / 2),
                    PropertyValuesHolder.ofFloat("offsetY", mBitmapRegion.centerY(), containerHeight / 2)
            );
        } else {
            // Checks run in order and the first match wins: a side gap when one dimension is
            // small, then a single small dimension, then a view corner the image fails to cover,
            // then a single uncovered edge.
            centerX = mBitmapRegion.centerX();
            centerY = mBitmapRegion.centerY();
            if (bitmapWidth < containerWidth && mBitmapRegion.top > mSelfBounds.top) {// 整个图片的宽度小于容器的宽度并且上方留白
                toX = containerWidth / 2;
                toY = centerY - (mBitmapRegion.top - mSelfBounds.top);
            } else if (bitmapWidth < containerWidth && mBitmapRegion.bottom < mSelfBounds.bottom) {// 整个图片的宽度小于容器的宽度并且下方留白
                toX = containerWidth / 2;
                toY = centerY - (mBitmapRegion.bottom - mSelfBounds.bottom);
            } else if (bitmapHeight < containerHeight && mBitmapRegion.left > mSelfBounds.left) {// 整个图片的高度小于容器的高度并且左边留白
                toX = centerX - (mBitmapRegion.left - mSelfBounds.left);
                toY = containerHeight / 2;
            } else if (bitmapHeight < containerHeight && mBitmapRegion.right < mSelfBounds.right) {// 整个图片的高度小于容器的高度并且右边留白
                toX = centerX - (mBitmapRegion.right - mSelfBounds.right);
                toY = containerHeight / 2;
            } else if (bitmapWidth < containerWidth) {// 图片宽度小于容器宽度时
                toX = containerWidth / 2;
                toY = centerY;
            } else if (bitmapHeight < containerHeight) {// 图片高度小于容器高度时
                toX = centerX;
                toY = containerHeight / 2;
            } else if (mSelfBounds.contains(mBitmapRegion.left,
                    mBitmapRegion.top)) {// 左上角兜住
                toX = bitmapWidth / 2;
                toY = bitmapHeight / 2;
            } else if (mSelfBounds.contains(mBitmapRegion.right,
                    mBitmapRegion.top)) {// 右上角兜住
                toX = containerWidth - bitmapWidth / 2;
                toY = bitmapHeight / 2;
            } else if (mSelfBounds.contains(mBitmapRegion.left,
                    mBitmapRegion.bottom)) {// 左下角兜住
                toX = mBitmapRegion.width() / 2;
                toY = containerHeight - bitmapHeight / 2;
            } else if (mSelfBounds.contains(mBitmapRegion.right,
                    mBitmapRegion.bottom)) {// 右下角兜住
                toX = containerWidth - bitmapWidth / 2;
                toY = containerHeight - bitmapHeight / 2;
            } else if (mBitmapRegion.left > mSelfBounds.left) {// 左边留白
                toX = centerX - (mBitmapRegion.left - mSelfBounds.left);
                toY = centerY;
            } else if (mBitmapRegion.top > mSelfBounds.top) {// 上边留白
                toY = centerY - (mBitmapRegion.top - mSelfBounds.top);
                toX = centerX;
            } else if (mBitmapRegion.right < mSelfBounds.right) {// 右边留白
                toX = centerX - (mBitmapRegion.right - mSelfBounds.right);
                toY = centerY;
            } else if (mBitmapRegion.bottom < mSelfBounds.bottom) {// 下边留白
                toY = centerY - (mBitmapRegion.bottom - mSelfBounds.bottom);
                toX = centerX;
            } else
                return;
            mAnimator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("offsetX", centerX, toX),
                    PropertyValuesHolder.ofFloat("offsetY", centerY, toY)
            );
        }
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(this);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsAnimating = false;
            }
        });
        mAnimator.start();
        // Set after start, so the guard above blocks further calls until the end listener runs.
        mIsAnimating = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.i(TAG, changed + "<>" + left + "<>" + top + "<>" + right + "<>" + bottom);
        // Only a size or position change resets the region; otherwise pan and zoom survive a
        // layout pass.
        if (changed) {
            if (mIsAnimating && mAnimator != null)
                mAnimator.end();
            mSelfBounds.set(0, 0, getWidth(), getHeight());
            // Any layout change resets pan and zoom to the fill layout; without a bitmap the
            // region is set later by setImageBitmap, because initRegion reads its size.
            if (mBitmap != null)
                initRegion(true);
        }
    }

    /**
     * Computes the region in whole pixels, centred in the view. With isInside true the bitmap
     * covers the view and overflows on one axis; otherwise it fits inside with bars. The caller
     * must ensure a bitmap is set.
     */
    private void initRegion(boolean isInside) {
        float viewRatio, bitmapRatio;
        int bitmapLeft, bitmapTop, bitmapRight, bitmapBottom;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        viewRatio = viewWidth * 1.0f / viewHeight;
        bitmapRatio = bitmapWidth * 1.0f / bitmapHeight;
        // 总共有两种情况，分别是（以bitmap为基准）：完全适应和充满屏幕
        if (isInside) {// 充满屏幕(centerCrop)
            // Cover example: a 1000x500 view and a 3000x1000 bitmap give ratios 2 and 3, so height
            // is 500, width 1500, and left is (1000 - 1500) / 2 = -250, right 1250.
            if (bitmapRatio > viewRatio) {
                bitmapTop = 0;
                bitmapBottom = viewHeight;
                int actualWidth = (int) (bitmapRatio * viewHeight);
                bitmapLeft = (viewWidth - actualWidth) / 2;
                bitmapRight = bitmapLeft + actualWidth;
            } else if (bitmapRatio < viewRatio) {
                bitmapLeft = 0;
                bitmapRight = viewWidth;
                int actualHeight = (int) (bitmapRight / bitmapRatio);
                bitmapTop = (viewHeight - actualHeight) / 2;
                bitmapBottom = bitmapTop + actualHeight;
            } else {
                bitmapLeft = 0;
                bitmapTop = 0;
                bitmapRight = getWidth();
                bitmapBottom = getHeight();
            }
        } else {// 完全适应(fitCenter)
            // Fit example with the same sizes: width 1000, height (int) 333.33 = 333, top 167 / 2
            // = 83, bottom 416.
            if (bitmapRatio > viewRatio) {
                bitmapLeft = 0;
                bitmapRight = viewWidth;
                int actualHeight = (int) (bitmapRight / bitmapRatio);
                bitmapTop = (viewHeight - actualHeight) / 2;
                bitmapBottom = bitmapTop + actualHeight;
            } else if (bitmapRatio < viewRatio) {
                bitmapTop = 0;
                bitmapBottom = viewHeight;
                int actualWidth = (int) (bitmapRatio * viewHeight);
                bitmapLeft = (viewWidth - actualWidth) / 2;
                bitmapRight = bitmapLeft + actualWidth;
            } else {
                bitmapLeft = 0;
                bitmapTop = 0;
                bitmapRight = getWidth();
                bitmapBottom = getHeight();
            }
        }
        mBitmapRegion.set(bitmapLeft, bitmapTop, bitmapRight, bitmapBottom);
    }

    /**
     * 旋转图片，顺时针旋转
     *
     * @param angle 角度，90 的倍数
     */
    public void rotate(int angle) {
        // Requires a bitmap. The rotated copy is assigned to mBitmap before setImageBitmap, which
        // then sees the same instance and keeps the current region instead of resetting it.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        float left, top, right, bottom;
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        setImageBitmap(mBitmap);
        float centerX = mBitmapRegion.centerX();
        float centerY = mBitmapRegion.centerY();

        // A quarter turn swaps width and height about the same centre, so the rotated bitmap keeps
        // its scale. A 400x200 region centred at (500, 300) becomes left 400, top 100, right 600,
        // bottom 500. A half turn keeps the region.
        if (angle % 180 != 0) {
            left = centerX - mBitmapRegion.height() / 2;
            top = centerY - mBitmapRegion.width() / 2;
            right = left + mBitmapRegion.height();
            bottom = top + mBitmapRegion.width();

            mBitmapRegion.set(left, top, right, bottom);
        }
        invalidate();

        // Swapping the sides can open gaps at the edges, so the snap-back closes them.
        startAnimationIfNeeded();
    }

    /**
     * 镜像图片
     *
     * @param orientation 镜像方向，0 水平  1 垂直
     */
    public void reverseImage(int orientation) {
        // Values other than 0 and 1 leave the matrix as identity. A mirrored bitmap keeps its
        // size, and as in rotate the region stays where it is.
        Matrix matrix = new Matrix();
        if (orientation == 1) {
            matrix.postScale(1, -1);
        } else if (orientation == 0) {
            matrix.postScale(-1, 1);
        }
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        setImageBitmap(mBitmap);
        invalidate();
    }

    /**
     * 设置宽高比例
     *
     * @param ratio 参数取值：
     *              0 ： 全屏
     *              1 ： 1:1
     *              2 ： 4:3
     *              3 ： 3:4
     *              4 ： 16:9
     */
    public void setAspectRatio(int ratio) {
        // Does nothing without a parent. The view gets the largest size with the chosen ratio that
        // fits the parent, in integer pixels.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            int pWidth = parent.getWidth();
            int pHeight = parent.getHeight();
            // Resolves to FrameLayout.LayoutParams, so the parent must give this view that type or
            // the cast throws.
            LayoutParams lp = (LayoutParams) getLayoutParams();
            mIsDefaultRatio = false;
            switch (ratio) {
                case 0:
                    lp.width = pWidth;
                    lp.height = pHeight;
                    mIsDefaultRatio = true;
                    break;
                case 1:
                    if (pWidth > pHeight) {
                        lp.width = pHeight;
                        lp.height = pHeight;
                    } else {
                        lp.width = pWidth;
                        lp.height = pWidth;
                    }
                    break;
                case 2:
                    // Example with a 1080x1920 parent: 1080 * 3 is not more than 1920 * 4, so the
                    // view becomes 1080 wide and 1080 * 3 / 4 = 810 high.
                    if (pWidth * 3 > pHeight * 4) {
                        lp.width = pHeight * 4 / 3;
                        lp.height = pHeight;
                    } else {
                        lp.width = pWidth;
                        lp.height = pWidth * 3 / 4;
                    }
                    break;
                case 3:
                    if (pWidth * 4 > pHeight * 3) {
                        lp.width = pHeight * 3 / 4;
                        lp.height = pHeight;
                    } else {
                        lp.width = pWidth;
                        lp.height = (pWidth * 4 / 3);
                    }
                    break;
                case 4:
                    if (pWidth * 9 > pHeight * 16) {
                        lp.width = pHeight * 16 / 9;
                        lp.height = pHeight;
                    } else {
                        lp.width = pWidth;
                        lp.height = pWidth * 9 / 16;
                    }
                    break;
                // Other values keep the current size but still leave mIsDefaultRatio false.
                default:
                    break;
            }
            // The new size leads to onLayout with changed set, which resets the region to cover
            // the new frame.
            setLayoutParams(lp);
        }
    }

    public Bitmap getCroppedImage() {
        if (!mIsDefaultRatio) {
            // Draws the whole view, with its background and the bitmap at its current pan and
            // zoom, at view size; anything outside the frame is dropped.
            Bitmap croppedBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(croppedBitmap);
            draw(canvas);
            return croppedBitmap;
        } else {
            // Returns the view's own bitmap, the same one onDestroy recycles.
            return mBitmap;
        }
    }

    public void onDestroy() {
        // Skips a bitmap already recycled; mBitmap stays referenced afterwards.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    private void actionDown(MotionEvent event) {
        mStartPoint.set(event.getX(), event.getY());
        mMode = MODE_DRAG;
    }

    private void actionPointerDown(MotionEvent event) {
        // A spacing of 0, with fewer than two pointers, leaves the mode as it was.
        mOldDist = spacing(event);
        if (mOldDist > 0) {
            midPoint(mZoomPoint, event);
            mMode = MODE_ZOOM;
        }
    }

    private void actionMove(MotionEvent event) {
        switch (mMode) {
            case MODE_DRAG: {
                // Uses pointer 0 only, and the offset is taken from the previous move, not from
                // the gesture start.
                float dx = event.getX() - mStartPoint.x;
                float dy = event.getY() - mStartPoint.y;
                mStartPoint.set(event.getX(), event.getY());
                mBitmapRegion.offset(dx, dy);
                invalidate();
            }
            break;
            case MODE_ZOOM: {
                float newDist = spacing(event);
                if (newDist > 0) {
                    // Example: region left 100, width 600, zoom point x 400 and scale 1.5:
                    // offsetLeft 300 gives left 400 - 450 = -50 and width 900, so the point under
                    // the fingers stays fixed.
                    float scale = newDist / mOldDist;// 获取缩放的基数
                    // 以手指的中点为中心放大或缩小
                    float offsetLeft = mZoomPoint.x - mBitmapRegion.left;
                    float offsetTop = mZoomPoint.y - mBitmapRegion.top;
                    float bitmapLeft = mZoomPoint.x - offsetLeft * scale;
                    float bitmapTop = mZoomPoint.y - offsetTop * scale;
                    float bitmapRight = bitmapLeft + mBitmapRegion.width() * scale;
                    float bitmapBottom = bitmapTop + mBitmapRegion.height()
                            * scale;
                    // Width and height ratios of the new region to the view, sorted so minS is the
                    // smaller.
                    float minS = mBitmapRegion.width() * scale / getWidth();
                    float maxS = mBitmapRegion.height() * scale / getHeight();
                    if (!(minS < maxS)) {
                        float tempS = minS;
                        minS = maxS;
                        maxS = tempS;
                    }
                    // A rejected step returns before mOldDist and mZoomPoint change, so the next
                    // move is measured from the last accepted one.
                    if (!(minS < MAX_SCALE && maxS > MIN_SCALE))
                        return;
                    midPoint(mZoomPoint, event);
                    mOldDist = newDist;
                    mBitmapRegion.set(bitmapLeft, bitmapTop, bitmapRight, bitmapBottom);
                    invalidate();
                }
            }
            break;
        }
    }

    @SuppressWarnings("unused")
    private float getScale(int bitmapWidth, int bitmapHeight, int viewWidth,
                           int viewHeight, boolean isInside) {
        float scale;
        // Example: a 1000x500 view and a 2000x2000 bitmap give scaleX 0.5 and scaleY 0.25.
        // isInside picks the larger, 0.5, so the bitmap covers the view; otherwise 0.25, so it
        // fits.
        float scaleX = viewWidth * 1.0f / bitmapWidth;
        float scaleY = viewHeight * 1.0f / bitmapHeight;
        if (isInside) {
            if (scaleX > scaleY)
                scale = scaleX;
            else
                scale = scaleY;
        } else {
            if (scaleX < scaleY)
                scale = scaleX;
            else
                scale = scaleY;
        }
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a bitmap is set; the whole bitmap is stretched into the region.
        if (mBitmap == null)
            return;
        canvas.drawBitmap(mBitmap, null, mBitmapRegion, mPaint);
    }

    private float spacing(MotionEvent event) {
        // Only pointers 0 and 1 count; a third finger is ignored.
        if (event.getPointerCount() < 2)
            return 0;
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        // With fewer than two pointers the point is left unchanged.
        if (event.getPointerCount() < 2)
            return;
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The names are just keys into the animator's value holders for the target centre. The
        // width and height are re-read so the size is kept and only the position moves.
        float centerX = (float) animation.getAnimatedValue("offsetX");
        float centerY = (float) animation.getAnimatedValue("offsetY");
        float w = mBitmapRegion.width();
        float h = mBitmapRegion.height();
        float left = centerX - w / 2;
        float top = centerY - h / 2;
        mBitmapRegion.set(left, top, left + w, top + h);
        invalidate();
    }
}
