/*
 * Shows a BannerAdapter's items in a ViewPager whose page count is a large multiple of the item
 * count, so swiping and auto play seem endless. Each pager position maps back to an item by taking
 * it modulo the item count. The turn runnable moves one page forward and reschedules itself while
 * autoPlay is set. A touch down removes it, and a release schedules it again. The indicator
 * receives the real item index on each page change and the count on each data change.
 */
package com.dravenix.lookface.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An endlessly turning banner of pages (ads) with a dot indicator; it turns every few seconds
 * while auto play is on and stops while touched.
 */
public class BannerView extends FrameLayout {

    /**
     * Delay between turns, in ms.
     */
    private static final long INTERVAL_MS = 4000;

    private final ViewPager pager;
    private BannerAdapter<?> adapter;
    private BannerIndicator indicator;
    private int indicatorGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private boolean autoPlay;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With one item or none there is nothing to turn to, but the runnable still
            // reschedules itself.
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            scheduleNext();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null && adapter != null && adapter.getCount() > 0) {
                    // Maps the pager position back to an item index. Position 1503 with 3 items
                    // selects dot 0.
                    indicator.onPageSelected(position % adapter.getCount());
                }
            }
        });
    }

    public void setIndicator(BannerIndicator view) {
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = view;
        // Added after the pager, so it draws on top of it.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, indicatorGravity));
        if (adapter != null) {
            view.setCount(adapter.getCount());
        }
    }

    public void setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        if (indicator != null) {
            ((LayoutParams) indicator.getLayoutParams()).gravity = gravity;
            indicator.requestLayout();
        }
    }

    public BannerAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(BannerAdapter<?> bannerAdapter) {
        adapter = bannerAdapter;
        // Attaching lets later setData calls on the adapter reach onDataChanged.
        bannerAdapter.attach(this);
        onDataChanged();
    }

    void onDataChanged() {
        // Each data change sets a new PagerAdapter, which rebuilds all pages. It reads counts and
        // items through the adapter captured here.
        final BannerAdapter<?> a = adapter;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Many copies of the pages so the banner turns on endlessly.
                return a.getCount() <= 1 ? a.getCount() : a.getCount() * 1000;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public Object instantiateItem(ViewGroup container, int position) {
                // Maps the pager position to the item it repeats. With 3 items, position 1501
                // shows item 1.
                int real = position % a.getCount();
                View page = a.createView(LayoutInflater.from(container.getContext()), container, real);
                ((BannerAdapter) a).bindView(page, real, a.getItem(real));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (a.getCount() > 1) {
            // Starts in the middle of the copies at a multiple of the count, so item 0 shows first
            // and 500 rounds lie in each direction. With 3 items there are 3000 positions and the
            // pager starts at 1500.
            pager.setCurrentItem(a.getCount() * 500, false);
        }
        if (indicator != null) {
            indicator.setCount(a.getCount());
            // Puts the dot back on the first item, which is where the pager now stands.
            indicator.onPageSelected(0);
        }
    }

    public void startAutoPlay() {
        autoPlay = true;
        // scheduleNext removes any pending turn first, so repeated calls never stack turns.
        scheduleNext();
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(turn);
    }

    private void scheduleNext() {
        removeCallbacks(turn);
        if (autoPlay) {
            postDelayed(turn, INTERVAL_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Holding the banner stops the timer. A release or cancel starts a fresh full
            // interval.
            removeCallbacks(turn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending turns are dropped while detached. onAttachedToWindow schedules again if auto
        // play is still on.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }
}
