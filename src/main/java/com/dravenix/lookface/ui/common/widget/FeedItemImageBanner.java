/*
 * Frame layout that hosts a ViewPager of images, created on first use, plus an optional
 * "current/total" text indicator styled from XML attributes. setAdapter sizes the pager from the
 * screen width. With several pages it applies side padding and a page margin so neighbouring pages
 * peek in; a single page fills a full-width square. The computed height is passed to the adapter.
 * The banner listens for page changes only when there are several pages, to keep the indicator
 * text current.
 */
package com.dravenix.lookface.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;

import java.util.List;

public class FeedItemImageBanner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TextView pageIndicator;

    private int indicatorBackground;
    private int indicatorColor;
    private int pageMargin;
    private int paddingLeft;
    private int paddingRight;
    private int indicatorMarginTop;
    private float indicatorTextSize;

    public FeedItemImageBanner(Context context) {
        this(context, null);
    }

    public FeedItemImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedItemImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public FeedItemImageBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Without attrs all styling fields stay zero, so the indicator gets color 0, text size 0 and
     * no background. With attrs but missing values, the defaults are cyan and 12 px.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FeedItemImageBanner);
            if (ta != null) {
                indicatorBackground = ta.getResourceId(R.styleable.FeedItemImageBanner_fiibIndicatorBackground, 0);
                indicatorMarginTop = ta.getDimensionPixelOffset(R.styleable.FeedItemImageBanner_fiibIndicatorMarginTop, 0);
                indicatorColor = ta.getColor(R.styleable.FeedItemImageBanner_fiibIndicatorColor, Color.CYAN);
                indicatorTextSize = ta.getDimension(R.styleable.FeedItemImageBanner_fiibIndicatorTextSize, 12f);
                paddingLeft = ta.getDimensionPixelOffset(R.styleable.FeedItemImageBanner_fiibPaddingLeft, 0);
                paddingRight = ta.getDimensionPixelOffset(R.styleable.FeedItemImageBanner_fiibPaddingRight, 0);
                pageMargin = ta.getDimensionPixelOffset(R.styleable.FeedItemImageBanner_fiibPageMargin, 0);
                ta.recycle();
            }
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The first call creates and adds the pager; later calls reuse it and its layout params.
     * Several pages: on a 1080 px screen with 60 px padding on each side and a 20 px margin,
     * height = 1080-60-60-40 = 920. A single page gets 1080.
     */
    public void setAdapter(ImagePagerAdapter adapter) {
        LayoutParams lpViewPager;
        if (viewPager == null) {
            viewPager = new ViewPager(getContext());
            lpViewPager = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lpViewPager.gravity = Gravity.CENTER_HORIZONTAL;
            viewPager.setLayoutParams(lpViewPager);
            viewPager.setClipToPadding(false);
            addView(viewPager);
        } else {
            lpViewPager = (LayoutParams) viewPager.getLayoutParams();
        }
        int parentSize = MScreenUtils.getScreenWidth(getContext());
        if (adapter.getCount() > 1) {
            viewPager.setPadding(paddingLeft, 0, paddingRight, 0);
            viewPager.setPageMargin(pageMargin);
            lpViewPager.height = parentSize - paddingLeft - paddingRight - (pageMargin * 2); //最外层正方形
        } else {
            viewPager.setPadding(0, 0, 0, 0);
            lpViewPager.height = parentSize; //单图没有外层正方形
        }
        // Both adapter height fields receive the same pager height, and they are set before the
        // adapter is attached.
        adapter.itemHeight = lpViewPager.height;
        adapter.measuredHeight = lpViewPager.height;
        viewPager.setAdapter(adapter);
        LayoutParams lpPageIndicator;
        if (adapter.getCount() > 1) {
            // Removing before adding keeps the banner from being registered twice when setAdapter
            // runs again.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
            // The indicator is created once, on the first multi-page adapter, and its style is
            // fixed at that point; later calls only show it again.
            if (pageIndicator == null) {
                pageIndicator = new TextView(getContext());
                lpPageIndicator = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lpPageIndicator.gravity = Gravity.RIGHT;
                lpPageIndicator.topMargin = indicatorMarginTop;
                // Adding paddingRight lines the indicator up with the right edge of the centred
                // page rather than the peeking neighbour.
                lpPageIndicator.rightMargin = indicatorMarginTop + paddingRight;
                pageIndicator.setTextColor(indicatorColor);
                pageIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, indicatorTextSize);
                pageIndicator.setBackgroundResource(indicatorBackground);
                pageIndicator.setLayoutParams(lpPageIndicator);
                addView(pageIndicator);
            } else {
                pageIndicator.setVisibility(View.VISIBLE);
            }
            // Resets to the first page on every setAdapter call, e.g. "1/5".
            pageIndicator.setText("1/" + adapter.getCount());
        } else {
            if (pageIndicator != null) {
                pageIndicator.setVisibility(View.GONE);
            }
        }
    }

    public ImagePagerAdapter getAdapter() {
        return viewPager != null ? (ImagePagerAdapter) viewPager.getAdapter() : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (pageIndicator != null) {
            // position is zero-based, so the third of five pages shows "3/5".
            pageIndicator.setText((position + 1) + "/" + viewPager.getAdapter().getCount());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Subclasses build each page in createView. The page view itself is the key object, which
     * isViewFromObject matches by identity.
     */
    public static abstract class ImagePagerAdapter<T> extends PagerAdapter {
        protected List<T> items;
        protected SparseArray<View> viewCache = new SparseArray<>();
        protected int itemHeight;
        protected int measuredHeight;

        public void setItems(List<T> itemList) {
            this.items = itemList;
        }

        public T getItem(int position) {
            // A null list gives null; with a list, an out-of-range position throws from List.get.
            return items != null ? items.get(position) : null;
        }

        public abstract View createView(ViewGroup container, int position, T item);

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view already stored in viewCache for this position is reused; otherwise createView
            // builds one with that position's item.
            View view = viewCache.get(position);
            if (view == null) {
                view = createView(container, position, getItem(position));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the page only while it is still a child of this container, so a view already
            // detached elsewhere is left alone.
            if (view.getParent() == container) {
                container.removeView(view);
            }
        }
    }
}
