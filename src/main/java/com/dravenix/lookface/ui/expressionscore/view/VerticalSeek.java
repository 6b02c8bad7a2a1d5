/*
 * Vertical rating slider: a rounded gradient bar, one icon per LevelItem spaced evenly down it, a
 * thumb icon for the current level and a colored label pill beside it. The level changes either by
 * touch, when touchScore is true, or through setLevel, which animates thumbY toward the target
 * icon only when touch is off. itemRects, captured on the first draw, drives hit testing,
 * animation targets and resting thumb placement, so before that draw setLevel stores the level
 * without animating. textTop records where the label was last drawn; it is both the next
 * animation's start and the line above which drawBar greys the bar.
 */
package com.dravenix.lookface.ui.expressionscore.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class VerticalSeek extends View {
    /**
     * Length in milliseconds of each setLevel animation.
     */
    final long animDuration = 300;
    private Paint barPaint;// 背景画笔
    private Paint fillPaint;// 标签背景画笔
    private Paint textPaint;// 文字画笔
    private Paint thumbPaint;
    private Paint bitmapPaint;
    private Bitmap thumbBitmap;// 滑块Bitmap
    private List<LevelItem> levelItems;// 等级icon
    private int[] barColors;// 背景颜色
    /**
     * Holds a LevelItem.level value, not a list index; indexOfLevel maps it to a position in
     * levelItems.
     */
    private int level = 4;// 当前等级
    private int viewWidth;// view宽度
    private int viewHeight;// view高度
    /**
     * Used directly as pixels everywhere, including the value passed to setBarWidth.
     */
    private int barWidth;// bar宽度
    private int barBgResource = -1;// bar背景图
    private boolean frozen;
    /**
     * Vertical center of the last drawn label pill; -1 until a label has been drawn.
     */
    private float textTop = -1;
    /**
     * Thumb center y used while animating is true, written by touch handling or by the animator.
     */
    private float thumbY;// 移动到的位置
    private ValueAnimator animator;
    /**
     * Filled on the first draw that has items and reused afterwards; later size changes do not
     * refresh these rects.
     */
    private List<RectF> itemRects;
    /**
     * Default true: touch drives the level and setLevel returns without effect.
     */
    private boolean touchScore = true;
    /**
     * When true, thumb and label are drawn at thumbY instead of at the current level's icon.
     */
    private boolean animating;
    private SeekConfig config;// 配置
    private SeekListener seekListener;

    public VerticalSeek(Context context) {
        this(context, null);
    }

    public VerticalSeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        config = new SeekConfig();
        config.setBarLeft(100)
                .setBarTop(20)
                .setBarHeight(100)
                .setBarBottomMargin(20)
                .setLabelPadding(20);

        // bar
        barPaint = new Paint();
        barPaint.setAntiAlias(true);

        bitmapPaint = new Paint();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(35);

        thumbPaint = new Paint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * 冻结后不再响应等级设置
     */
    public void setFreezeSeekChange(boolean frozen) {
        this.frozen = frozen;
    }

    /**
     * 设置当前等级
     *
     * @param level 等级
     */
    public void setLevel(int level) {
        if (touchScore) {// 触摸滑动时不允许动画
            return;
        }

        if (frozen) {//若冻结，不改变等级
            return;
        }

        // Cleared here; updateThumbPosition sets it again on the first animator frame.
        this.animating = false;
        this.level = level;
        animateToLevel(level);
    }

    public int getLevel() {
        return level;
    }

    private void animateToLevel(int newLevel) {
        final int level = newLevel;
        int index = indexOfLevel(level);
        if (itemRects == null || itemRects.size() <= 0 || index < 0) {
            return;
        }
        cancelAnimation();
        RectF newRect = itemRects.get(index);
        // With no label drawn yet, start from the target's own center, which makes thumbTo zero
        // and the thumb stays put.
        if (textTop < 0) {
            textTop = newRect.top + newRect.height() / 2;
        }
        final float thumbFrom = textTop;
        // thumbTo is a distance, not a position: from textTop 300 to a target center of 500 it is
        // 200, and updateThumbPosition computes 300 + value * 200, reaching 400 halfway.
        final float thumbTo = newRect.top + newRect.height() / 2 - textTop;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(animation -> updateThumbPosition(thumbFrom, thumbTo, animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled run commits this animator's own target level and redraws; Android
                // also calls onAnimationEnd after a cancel.
                super.onAnimationCancel(animation);
                VerticalSeek.this.level = level;
                invalidate();
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(animDuration);
        animator.start();
    }

    final void updateThumbPosition(float thumbFrom, float thumbTo, ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        animating = true;
        thumbY = thumbFrom + value * thumbTo;
        invalidate();
    }

    /**
     * Cancelling runs the animator's cancel and end callbacks before this returns.
     */
    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 设置配置
     *
     * @param config 配置
     */
    public void setConfig(SeekConfig config) {
        this.config = config;
    }

    /**
     * 设置Bar背景图片R.drawable
     *
     * @param res R.drawable
     */
    public void setBarBgResource(int res) {
        this.barBgResource = res;
        invalidate();
    }

    /**
     * 设置Thumb Bitmap
     *
     * @param res R.drawable
     */
    public void setThumb(int res) {
        // drawThumb replaces this with the current level's selected icon whenever that level has
        // an item.
        thumbBitmap = BitmapFactory.decodeResource(getResources(), res);
        invalidate();
    }

    /**
     * 设置LevelItem
     *
     * @param levelItems List<{@link VerticalSeek.LevelItem}>
     */
    public void setLevelItems(List<LevelItem> levelItems) {
        this.levelItems = levelItems;
        invalidate();
    }

    /**
     * 设置Bar
     *
     * @param barColors bar渐变颜色
     */
    public void setBarColor(int[] barColors) {
        this.barColors = barColors;
        invalidate();
    }

    /**
     * 设置文字大小
     *
     * @param sp 文字大小
     */
    public void setLevelTextSize(int sp) {
        // The value goes straight to Paint.setTextSize, so it is applied as pixels.
        textPaint.setTextSize(sp);
        invalidate();
    }

    /**
     * Stored as a pixel width with no density conversion.
     */
    public void setBarWidth(int dp) {
        this.barWidth = dp;
        invalidate();
    }

    /**
     * 是否可以点击滚动
     *
     * @param touch 默认true
     */
    public void setTouchScore(boolean touch) {
        this.touchScore = touch;
    }

    public boolean isTouchScore() {
        return touchScore;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        if (!touchScore) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any setLevel animation so its frames do not move the thumb away from the
                // finger.
                cancelAnimation();

                if (isTouchInBar(event.getX(), event.getY())) {
                    this.animating = true;
                    // The DOWN position is used as is; only MOVE and UP clamp it.
                    this.thumbY = event.getY();
                    int lastLevel = level;
                    this.level = findLevelAtY(thumbY);
                    invalidate();
                    notifyLevelChanged(lastLevel, level);
                    if (seekListener != null) {
                        seekListener.onSeekStart();
                    }
                    // Returning here consumes the gesture; a DOWN outside the bar goes to View
                    // handling, and if that does not consume it the rest of the gesture is not
                    // delivered here.
                    return result;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.animating = true;
                this.thumbY = clampThumbY(event.getY());
                int levelBeforeMove = level;
                this.level = findLevelAtY(thumbY);
                invalidate();
                notifyLevelChanged(levelBeforeMove, level);
                if (seekListener != null) {
                    seekListener.onSeekMove();
                }
                break;
            case MotionEvent.ACTION_UP:
                // animating stays true after UP, so thumb and label remain at the lifted y rather
                // than moving to the icon.
                this.animating = true;
                this.thumbY = clampThumbY(event.getY());
                int levelBeforeUp = level;
                this.level = findLevelAtY(thumbY);
                invalidate();
                notifyLevelChanged(levelBeforeUp, level);
                if (seekListener != null) {
                    seekListener.onSeekEnd();
                }
                break;
            default:
                break;
        }

        result = super.onTouchEvent(event);
        return result;
    }

    private void notifyLevelChanged(int lastLevel, int newLevel) {
        if (seekListener != null) {
            // Fires only on a real change, so moves within one level's band stay silent.
            if (lastLevel != newLevel) {
                seekListener.onLevelChanged(newLevel);
            }
        }
    }

    private float clampThumbY(float y) {
        // Holds the thumb between the first icon center and the same inset from the view's bottom:
        // with a top start of 70 and a view 1000 high, y stays within 70 to 930.
        float minY = getTopStart();
        if (y <= minY) {
            y = minY;
        } else if (y >= viewHeight - minY) {
            y = viewHeight - minY;
        }
        return y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBar(canvas);

        // draw level item
        if (levelItems != null && levelItems.size() > 0) {
            drawLevelItems(canvas);
            drawLevelLabel(canvas);
        }

        // 滑块
        drawThumb(canvas);
    }

    private void drawBar(Canvas canvas) {
        final float left = config.barLeft;
        final float top = config.barTop;
        float right = left + barWidth;
        float bottom = viewHeight - config.barBottomMargin;
        RectF rect = new RectF();
        rect.set(left, top, right, bottom);

        final Shader shader = new LinearGradient(0, top, 0, bottom, barColors, null, Shader.TileMode.CLAMP);
        barPaint.setShader(shader);
        canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, barPaint);
        barPaint.setColor(Color.parseColor("#4A4A4A"));
        // Shader removed so the grey covering pass uses the plain color.
        barPaint.setShader(null);
        // Grey covers the bar from its top down to textTop, leaving the gradient visible only
        // below the label's center.
        rect.set(left, top, right, textTop);
        // Skipped while textTop is -1, or is too close to the top for the rounded ends to fit.
        if (rect.height() < barWidth) {
            return;
        }
        canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, barPaint);
    }

    private void drawLevelItems(Canvas canvas) {
        final int size = levelItems.size();
        boolean init = false;
        if (itemRects == null) {
            itemRects = new ArrayList<>();
            init = true;
        }

        for (int i = 0; i < size; i++) {
            // Each icon is decoded, drawn and recycled inside the loop, so no icon bitmap is kept
            // between draws.
            LevelIcon item = buildLevelIcon(levelItems.get(i).normalIcon, i);
            canvas.drawBitmap(item.bitmap, null, item.rect, bitmapPaint);

            if (init) {
                itemRects.add(item.rect);
            }

            if (item.bitmap != null) {
                item.bitmap.recycle();
            }
        }
    }

    private void drawLevelLabel(Canvas canvas) {
        // A level of zero or below draws no label.
        if (level > 0) {
            final LevelItem levelItem = findLevelItem(level);
            if (levelItem == null || TextUtils.isEmpty(levelItem.getLabel())) {
                return;
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            float textWidth = textPaint.measureText(levelItem.getLabel());

            final float padding = config.labelPadding;
            RectF rect = new RectF();
            fillPaint.setColor(levelItem.color);

            if (animating) {
                float left = config.barLeft + barWidth;
                float top = thumbY - (textHeight + padding * 2) / 2;
                float right = left + textWidth + padding * 2;
                float bottom = top + textHeight + padding * 2;
                rect.set(left, top, right, bottom);

                //左直角
                RectF leftHalf = new RectF(left, top, rect.width() / 2 + left, bottom);
                canvas.drawRect(leftHalf, fillPaint);

                //右圆角
                canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, fillPaint);
                // Baseline that centers the glyph box inside the pill, using the same arithmetic
                // as the resting branch.
                float y = (rect.top + rect.bottom - fm.top - fm.bottom) / 2;
                canvas.drawText(levelItem.getLabel(), left + padding, y, textPaint);
            } else {
                int index = indexOfLevel(level);
                RectF levelIconRect = itemRects.get(index);

                float left = config.barLeft + barWidth;
                // At rest the pill is centered vertically on the level's icon center.
                float top = levelIconRect.top + (levelIconRect.height()) / 2 - (textHeight + padding * 2) / 2;
                float right = left + textWidth + padding * 2;
                float bottom = top + textHeight + padding * 2;
                rect.set(left, top, right, bottom);

                //左直角
                RectF leftHalf = new RectF(left, top, rect.width() / 2 + left, bottom);
                canvas.drawRect(leftHalf, fillPaint);

                //右圆角
                canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, fillPaint);
                float y = (rect.top + rect.bottom - fm.top - fm.bottom) / 2;
                canvas.drawText(levelItem.getLabel(), left + padding, y, textPaint);
            }

            // Saved for drawBar's grey cover and as the start point of the next animation.
            textTop = rect.top + rect.height() / 2;
        }
    }

    private void drawThumb(Canvas canvas) {
        LevelItem levelItem = findLevelItem(level);
        if (levelItem == null) {
            return;
        }
        thumbBitmap = BitmapFactory.decodeResource(getResources(), levelItem.getSelectedIcon());
        if (thumbBitmap == null) {
            return;
        }

        RectF rect = new RectF();
        int height = thumbBitmap.getHeight();
        int width = thumbBitmap.getWidth();
        // Centered horizontally on the bar in the same way as the level icons.
        float left = getItemLeft(width);
        float right = left + width;
        float top;
        float bottom;
        // Three placements: following thumbY during touch or animation, the view's vertical middle
        // for a level of zero or below, otherwise centered on the level's icon.
        if (animating) {
            top = thumbY - height / 2;
            bottom = thumbY + height / 2;
        } else if (level <= 0) {
            top = getHeight() * 1f / 2 - height / 2;
            bottom = getHeight() * 1f / 2 + height / 2;
        } else {
            RectF rf = itemRects.get(indexOfLevel(level));
            top = rf.top + rf.height() / 2 - height / 2;
            bottom = top + height;
        }
        rect.set(left, top, right, bottom);
        canvas.drawBitmap(thumbBitmap, null, rect, thumbPaint);
        // Recycled after drawing; the next draw decodes it again.
        thumbBitmap.recycle();
    }

    private LevelIcon buildLevelIcon(int iconRes, int index) {
        LevelIcon item = new LevelIcon();
        item.bitmap = BitmapFactory.decodeResource(getResources(), iconRes);
        if (item.bitmap != null) {
            item.width = item.bitmap.getWidth();
            item.height = item.bitmap.getHeight();
            // Icons as wide as the bar or wider are shrunk to 85% of barWidth, keeping their
            // aspect ratio: 120x96 with barWidth 100 becomes 85x68.
            if (item.width >= barWidth) {
                float rawRatio = item.width / item.height;
                item.width = barWidth * 0.85f;
                item.height = item.width / rawRatio;
            }
        }
        RectF rect = new RectF();
        float left = getItemLeft(item.width);
        // Icon centers are evenly spaced: with six items and 1000px available the step is 200, so
        // index 2's center is topStart + 400 and its top is that minus half its height.
        float top = getResourceAvailableHeight() * 1f / (levelItems.size() - 1) * 1f * index + getTopStart() - (1f * item.height / 2);
        rect.set(left, top, left + item.width, top + item.height);
        item.rect = rect;
        return item;
    }

    private float getItemLeft(float itemWidth) {
        return config.barLeft + barWidth * 1f / 2 - itemWidth / 2;
    }

    private float getTopStart() {
        // First icon center: half a bar width below barTop, which is the center of the bar's
        // rounded top end, plus barTopExtra.
        return config.barTop + barWidth * 1f / 2 + config.barTopExtra;
    }

    private float getTouchStart() {
        // The touch area starts at barTop itself, above the first icon center.
        return config.barTop;
    }

    private boolean isTouchInBar(float x, float y) {
        // The bottom limit mirrors the top, viewHeight minus barTop, rather than using
        // barBottomMargin.
        return x > config.barLeft
                && x < (config.barLeft + barWidth)
                && y > getTouchStart()
                && y < viewHeight - getTouchStart();
    }

    private float getResourceAvailableHeight() {
        // Distance from the first to the last icon center; the last center lands at viewHeight -
        // barBottomMargin - barWidth/2 - barTopExtra, mirroring getTopStart at the bar's bottom
        // end.
        return viewHeight
                - config.barTop
                - config.barBottomMargin
                - barWidth
                - config.barTopExtra * 2;
    }

    /**
     * Reads the first six item rects, so it needs at least six drawn items, and items past the
     * sixth are never chosen.
     */
    private int findLevelAtY(float y) {
        float centerY0 = itemRects.get(0).centerY();
        float centerY1 = itemRects.get(1).centerY();
        float centerY2 = itemRects.get(2).centerY();
        float centerY3 = itemRects.get(3).centerY();
        float centerY4 = itemRects.get(4).centerY();
        float centerY5 = itemRects.get(5).centerY();

        // Picks the item whose center is at or above y, not the nearest: with centers 100, 300,
        // 500, y 290 gives item 0 and y 300 gives item 1.
        if (y <= centerY0) {
            return levelItems.get(0).level;
        } else if (y < centerY1) {
            return levelItems.get(0).level;
        } else if (y < centerY2) {
            return levelItems.get(1).level;
        } else if (y < centerY3) {
            return levelItems.get(2).level;
        } else if (y < centerY4) {
            return levelItems.get(3).level;
        } else if (y < centerY5) {
            return levelItems.get(4).level;
        } else {
            return levelItems.get(5).level;
        }
    }

    /**
     * 找到等级对应LevelItem
     *
     * @param lv 等级
     * @return {@link VerticalSeek.LevelItem}
     */
    private LevelItem findLevelItem(int lv) {
        if (levelItems == null) {
            return null;
        }
        for (LevelItem item : levelItems) {
            if (lv == item.level) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns -1 when no item has that level; animateToLevel then returns without animating.
     */
    private int indexOfLevel(int lv) {
        final int size = levelItems.size();
        for (int i = 0; i < size; i++) {
            if (lv == levelItems.get(i).level) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pixel offsets for the bar; init sets barLeft 100, barTop 20, barBottomMargin 20 and
     * labelPadding 20, while barTopExtra stays 0.
     */
    public static class SeekConfig {
        public int barLeft;
        public int barTop;
        public int barHeight;
        public int barBottomMargin;
        public int labelPadding;
        /**
         * Extra inset for the first and last icon centers, applied at both ends of the bar.
         */
        public int barTopExtra;

        public SeekConfig setBarLeft(int barLeft) {
            this.barLeft = barLeft;
            return this;
        }

        public SeekConfig setBarTop(int barTop) {
            this.barTop = barTop;
            return this;
        }

        public SeekConfig setBarHeight(int barHeight) {
            this.barHeight = barHeight;
            return this;
        }

        public SeekConfig setBarBottomMargin(int barBottomMargin) {
            this.barBottomMargin = barBottomMargin;
            return this;
        }

        public SeekConfig setLabelPadding(int labelPadding) {
            this.labelPadding = labelPadding;
            return this;
        }

        public SeekConfig setBarTopExtra(int barTopExtra) {
            this.barTopExtra = barTopExtra;
            return this;
        }
    }

    /**
     * One rating step: level is the value reported to listeners and matched by setLevel;
     * normalIcon is drawn on the bar, selectedIcon as the thumb, and color and label fill the
     * pill.
     */
    public static class LevelItem {
        private int level;
        private int color;
        private int normalIcon;
        private int selectedIcon;
        private String label;
        private String subtitle;

        public LevelItem setNormalIcon(int normalIcon) {
            this.normalIcon = normalIcon;
            return this;
        }

        public int getSelectedIcon() {
            return selectedIcon;
        }

        public LevelItem setSelectedIcon(int selectedIcon) {
            this.selectedIcon = selectedIcon;
            return this;
        }

        public String getLabel() {
            return label;
        }

        public LevelItem setLabel(String label) {
            this.label = label;
            return this;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public LevelItem setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public int getLevel() {
            return level;
        }

        public LevelItem setLevel(int level) {
            this.level = level;
            return this;
        }

        public LevelItem setColor(int color) {
            this.color = color;
            return this;
        }
    }

    /**
     * Per-draw result of buildLevelIcon: the decoded bitmap, its possibly scaled size, and the
     * rect it is drawn into.
     */
    public static class LevelIcon {
        public RectF rect;
        public Bitmap bitmap;
        public float width;
        public float height;
    }

    /**
     * onSeekStart, onSeekMove and onSeekEnd follow a DOWN inside the bar, a MOVE and an UP;
     * onLevelChanged fires before them whenever the touched level differs from the previous one.
     */
    public interface SeekListener {
        void onSeekStart();

        void onSeekMove();

        void onSeekEnd();

        void onLevelChanged(int level);
    }
}
