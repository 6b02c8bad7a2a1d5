/*
 * Draws an answer option as a rounded rectangle whose fill shows a normal, right or wrong state,
 * with the option text centered and ellipsized to fit. In the right and wrong states, a band in
 * the select color can be drawn inside the left edge, the right edge or both to mark which side
 * chose the option. The bands follow the outer corner curves so they sit flush inside the
 * rectangle. The state lives in optionType, leftSelected and rightSelected, and each setter
 * redraws only on an actual change.
 */
package com.dravenix.game.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dravenix.game.R;

/**
 * description ：游戏选项按钮
 */
public class GameOptionView extends View {
    private static final int OPTION_TYPE_NORMAL = 0;
    private static final int OPTION_TYPE_RIGHT = 1;
    private static final int OPTION_TYPE_WRONG = 2;

    /**
     * Holds one of the OPTION_TYPE constants. Any other value gets the normal fill, but its text
     * and bands are drawn as for a wrong option.
     */
    private int optionType = 0;
    private RectF bounds;
    private int cornerRadius = 0;
    private int textColor = 0;
    private int selectTextColor = 0;
    private int normalColor = 0;
    private int rightColor = 0;
    private int wrongColor = 0;
    private int selectRightColor = 0;
    private int selectWrongColor = 0;
    private Paint fillPaint;
    private RectF cornerRect;
    private String text;
    /**
     * Width of each side band in pixels; the same width is reserved on both sides when measuring
     * and ellipsizing the text.
     */
    private int selectWidth = 10;
    private Path path;
    private TextPaint textPaint = null;
    private boolean leftSelected = false;
    private boolean rightSelected = false;

    public GameOptionView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public GameOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GameOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GameOptionView);
        cornerRadius =
                array.getDimensionPixelSize(R.styleable.GameOptionView_cornerRadius,
                        0);
        float textSize =
                array.getDimensionPixelSize(R.styleable.GameOptionView_textSize, 10);
        textColor =
                array.getColor(R.styleable.GameOptionView_textColor, Color.BLACK);
        selectTextColor = array.getColor(R.styleable.GameOptionView_selectTextColor, Color.WHITE);
        normalColor =
                array.getColor(R.styleable.GameOptionView_normalColor, Color.WHITE);
        rightColor =
                array.getColor(R.styleable.GameOptionView_rightColor, Color.GREEN);
        wrongColor =
                array.getColor(R.styleable.GameOptionView_wrongColor, Color.RED);
        selectRightColor =
                array.getColor(R.styleable.GameOptionView_selectRightColor, Color.GREEN);
        selectWrongColor =
                array.getColor(R.styleable.GameOptionView_selectWrongColor, Color.RED);
        text = array.getString(R.styleable.GameOptionView_text);
        selectWidth = array.getDimensionPixelSize(R.styleable.GameOptionView_selectWidth, 10);
        // A band must be at least as wide as the corner radius. The band paths run along the top
        // from selectWidth back to cornerRadius, so a narrower band would fold back across the
        // corner curve.
        selectWidth = Math.max(cornerRadius, selectWidth);
        array.recycle();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        bounds = new RectF();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(normalColor);

        cornerRect = new RectF();
        path = new Path();
    }

    public void setOptionType(int type) {
        if (optionType != type) {
            optionType = type;
            invalidate();
        }
    }

    public void setLeftSelected(boolean selected) {
        if (leftSelected != selected) {
            leftSelected = selected;
            invalidate();
        }
    }

    public void setRightSelected(boolean selected) {
        if (rightSelected != selected) {
            rightSelected = selected;
            invalidate();
        }
    }

    /**
     * Only redraws and requests no new layout, so the width measured for earlier text stays and
     * longer text is ellipsized to it.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }


    /**
     * The desired width is 2 * selectWidth plus the text width; for example, bands of 20 and text
     * 100 px wide give 140, with the float width truncated by +=. getDefaultSize uses that value
     * only for an UNSPECIFIED spec and takes the parent's size otherwise, and the height is never
     * below one line of text (bottom minus top).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度为文字宽度加两侧选中区域的宽度
        int initWidth = 2 * selectWidth;
        if (null != text) {
            initWidth += textPaint.measureText(text);
        }
        int measureWidth = getDefaultSize(initWidth, widthMeasureSpec);

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int textInitHeight = fontMetricsInt.bottom - fontMetricsInt.top;
        int measureHeight = getDefaultSize(textInitHeight, heightMeasureSpec);

        measureHeight = Math.max(measureHeight, textInitHeight);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawText(canvas);
    }


    private void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (optionType == OPTION_TYPE_NORMAL) {
            textPaint.setColor(textColor);
        } else {
            textPaint.setColor(selectTextColor);
        }
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centers the font's top-to-bottom box vertically. top is negative, so a height of 60 with
        // top -30 and bottom 8 gives (60 - 38) / 2 + 30 = 41.
        float baseline =
                (bounds.height() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        float textWidth = textPaint.measureText(text);
        CharSequence ellipTxt = text;
        // Text wider than the space between the bands is cut with an ellipsis and measured again,
        // so it is the shorter string that gets centered.
        if (textWidth > this.getMeasuredWidth() - 2 * selectWidth) {
            ellipTxt = TextUtils.ellipsize(text, textPaint, this.getMeasuredWidth() - 2 * selectWidth, TextUtils.TruncateAt.END);
            textWidth = textPaint.measureText(ellipTxt, 0, ellipTxt.length());
        }
        // Centered over the whole width; this is also the middle of the space between the bands,
        // because both bands have the same width.
        float x = (bounds.width() - textWidth) / 2;
        canvas.drawText(ellipTxt, 0, ellipTxt.length(), x, baseline, textPaint);
    }

    private void drawBackground(Canvas canvas) {
        switch (optionType) {
            case OPTION_TYPE_RIGHT:
                fillPaint.setColor(rightColor);
                break;
            case OPTION_TYPE_WRONG:
                fillPaint.setColor(wrongColor);
                break;
            case OPTION_TYPE_NORMAL:
            default:
                fillPaint.setColor(normalColor);
        }
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);

        // Normal options never show bands, and right or wrong ones show them only when a side is
        // selected.
        if (optionType == OPTION_TYPE_NORMAL) {
            return;
        }

        if (!leftSelected && !rightSelected) {
            return;
        }
        if (optionType == OPTION_TYPE_RIGHT) {
            fillPaint.setColor(selectRightColor);
        } else {
            fillPaint.setColor(selectWrongColor);
        }

        // Both bands reuse the same Path, so each one is drawn before the next is built.
        if (leftSelected) {
            buildLeftPath();
            canvas.drawPath(path, fillPaint);
        }
        if (rightSelected) {
            buildRightPath();
            canvas.drawPath(path, fillPaint);
        }
    }

    /**
     * Example with cornerRadius 12, selectWidth 20 and height 60: start at (20,0), go left to
     * (12,0), arc counter-clockwise to (0,12), go down to (0,48), arc to (12,60), go right to
     * (20,60), then close back up along the straight inner edge.
     */
    private void buildLeftPath() {
        path.reset();
        path.moveTo(selectWidth, 0);
        path.lineTo(cornerRadius, 0);

        cornerRect.set(0, 0, cornerRadius * 2, cornerRadius * 2);
        path.arcTo(cornerRect, -90, -90);

        path.lineTo(0, bounds.height() - cornerRadius);

        cornerRect.set(0, bounds.height() - cornerRadius * 2, cornerRadius * 2, bounds.height());
        path.arcTo(cornerRect, -180, -90);

        path.lineTo(selectWidth, bounds.height());
        path.close();
    }

    /**
     * Mirror image of buildLeftPath, with positive sweeps going clockwise round the top-right and
     * bottom-right corners. With the same values and width 200, it runs from (180,0) to (188,0),
     * arcs to (200,12), goes down to (200,48), arcs to (188,60) and ends at (180,60).
     */
    private void buildRightPath() {
        path.reset();
        path.moveTo(bounds.width() - selectWidth, 0);
        path.lineTo(bounds.width() - cornerRadius, 0);

        cornerRect.set(bounds.width() - cornerRadius * 2, 0, bounds.width(), cornerRadius * 2);
        path.arcTo(cornerRect, -90, 90);

        path.lineTo(bounds.width(), bounds.height() - cornerRadius);

        cornerRect.set(bounds.width() - cornerRadius * 2, bounds.height() - cornerRadius * 2,
                bounds.width(), bounds.height());
        path.arcTo(cornerRect, 0, 90);

        path.lineTo(bounds.width() - selectWidth, bounds.height());
        path.close();
    }

    /**
     * Empty text makes drawText skip drawing, so a reset option shows only its normal fill.
     */
    public void reset() {
        optionType = OPTION_TYPE_NORMAL;
        leftSelected = false;
        rightSelected = false;
        text = "";
        invalidate();
    }
}
