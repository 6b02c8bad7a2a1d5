/*
 * Draws a guide overlay: a translucent black layer over the view with a pill-shaped hole cut over
 * barRect, an icon and hint text beside the bar, and an outlined confirm button near the bottom.
 * Each onDraw renders everything into an offscreen screen-sized bitmap first, where the CLEAR
 * transfer mode erases overlay pixels to make the hole, then stretches that bitmap onto the view.
 * drawConfirmButton recomputes buttonRect on every draw and onTouchEvent hit-tests against it; a
 * DOWN inside the button followed by an UP fires GuideListener.onConfirm.
 */
package com.dravenix.lookface.ui.expressionscore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.dravenix.lookface.R;

/**
 * 评分引导遮罩：镂空显示bar，并绘制提示文字和确认按钮
 */
public class ScoreGuideView extends View {
    final String hintText = "上面滑动对影片进行评分";
    final String confirmText = "我知道了";
    private Paint overlayPaint;// 透明黑
    private Paint clearPaint;// 镂空
    private Paint hintPaint;// 提示
    private Paint buttonPaint;// 确定按钮
    private RectF barRect;// bar范围
    private GuideListener guideListener;
    private RectF buttonRect;// 按钮范围
    /**
     * Set by a DOWN inside the button and cleared once onConfirm fires; the UP that triggers it
     * may land anywhere.
     */
    private boolean pressed;
    private int centerX;// view中点x
    private int viewWidth;// view宽度
    private int viewHeight;// view高度
    /**
     * Screen-sized offscreen bitmap and, below, the canvas that draws into it; both are created
     * once in initPaints and reused by every onDraw.
     */
    private Bitmap buffer;// 缓冲
    private Canvas canvas;// 用于绘制的Canvas

    public ScoreGuideView(Context context) {
        this(context, null);
    }

    public ScoreGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public void setOnGuideListener(GuideListener listener) {
        this.guideListener = listener;
    }

    private void initPaints(Context context) {
        // An empty click listener makes the view clickable, so super.onTouchEvent consumes touches
        // and they do not pass through the overlay.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // rect
        barRect = new RectF();
        // Default hole in pixels, 130 wide and 1500 tall starting at (30, 150); setBarRect
        // replaces it.
        barRect.set(30, 150, 30 + 130, 1650);

        // 透明黑
        overlayPaint = new Paint();
        overlayPaint.setColor(Color.argb(200, 0, 0, 0));

        // 镂空
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStyle(Paint.Style.FILL);
        // CLEAR sets covered pixels to fully transparent whatever the color, which is what cuts
        // the hole in the buffer.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        hintPaint = new Paint();
        hintPaint.setColor(Color.parseColor("#CCCCCC"));
        hintPaint.setTextSize(spToPx(context, 15));

        buttonPaint = new Paint();
        buttonPaint.setColor(Color.WHITE);
        buttonPaint.setStyle(Paint.Style.STROKE);
        buttonPaint.setStrokeWidth(dpToPx(context, 2));
        buttonPaint.setTextSize(spToPx(context, 18));

        buffer = Bitmap.createBitmap(getScreenWidth(context), context.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(buffer);
    }

    private int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private int spToPx(Context ctx, float sp) {
        float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel: 15sp at scaledDensity 3.0 gives 45.5, truncated to 45.
        return (int) (sp * fontScale + 0.5f);
    }

    private int dpToPx(Context ctx, float dp) {
        float densityScale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * densityScale + 0.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        centerX = viewWidth / 2;
    }

    public void setBarRect(RectF rectF){
        // Stored without invalidate, so the new hole appears on the next redraw.
        barRect = rectF;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isInsideButton(event.getX(), event.getY())) {
                    pressed = true;
                } else {
                    // Touches outside the button get View's default handling, which returns true
                    // for a clickable view.
                    result = super.onTouchEvent(event);
                }
                break;
            // No break: after notifying, ACTION_UP falls through so the default branch also hands
            // it to super.onTouchEvent.
            case MotionEvent.ACTION_UP:
                if (guideListener != null && pressed) {
                    guideListener.onConfirm();
                    pressed = false;
                }
            default:
                result = super.onTouchEvent(event);
                break;
        }

        return result;
    }

    private boolean isInsideButton(float x, float y) {
        return x > buttonRect.left && x < buttonRect.right
                && y > buttonRect.top && y < buttonRect.bottom;
    }

    @Override
    protected void onDraw(Canvas systemCanvas) {
        super.onDraw(systemCanvas);
        // Wipe the buffer first; otherwise the translucent overlay would stack on the previous
        // frame's pixels and darken.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawOverlay(canvas);
        drawBarHighlight(canvas);
        drawSlideHint(canvas);
        drawConfirmButton(canvas);

        // A null source rect scales the whole buffer into the view bounds, so buffer coordinates
        // equal view coordinates only when the view is screen-sized.
        systemCanvas.drawBitmap(buffer, null, new RectF(0, 0, viewWidth, viewHeight), null);
    }

    private void drawOverlay(Canvas canvas) {
        canvas.drawRect(new Rect(0, 0, viewWidth, viewHeight), overlayPaint);
    }

    private void drawBarHighlight(Canvas canvas) {
        if (barRect != null) {
            // A corner radius of half the width fully rounds the short ends, giving a pill-shaped
            // hole.
            canvas.drawRoundRect(barRect, barRect.width() / 2, barRect.width() / 2, clearPaint);
        }
    }

    private void drawSlideHint(Canvas canvas) {
        //Bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_expression_score_guide_slide);
        RectF rect = new RectF();
        // The icon starts the bar's width plus 20dp from the view's left edge (130 + 20dp with the
        // default rect) and its bottom sits at the bar's vertical center.
        float left = barRect.width() + dpToPx(getContext(), 20);
        float top = barRect.centerY() - bitmap.getHeight();
        float right = left + bitmap.getWidth();
        float bottom = top + bitmap.getHeight();
        rect.set(left, top, right, bottom);
        canvas.drawBitmap(bitmap, null, rect, hintPaint);

        //文字
        float x = right + 10;
        // Baseline a quarter of the icon height above its center: an 80px icon spanning 820 to 900
        // has center 860, so the text baseline is 840.
        float y = rect.centerY() - rect.height() / 4;
        canvas.drawText(hintText, x, y, hintPaint);
    }

    private void drawConfirmButton(Canvas canvas) {
        // Rebuilt on every draw; isInsideButton reads whichever copy the last draw produced.
        buttonRect = new RectF();
        float textWidth = buttonPaint.measureText(confirmText);
        Paint.FontMetrics fm = buttonPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The button is twice the text height and 1.8 times its width: text 100px wide and 40px
        // tall gives a 180x80 pill with radius 40, its bottom 70dp above the view's bottom.
        float height = textHeight * 2;
        float width = textWidth * 1.8f;
        final float left = centerX - width / 2;
        final float bottom = viewHeight - dpToPx(getContext(), 70);
        final float top = bottom - height;
        final float right = left + width;
        buttonRect.set(left, top, right, bottom);
        buttonPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(buttonRect, height / 2, height / 2, buttonPaint);
        // Baseline that centers the glyph box: fm.top is negative and fm.bottom positive, so
        // subtracting both from top plus bottom and halving puts the text's middle on the rect's
        // middle.
        float y = (buttonRect.top - fm.top - fm.bottom + buttonRect.bottom) / 2;
        // Style flips from STROKE for the outline to FILL for the text; the next draw sets STROKE
        // again before the outline.
        buttonPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(confirmText, centerX - textWidth / 2f, y, buttonPaint);
    }

    public interface GuideListener {
        void onConfirm();
    }
}
