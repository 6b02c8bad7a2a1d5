/*
 * Reports whether the view a ScrollTarget supplies is scrolled to its top, and forwards vertical
 * flings to that view. The target is stored once with setTarget, but its view is fetched again on
 * every call, so the target may return a different view each time. Both isAtTop and fling branch
 * on the view's runtime type and hand it to per-type logic. They differ on unknown types: isAtTop
 * throws, while fling ignores them. A missing target or a null view counts as being at the top.
 */
package com.dravenix.lookface.view.scroll;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RuleLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollHelper {

    /**
     * Null until setTarget is called; getScrollView then yields null, which isAtTop treats as top
     * and fling ignores.
     */
    private ScrollTarget target;

    public void setTarget(ScrollTarget scrollTarget) {
        target = scrollTarget;
    }

    private View getScrollView() {
        return (target == null) ? null : target.getScrollableView();
    }

    /**
     * Returns true when there is no view. Throws IllegalStateException for a view that is not an
     * AdapterView, ScrollView, RecyclerView or WebView.
     */
    public boolean isAtTop() {
        boolean isTop = true;
        View scrollableView = getScrollView();
        if (scrollableView == null) {
            return true;
        } else {
            if (scrollableView instanceof AdapterView) {
                isTop = isAdapterViewAtTop((AdapterView) scrollableView);
            } else if (scrollableView instanceof ScrollView) {
                isTop = isScrollViewAtTop((ScrollView) scrollableView);
            } else if (scrollableView instanceof RecyclerView) {
                isTop = isRecyclerViewAtTop((RecyclerView) scrollableView);
            } else if (scrollableView instanceof WebView) {
                isTop = isWebViewAtTop((WebView) scrollableView);
            } else {
                throw new IllegalStateException(
                        "scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
            }
        }
        return isTop;
    }

    /**
     * Only LinearLayoutManager and RuleLayoutManager are handled; a null or any other layout
     * manager gives false. A list with no children counts as top. Otherwise adapter position 0
     * must be first visible and child 0's top must be exactly 0. For example, after scrolling 5px
     * the first child's top is -5 and the result is false.
     */
    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View firstView = recyclerView.getChildAt(0);
                if (firstView == null) {
                    return true;
                }
                if (firstVisiblePosition == 0 && firstView.getTop() == 0) {
                    return true;
                }
            } else if (layoutManager instanceof RuleLayoutManager) {
                int firstVisiblePosition = ((RuleLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View firstView = recyclerView.getChildAt(0);
                if (firstView == null) {
                    return true;
                }
                if (firstVisiblePosition == 0 && firstView.getTop() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as for RecyclerView: no children means top; otherwise position 0 must be first
     * visible with its top edge at 0.
     */
    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View firstView = adapterView.getChildAt(0);
            if (firstView == null) {
                return true;
            }
            if (firstVisiblePosition == 0 && firstView.getTop() == 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        // Using <= rather than == also counts a negative offset, such as during overscroll, as the
        // top.
        if (scrollView != null && scrollView.getScrollY() <= 0) {
            return true;
        }
        return false;
    }


    private static boolean isWebViewAtTop(WebView webView) {
        if (webView != null && webView.getScrollY() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * The velocity goes to each view type's own fling. The vertical distance is used only for
     * AbsListView below API 21. A null view or an unhandled type does nothing.
     */
    @SuppressLint("NewApi")
    public void fling(int velocityY, int distanceX, int distanceY) {
        View scrollV = getScrollView();
        if (scrollV instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollV;
            // AbsListView.fling is only available from API 21; older versions scroll by distance instead
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocityY);
            } else {
                // Below API 21 the list scrolls by distanceY pixels, animated over the platform's
                // medium animation time.
                absListView.smoothScrollBy(distanceY,
                        absListView.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        } else if (scrollV instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollV;
            scrollView.fling(velocityY);
        } else if (scrollV instanceof RecyclerView) {
            ((RecyclerView) scrollV).fling(0, velocityY);
        } else if (scrollV instanceof WebView) {
            ((WebView) scrollV).flingScroll(0, velocityY);
        }

    }

    /**
     * Implemented by BaseScrollable and BaseScrollableView. The returned view's type decides which
     * branch ScrollHelper takes.
     */
    public interface ScrollTarget {
        View getScrollableView();
    }
}
