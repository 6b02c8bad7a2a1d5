/*
 * Text view that shows one line built from a bold clickable name, a second clickable segment with
 * an optional inline icon, and trailing plain text. setReviewData stores the parts and rebuilds a
 * SpannableStringBuilder, attaching the two ClickableSpans created in init and an
 * ImageResourceSpan over a "$" placeholder. Clicks on the spans go to the OnReviewClickListener
 * set on the view, and LinkMovementMethod is installed so the spans receive touches.
 */
package com.dravenix.lookface.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.dravenix.lookface.R;

public class ShortReviewTextView extends AppCompatTextView {

    /**
     * Drawable resource id for the inline icon; 0 means no icon.
     */
    private int price;
    private String firstText;
    private String secondText;
    private String thirdText;

    private OnReviewClickListener listener;
    private ClickableSpan firstSpan;
    private ClickableSpan secondSpan;
    private int linkColor;
    private int secondaryColor;

    public ShortReviewTextView(Context context) {
        this(context, null);
    }

    public ShortReviewTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortReviewTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setMovementMethod(LinkMovementMethod.getInstance());
        // Both colors start as the text color at inflation, and only linkColor can be overridden
        // from XML.
        linkColor = getCurrentTextColor();
        secondaryColor = linkColor;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShortReviewTextView);
            if (a != null) {
                linkColor = a.getColor(R.styleable.ShortReviewTextView_srtvLinkColor, linkColor);
                a.recycle();
            }
        }

        // Spans are created once and reused on every rebuild; they read listener and colors at
        // click and draw time, so later setter calls take effect.
        firstSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onFirstTextClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
                ds.setColor(linkColor);
            }
        };
        secondSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onSecondTextClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(secondaryColor);
            }
        };
    }

    public void setOnReviewClickListener(OnReviewClickListener listener) {
        this.listener = listener;
    }

    public void setReviewData(String firstName, String secondText, int price, String thirdText) {
        this.firstText = firstName;
        this.secondText = secondText;
        this.price = price;
        this.thirdText = thirdText;
        buildText();
    }

    private void buildText() {
        // Example: "Ann", "liked", a nonzero icon id and "it" give "Ann " + "liked $" + " it" =
        // "Ann liked $ it".
        String first = (firstText == null ? "" : firstText) + (TextUtils.isEmpty(firstText) ? "" : " ");
        String second = (secondText == null ? "" : secondText) + (price == 0 ? "" : " $");
        String third = thirdText == null ? "" : thirdText;
        third = third.isEmpty() ? third : " " + third;
        String text = first + second + third;
        // When every part is empty and there is no icon, the view's current text is left
        // unchanged.
        if (!TextUtils.isEmpty(text)) {
            setText("");// 先清空旧文本，再追加新内容
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            if (!TextUtils.isEmpty(firstText)) {
                // In the example, the first span covers "Ann", indices 0 to 3.
                builder.setSpan(firstSpan, 0, firstText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(secondText)) {
                // The second span runs from the end of the first name to the end of the whole
                // text.
                builder.setSpan(secondSpan, firstText == null ? 0 : firstText.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (price != 0) {
                ImageResourceSpan icon = new ImageResourceSpan(getContext(), price);
                // The icon replaces the trailing "$" of the second part, which is index 10 to 11
                // in the example.
                builder.setSpan(icon, first.length() + second.length() - 1, first.length() + second.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            append(builder);
        }
    }

    public interface OnReviewClickListener {
        void onFirstTextClick(View firstView);

        void onSecondTextClick(View secondView);
    }
}
