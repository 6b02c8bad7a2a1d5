/*
 * Flexbox layout that turns an array of strings into styled "#label" TextViews that wrap across
 * lines and reports taps by label index. Styling comes from XML attributes read once in init.
 * setLabelDatas replaces all children, and onClick maps a child's Integer tag back to its
 * position.
 */
package com.dravenix.lookface.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dravenix.lookface.R;

public class TopicLabelsView extends FlexboxLayout implements View.OnClickListener {
    /**
     * When the view is built without attributes, these fields keep Java defaults: no background,
     * text size 0, color 0 and no margin.
     */
    private int labelBackgroundRes;
    private float labelTextSize;
    private int labelTextColor;
    private int labelMargin;
    private OnItemClickListener itemClickListener;

    public TopicLabelsView(Context context) {
        this(context, null);
    }

    public TopicLabelsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicLabelsView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopicLabelsView);
            if (a != null) {
                labelBackgroundRes = a.getResourceId(R.styleable.TopicLabelsView_tlvLabelBackground, 0);
                // Attribute defaults are 12 pixels (the size is later applied in px), cyan text,
                // no background resource and no margin.
                labelTextSize = a.getDimension(R.styleable.TopicLabelsView_tlvLabelTextSize, 12);
                labelTextColor = a.getColor(R.styleable.TopicLabelsView_tlvLabelTextColor, Color.CYAN);
                labelMargin = a.getDimensionPixelOffset(R.styleable.TopicLabelsView_tlvLabelMargin, 0);
                a.recycle();
            }
        }
    }

    /**
     * 设置标签数据，已自动防止重复设置
     */
    public void setLabelDatas(String... labels) {
        // A null or empty array leaves the current labels in place rather than clearing them.
        if (labels != null && labels.length > 0) {
            removeAllViews();
            for (int i = 0; i < labels.length; i++) {
                String label = labels[i];
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
                textView.setTextColor(labelTextColor);
                textView.setBackgroundResource(labelBackgroundRes);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(labelMargin, labelMargin, labelMargin, labelMargin);
                textView.setLayoutParams(layoutParams);
                String text = "#" + label;
                textView.setText(text);
                textView.setOnClickListener(this);
                // The tag holds the index that onClick hands to the listener.
                textView.setTag(i);
                addView(textView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The parent check ignores views no longer in this layout, such as labels removed by a
        // later setLabelDatas.
        if (itemClickListener != null && v.getParent() == this) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
