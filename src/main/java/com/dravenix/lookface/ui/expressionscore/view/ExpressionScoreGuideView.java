/*
 * Draws a full-view coaching overlay that dims the screen, cuts see-through holes around two
 * caller-supplied rectangles, points at them with arrow images and captions, and shows a "got it"
 * outline button near the bottom. Callers pass the two target rectangles through setSwitchRect and
 * setFaceStateRect, and each call triggers a redraw. Every onDraw clears an offscreen bitmap,
 * paints the dim layer and then the holes and labels onto it, and scales that bitmap onto the
 * view. The button rectangle is rebuilt during each draw, and onTouchEvent tests touches against
 * it. A release that follows a press inside the button calls OnGuideListener.onConfirm.
 */
package com.dravenix.lookface.ui.expressionscore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.dravenix.lookface.R;

public class ExpressionScoreGuideView extends View {

    private int viewWidth;
    private int viewHeight;
    private Paint buttonPaint;
    private Paint backgroundPaint;
    private Paint clearPaint;
    private Paint switchTextPaint;
    private Paint subTextPaint;
    private RectF buttonRect;
    private RectF switchRect;
    private RectF faceStateRect;
    private int centerX;
    /**
     * Set by an ACTION_DOWN inside the button and cleared only when onConfirm fires, so it stays
     * true if no listener is registered.
     */
    private boolean buttonPressed;
    private Bitmap overlayBitmap;
    private Canvas overlayCanvas;
    final String switchTitle = "表情识别开关";
    final String switchDescription = "可根据表情检测情绪给影片打分";
    final String faceStateText = "展示/关闭真实形象";
    final String knowButtonText = "我知道了";
    private OnGuideListener guideListener;

    public ExpressionScoreGuideView(Context context) {
        this(context, null);
    }

    public ExpressionScoreGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public void setOnGuideListener(OnGuideListener guideListener) {
        this.guideListener = guideListener;
    }

    private void initPaints(Context context) {
        // The empty listener makes the view clickable, so the default touch handling consumes
        // touches outside the button and they do not reach views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        switchRect = new RectF();
        faceStateRect = new RectF();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.argb(200, 0, 0, 0));
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStyle(Paint.Style.FILL);
        // CLEAR mode writes fully transparent pixels wherever it draws, which is how the holes are
        // punched out of the dim layer in the bitmap.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        switchTextPaint = new Paint();
        switchTextPaint.setColor(Color.parseColor("#FEC435"));
        switchTextPaint.setTextSize(spToPx(context, 18));
        subTextPaint = new Paint();
        subTextPaint.setColor(Color.parseColor("#CCCCCC"));
        subTextPaint.setTextSize(spToPx(context, 15));
        buttonPaint = new Paint();
        buttonPaint.setColor(Color.WHITE);
        buttonPaint.setStyle(Paint.Style.STROKE);
        buttonPaint.setStrokeWidth(dpToPx(context, 2));
        buttonPaint.setTextSize(spToPx(context, 18));
        // The overlay is sized once here from the screen size; onDraw stretches it to whatever size
        // the view has.
        overlayBitmap = Bitmap.createBitmap(getScreenWidth(context), context.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        // All guide drawing goes to this canvas, so the cleared holes stay transparent and the
        // content below this view shows through them once the bitmap is drawn.
        overlayCanvas = new Canvas(overlayBitmap);
    }

    private int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 18sp at scaledDensity 3
        // gives 54.5, which truncates to 54.
        return (int) (sp * scale + 0.5f);
    }

    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as spToPx but with density, e.g. 2dp at density 2.75 gives 5.5 + 0.5 = 6.
        return (int) (dp * scale + 0.5f);
    }

    public void setSwitchRect(RectF rect) {
        // Keeps the caller's RectF object itself, so later changes the caller makes to it show up
        // on the next draw.
        switchRect = rect;
        invalidate();
    }

    public void setFaceStateRect(RectF rect){
        faceStateRect = rect;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        // Used as the horizontal center of the confirm button and its label.
        centerX = viewWidth / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                if (isInsideButton(x, y)) {
                    buttonPressed = true;
                    result = true;
                } else {
                    result = super.onTouchEvent(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                // The release counts as a confirm wherever it lands, provided the press started
                // inside the button.
                if (guideListener != null && buttonPressed) {
                    guideListener.onConfirm();
                    buttonPressed = false;
                }
                // falls through so the release is still passed to the view

            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    private boolean isInsideButton(float x, float y) {
        boolean result = false;

        // Uses strict comparisons, so a touch exactly on an edge is outside. buttonRect is
        // whatever the latest drawKnowButton produced.
        if (x > buttonRect.left && x < buttonRect.right && y > buttonRect.top && y < buttonRect.bottom) {
            result = true;
        }

        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is reused across frames, so it must be wiped first or the old holes and
        // labels would remain.
        overlayBitmap.eraseColor(Color.TRANSPARENT);
        // The dim layer has to come first, because the hole-cutting steps that follow erase parts
        // of it.
        drawBackground(overlayCanvas);
        drawSwitchGuide(overlayCanvas);
        drawFaceStateGuide(overlayCanvas);
        drawKnowButton(overlayCanvas);
        // Passing a null source scales the whole bitmap into the view bounds. Coordinates used
        // while drawing map one-to-one onto the view only when the bitmap and the view are the
        // same size.
        canvas.drawBitmap(overlayBitmap, null, new RectF(0, 0, viewWidth, viewHeight), null);
    }

    private void drawBackground(Canvas canvas) {
        // draw background
        Rect bgRect = new Rect(0, 0, viewWidth, viewHeight);
        canvas.drawRect(bgRect, backgroundPaint);
    }

    /**
     * Radius equal to half the height rounds the hole into a pill. The arrow sits 20px left of the
     * switch with its top at the switch's vertical center. The captions start under the arrow, and
     * the smile image is placed 20px left of the captions.
     */
    private void drawSwitchGuide(Canvas canvas) {
        // cut hole
        canvas.drawRoundRect(switchRect, switchRect.height() / 2, switchRect.height() / 2, clearPaint);
        // draw arrow
        Bitmap arrow = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_expression_score_guide_arrow_o1);
        RectF arrowRect = new RectF();
        final float arrowLeft = switchRect.left - arrow.getWidth() - 20f;
        final float arrowTop = switchRect.centerY();
        arrowRect.set(arrowLeft, arrowTop, arrowLeft + arrow.getWidth(), arrowTop + arrow.getHeight());
        canvas.drawBitmap(arrow, null, arrowRect, null);
        // draw text

        float textWidth = switchTextPaint.measureText(switchTitle);
        FontMetrics textFontMetrics = switchTextPaint.getFontMetrics();
        float textHeight = textFontMetrics.descent - textFontMetrics.ascent;
        FontMetrics subFontMetrics = subTextPaint.getFontMetrics();
        float subTextHeight = subFontMetrics.descent - subFontMetrics.ascent;
        // This reduces to switchRect.right minus the wider caption, so the wider line ends at the
        // switch's right edge, e.g. right 1000 with widths 300 and 420 gives textX 580.
        float textX = viewWidth - (viewWidth - switchRect.right) - Math.max(textWidth, subTextPaint.measureText(switchDescription));
        float textY = arrowRect.bottom + 10f + textHeight;
        canvas.drawText(switchTitle, textX, textY, switchTextPaint);
        // The second line's baseline is one sub-text line height plus 15px below the title's
        // baseline.
        canvas.drawText(switchDescription, textX, textY + subTextHeight + 15f, subTextPaint);

        // draw face
        Bitmap smile = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_expression_score_guide_smile);
        final float smileLeft = textX - smile.getWidth() - 20f;
        final float smileTop = arrowRect.bottom + 15f;
        final float smileRight = smileLeft + smile.getWidth();
        final float smileBottom = smileTop + smile.getHeight();
        canvas.drawBitmap(smile, null, new RectF(smileLeft, smileTop, smileRight, smileBottom), null);
    }

    /**
     * Using half the width and half the height as radii gives an ellipse-like hole, which is a
     * circle when the rectangle is square. The arrow starts 15px below the hole with its right
     * edge 15px right of the hole's center. The caption ends 20px left of the arrow, with its
     * baseline at the arrow's bottom.
     */
    private void drawFaceStateGuide(Canvas canvas){
        // cut hole
        canvas.drawRoundRect(faceStateRect, faceStateRect.width()/2, faceStateRect.height()/2, clearPaint);

        // draw arrow
        Bitmap arrow = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_expression_score_guide_arrow_02);
        RectF arrowRect = new RectF();
        final float arrowTop = faceStateRect.bottom + 15f;
        final float arrowRight = faceStateRect.centerX() + 15f;
        final float arrowLeft = arrowRight - arrow.getWidth();
        final float arrowBottom = arrowTop + arrow.getHeight();
        arrowRect.set(arrowLeft, arrowTop, arrowRight,  arrowBottom);
        canvas.drawBitmap(arrow, null, arrowRect, null);

        // draw text
        float textX = arrowLeft - subTextPaint.measureText(faceStateText) - 20f;
        float textY = arrowBottom;
        canvas.drawText(faceStateText, textX, textY, subTextPaint);
    }

    private void drawKnowButton(Canvas canvas) {
        // A new rectangle is made on every draw and is what isInsideButton tests against.
        buttonRect = new RectF();
        final float textWidth = buttonPaint.measureText(knowButtonText);
        FontMetrics textFontMetrics = buttonPaint.getFontMetrics();
        final float textHeight = textFontMetrics.descent - textFontMetrics.ascent;
        // The button is 1.8 times the label width and twice the text height, centered
        // horizontally, with its bottom 70dp above the view's bottom.
        final float buttonWidth = textWidth * 1.8f;
        final float buttonHeight = textHeight * 2;
        final float left = centerX - buttonWidth / 2;
        final float bottom = viewHeight - dpToPx(getContext(), 70);
        final float top = bottom - buttonHeight;
        final float right = left + buttonWidth;
        buttonRect.set(left, top, right, bottom);
        // The style is switched back to STROKE because the label step below leaves the shared
        // paint in FILL.
        buttonPaint.setStyle(Style.STROKE);
        canvas.drawRoundRect(buttonRect, buttonHeight / 2, buttonHeight / 2, buttonPaint);
        // Centers the text's top-to-bottom extent in the button, e.g. top 100, bottom 200, metrics
        // top -50 and bottom 12 give (300 + 50 - 12) / 2 = 169.
        final float baseline = (buttonRect.bottom + buttonRect.top - textFontMetrics.top - textFontMetrics.bottom) / 2;
        buttonPaint.setStyle(Style.FILL);
        canvas.drawText(knowButtonText, centerX - textWidth / 2, baseline, buttonPaint);
    }

    public interface OnGuideListener {
        /**
         * Called on the release that ends a press which began inside the confirm button.
         */
        void onConfirm();
    }
}
