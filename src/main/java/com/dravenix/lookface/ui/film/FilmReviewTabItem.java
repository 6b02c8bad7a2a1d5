/*
 * Draws one bottom-bar tab from an inflated layout that holds a title text and a divider line.
 * Checked state is shown by switching the title between two fixed colors and showing or hiding the
 * divider. Message badges are not supported: both badge methods are empty. The static create
 * factory is the usual entry point, setting the title right after construction.
 */
package com.dravenix.lookface.ui.film;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravenix.lookface.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class FilmReviewTabItem extends BaseTabItem {
    private final View divider;
    /**
     * These colors are set at construction and never changed by this class.
     */
    private int selectedColor = Color.parseColor("#ffc32f");
    private int unselectedColor = Color.parseColor("#5D5D5D");
    private TextView titleView;

    public static BaseTabItem create(Context context, String title) {
        FilmReviewTabItem item = new FilmReviewTabItem(context);
        item.setTitle(title);
        return item;
    }

    public FilmReviewTabItem(Context context) {
        this(context, null, 0);
    }

    public FilmReviewTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilmReviewTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with attachToRoot true adds the layout as this view's first child, which
        // setOnClickListener depends on.
        LayoutInflater.from(context).inflate(R.layout.item_film_review_nomal_tab, this, true);
        this.titleView = (TextView) findViewById(R.id.text);
        this.divider = findViewById(R.id.divider);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener goes on the inflated child instead of this view, so clicks on the child
        // reach it; if there is no child, the call does nothing.
        View view = getChildAt(0);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Checked returns early after recoloring the title and showing the divider; unchecked
        // falls through to the other color.
        if (isChecked) {
            this.titleView.setTextColor(this.selectedColor);
            // View.INVISIBLE below hides the divider but keeps its space, so the layout does not
            // shift.
            this.divider.setVisibility(View.VISIBLE);
            return;
        }
        this.titleView.setTextColor(this.unselectedColor);
        this.divider.setVisibility(View.INVISIBLE);
    }

    /**
     * Badges are unsupported here, so any message count passed in is ignored.
     */
    @Override
    public void setMessageNumber(int number) {
    }

    @Override
    public void setHasMessage(boolean isShow) {
    }

    @Override
    public String getTitle() {
        // The title is read back from the text view, so it is whatever setTitle last stored there.
        return this.titleView.getText().toString();
    }
}
