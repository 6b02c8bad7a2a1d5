/*
 * Draws a two-sided score bar. The positive side fills from the left and the negative side fills
 * the rest, split by the ratio of the two numeric scores. Each side's label and score text is
 * drawn at its outer edge, with an optional icon centred on the split. Attributes set colours,
 * texts, starting scores, text size, padding and the icon once at construction; the setters change
 * texts or scores later and request a redraw. Displayed score strings are held apart from the
 * numeric scores, so the bar proportions and the shown numbers are updated by different setters.
 */
package com.dravenix.lookface.ui.room.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dravenix.lookface.R;

/**
 * 双人对比视图
 */
public class ChatScoreView extends View {
    /**
     * Default in pixels, replaced by the csvPadding attribute when present.
     */
    private float padding = 10f;
    private Drawable icon;
    private String positiveText;
    private String negativeText;
    private long positiveScore;
    private long negativeScore;
    private float textSize;
    private int textColor;
    private int positiveColor;
    private int negativeColor;
    private TextPaint textPaint;
    private Paint paint;

    /**
     * Shown beside the labels; these change only through the score-text setters, not when the
     * numeric scores change.
     */
    private String positiveScoreText = "0";
    private String negativeScoreText = "0";

    public ChatScoreView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ChatScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChatScoreView);
        float defTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                12, context.getResources().getDisplayMetrics());

        // Missing attributes fall back to red and blue bars, white 12sp text and scores of 0.
        int resid = a.getResourceId(R.styleable.ChatScoreView_csvIcon, 0);
        if (resid > 0) {
            icon = AppCompatResources.getDrawable(context, resid);
        }
        positiveText = a.getString(R.styleable.ChatScoreView_csvPositiveText);
        if (TextUtils.isEmpty(positiveText)) {
            positiveText = "";
        }
        positiveColor = a.getColor(R.styleable.ChatScoreView_csvPositiveColor, 0xffff0000);
        positiveScore = a.getInt(R.styleable.ChatScoreView_csvPositiveScore, 0);
        negativeText = a.getString(R.styleable.ChatScoreView_csvNegativeText);
        if (TextUtils.isEmpty(negativeText)) {
            negativeText = "";
        }
        negativeColor = a.getColor(R.styleable.ChatScoreView_csvNegativeColor, 0xff0000ff);
        negativeScore = a.getInt(R.styleable.ChatScoreView_csvNegativeScore, 0);
        textSize = a.getDimension(R.styleable.ChatScoreView_csvTextSize, defTextSize);
        textColor = a.getColor(R.styleable.ChatScoreView_csvTextColor, 0xffffffff);
        padding = a.getDimension(R.styleable.ChatScoreView_csvPadding, padding);
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        String positiveAll = positiveText + " " + positiveScoreText;
        String negativeAll = negativeScoreText + " " + negativeText;
        int widthPositive = (int) textPaint.measureText(positiveAll);
        int widthNegative = (int) textPaint.measureText(negativeAll);
        int textPaddingPositive = (int) padding;
        int textPaddingNegative = textPaddingPositive;
        // Icon width scales its intrinsic aspect ratio to the view height, e.g. a 20x10 drawable
        // in a 40 px tall view gives 80 px.
        int iconW = (icon != null) ? (int) ((icon.getIntrinsicWidth() * 1.f / icon.getIntrinsicHeight()) * getHeight()) : 0;
        // Minimum width each side needs so its text and half the icon fit: padding + text width +
        // 5 + iconW/2, e.g. 10 + 60 + 5 + 15 = 90 px.
        textPaddingPositive += widthPositive + 5 + iconW / 2;
        textPaddingNegative += widthNegative + 5 + iconW / 2;

        int posWidth;
        // Equal scores, including both zero, split the bar in half, which also keeps the sum below
        // from being zero.
        if (positiveScore == negativeScore) {
            posWidth = getWidth() / 2;
        } else {
            long sum = positiveScore + negativeScore;
            // Proportional split, then clamped so neither side is narrower than its text. With
            // width 300 and scores 30 and 10, posWidth is 225 and the right side 75; if the
            // negative side needs 90, posWidth becomes 300 - 90 = 210. A positive side short of
            // its own minimum is widened to that minimum instead.
            posWidth = (int) ((positiveScore * 1.f / sum) * getWidth());
            int rightWidth = getWidth() - posWidth;
            if (posWidth >= textPaddingPositive) {
                if (rightWidth < textPaddingNegative) {
                    posWidth = getWidth() - textPaddingNegative;
                }
            } else {
                posWidth = textPaddingPositive;
            }
        }
        paint.setColor(positiveColor);
        canvas.drawRect(0, 0, posWidth, getHeight(), paint);
        paint.setColor(negativeColor);
        canvas.drawRect(posWidth, 0, getWidth(), getHeight(), paint);

        String contentPos = positiveText + " " + positiveScoreText;
        String contentNav = negativeScoreText + " " + negativeText;

        TextPaint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text vertically: with height 40, top -12 and bottom 4, the baseline is (40 -
        // 4 - 12) / 2 + 12 = 24.
        int baseline = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top;
        canvas.drawText(contentPos, (int) padding, baseline, textPaint);
        // Right-aligned, so the negative text ends padding pixels from the right edge.
        canvas.drawText(contentNav, getWidth() - ((int) padding + widthNegative), baseline, textPaint);

        if (icon != null) {
            icon.setBounds(posWidth - iconW / 2, 0, posWidth + iconW / 2, getHeight());
            icon.draw(canvas);
        }
    }

    /**
     * 设置pk双方分数
     *
     * @param pos 正方
     * @param nev 反方
     */
    public void setScores(long pos, long nev) {
        // Redraws when either value differs; a negative argument leaves that side unchanged, but
        // the redraw is still requested.
        if (positiveScore != pos || negativeScore != nev) {
            if (pos >= 0) {
                positiveScore = pos;
            }
            if (nev >= 0) {
                negativeScore = nev;
            }
            postInvalidate();
        }
    }

    /**
     * Null or empty labels are ignored, so a label cannot be cleared back to empty once set.
     */
    public void setPositiveText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        positiveText = text;
        postInvalidate();
    }

    public void setNegativeText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        negativeText = text;
        postInvalidate();
    }

    /**
     * Each empty argument is skipped on its own, and a redraw is requested even when nothing
     * changed.
     */
    public void setScoreTexts(String pos, String nav) {
        if (!TextUtils.isEmpty(pos)) {
            positiveScoreText = pos;
        }
        if (!TextUtils.isEmpty(nav)) {
            negativeScoreText = nav;
        }
        postInvalidate();
    }

    public void setPositiveScoreText(String text) {
        if (!TextUtils.isEmpty(text)) {
            positiveScoreText = text;
            postInvalidate();
        }
    }

    public void setNegativeScoreText(String text) {
        if (!TextUtils.isEmpty(text)) {
            negativeScoreText = text;
            postInvalidate();
        }
    }

    /**
     * Negative or unchanged scores are ignored without a redraw.
     */
    public void setPositiveScore(long score) {
        if (score >= 0 && positiveScore != score) {
            positiveScore = score;
            postInvalidate();
        }
    }

    public void setNegativeScore(long score) {
        if (score >= 0 && negativeScore != score) {
            negativeScore = score;
            postInvalidate();
        }
    }
}
