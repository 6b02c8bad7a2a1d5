package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

/**
 * A grid-like layout manager. Every adapter position gets an {@link Indicator}
 * built from the span borders of a {@link SpanInfo}; the indicator tells in which
 * row and column the item is placed and how large it is.
 */
public class RuleLayoutManager extends LinearLayoutManager {
    private static final String TAG = "RuleLayoutManager";
    boolean spanCountChanged = false;

    /**
     * The measure cache for sub views. we use this rect object to hold views
     * decoration temporary.
     */
    final Rect tempRect = new Rect();

    /**
     * the factory to create indicator per every view
     */
    final IndicatorFactory indicatorFactory = new IndicatorFactory();

    /**
     * Span count
     */
    int spanCount = -1;

    /**
     * Span Borders.
     * The index of span borders is start at 0 to last one. eg: when  you have 7 span
     * count, the size of borders is 8
     */
    int[] cumulativeSpans;

    /**
     * the indicator model for every item view in adapter
     */
    SparseArray<Indicator> indicators = new SparseArray<Indicator>(6 * 10);

    /**
     * the callback to retrieve information about how to cut the span into pieces,
     * and some args of indicator
     */
    private SpanInfo spanInfo;

    /**
     * the calculation cache for each span
     */
    View[] spanViews;

    /**
     * Creates a layout manager with the given span count.
     */
    public RuleLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    /**
     * Creates a layout manager with the given span count, orientation and
     * reverse layout flag.
     */
    public RuleLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    /**
     * Constructor used when the layout manager is declared in XML; the span
     * count is read from the attributes.
     */
    public RuleLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSpanCount(getProperties(context, attrs, defStyleAttr, defStyleRes).spanCount);
    }

    /**
     * If you want to custom the logic, you can get the instance from this and
     * reset some info about the span like span borders.
     */
    public SpanInfo getSpanInfo() {
        return spanInfo;
    }

    /**
     * the info to tell the layout how to cut the span, what size of the
     * indicator is in some location.
     */
    public void setSpanInfo(SpanInfo spanInfo) {
        this.spanInfo = spanInfo;
    }

    @Override
    public void setStackFromEnd(boolean stackFromEnd) {
        // Stack from end is rejected; super always receives false.
        if (stackFromEnd) {
            throw new UnsupportedOperationException("GridLayoutManager does not support stack from end."
                    + " Consider using reverse layout");
        }
        super.setStackFromEnd(false);
    }

    @Override
    public int getRowCountForAccessibility(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mOrientation == HORIZONTAL) {
            return spanCount;
        } else if (state.getItemCount() < 1) {
            return 0;
        } else {
            // Rounded up: 10 items over 4 spans give 3.
            return canScrollVertically() ? (mRecyclerView.mAdapter.getItemCount() + spanCount - 1) / spanCount : 1;
        }
    }

    @Override
    public int getColumnCountForAccessibility(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            return spanCount;
        } else if (state.getItemCount() < 1) {
            return 0;
        } else {
            return canScrollHorizontally() ? (mRecyclerView.mAdapter.getItemCount() + spanCount - 1) / spanCount : 1;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler, RecyclerView.State state, View host,
                              android.support.v4.view.accessibility.AccessibilityNodeInfoCompat info) {
        final ViewGroup.LayoutParams lp = host.getLayoutParams();
        if (!(lp instanceof RuleLayoutParams)) {
            super.onInitializeAccessibilityNodeInfoForItem(host, info);
            return;
        }
        RuleLayoutParams glp = (RuleLayoutParams) lp;
        final Indicator indicator = getIndicator(glp.getViewLayoutPosition());
        glp.indicator = indicator;
        if (mOrientation == HORIZONTAL) {
            info.setCollectionItemInfo(android.support.v4.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(indicator.columnIndex,
                    indicator.columnSpan, indicator.rowIndex, indicator.rowSpan, false, false));
        } else {
            info.setCollectionItemInfo(android.support.v4.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(indicator.rowIndex,
                    indicator.rowSpan, indicator.columnIndex, indicator.columnSpan, false, false));
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Indicators must exist before super lays out, since chunk layout and anchor adjustment
        // read them by position.
        prepareIndicators(recycler, state);
        super.onLayoutChildren(recycler, state);
    }

    /**
     * Rebuilds the indicator of every position on each pass; with no items the old indicators are
     * kept.
     */
    private void prepareIndicators(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int itemSize = state.getItemCount();
        if (itemSize <= 0) return;

        final int size = getWidth();
        for (int i = 0; i < itemSize; i++) {
            putIndicator(i, size);
        }
    }

    private Indicator getIndicator(int position) {
        return indicators.get(position);
    }

    private void putIndicator(int position, int orientationSpace) {
        indicators.put(position, indicatorFactory.createIndicator(position, orientationSpace));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return (mOrientation == HORIZONTAL) ? new RuleLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new RuleLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new RuleLayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new RuleLayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new RuleLayoutParams(lp);
        }
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof RuleLayoutParams;
    }

    /**
     * Checks for any policy changes and updates the span size arrays
     */
    private void refreshSpanBorders() {
        // if layout direction change, this resolution will change.
        final int totalSpace;
        if (getOrientation() == VERTICAL) {
            totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
        } else {
            totalSpace = getHeight() - getPaddingBottom() - getPaddingTop();
        }
        computeSpanBorders(totalSpace);
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        if (cumulativeSpans == null) {
            super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
        }
        final int width, height;
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        if (mOrientation == VERTICAL) {
            height = chooseSize(hSpec, childrenBounds.height() + verticalPadding, getMinimumHeight());
            // The size across spans is the last border, i.e. the total span space, plus padding.
            width = chooseSize(wSpec, cumulativeSpans[cumulativeSpans.length - 1] + horizontalPadding, getMinimumWidth());
        } else {
            width = chooseSize(wSpec, childrenBounds.width() + horizontalPadding, getMinimumWidth());
            height = chooseSize(hSpec, cumulativeSpans[cumulativeSpans.length - 1] + verticalPadding, getMinimumHeight());
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Update span borders information and thr size of views in
     * every span
     */
    private void computeSpanBorders(int totalSpace) {
        cumulativeSpans = distributeSpans(cumulativeSpans, spanCount, totalSpace);
    }

    /**
     * Splits totalSpace into spanCount borders; the leftover pixels go one each to spread-out
     * spans, so out[spanCount] always equals totalSpace. Example: 10 px over 3 spans gives borders
     * 0, 3, 6, 10; 10 px over 7 spans gives the extra pixel to spans 2, 4 and 7. spanCount must be
     * at least 1, which setSpanCount enforces.
     */
    static int[] distributeSpans(int[] out, int spanCount, int totalSpace) {
        if (out == null || out.length != spanCount + 1 || out[out.length - 1] != totalSpace) {
            out = new int[spanCount + 1];
        }
        out[0] = 0;
        int sizePerSpan = totalSpace / spanCount;
        int sizePerSpanRemainder = totalSpace % spanCount;
        int consumedPixels = 0;
        int additionalSize = 0;
        for (int i = 1; i <= spanCount; i++) {
            int itemSize = sizePerSpan;
            additionalSize += sizePerSpanRemainder;
            if (additionalSize > 0 && (spanCount - additionalSize) < sizePerSpanRemainder) {
                itemSize += 1;
                additionalSize -= spanCount;
            }
            consumedPixels += itemSize;
            out[i] = consumedPixels;
        }
        return out;
    }

    int getSpanRangeSize(int startSpanIndex, int spanSize) {
        // Mirrored lookup when mOrientation is VERTICAL and isLayoutRTL() is true. Example with 4 spans: start 0 with span 1
        // gives cumulativeSpans[4] - cumulativeSpans[3], the width of the last span.
        if (mOrientation == VERTICAL && isLayoutRTL()) { // reverse right to left
            final int csIndex = spanCount - startSpanIndex;
            return cumulativeSpans[csIndex] - cumulativeSpans[csIndex - spanSize];
        } else {
            return cumulativeSpans[startSpanIndex + spanSize] - cumulativeSpans[startSpanIndex];
        }
    }

    @Override
    void onAnchorReady(RecyclerView.Recycler recycler, RecyclerView.State state, LinearLayoutManager.AnchorInfo anchorInfo,
                         int itemDirection) {
        // Borders are refreshed after super has updated the anchor and before it is adjusted, so
        // the chunks laid out next use them.
        super.onAnchorReady(recycler, state, anchorInfo, itemDirection);
        refreshSpanBorders();

        // Only adjusts when the item count is positive and this is no pre-layout.
        if (state.getItemCount() > 0 && !state.isPreLayout()) {
            adjustAnchorSpan(recycler, state, anchorInfo, itemDirection);
        }
        ensureSpanViews();
    }

    private void ensureSpanViews() {
        if (spanViews == null || spanViews.length != spanCount) {
            spanViews = new View[spanCount];
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Borders and the span view array are refreshed before scrolling, so lines laid out during
        // the scroll use the current space and span count.
        refreshSpanBorders();
        ensureSpanViews();
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        refreshSpanBorders();
        ensureSpanViews();
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /**
     * Relies on indicators built in prepareIndicators for every position.
     */
    private void adjustAnchorSpan(RecyclerView.Recycler recycler, RecyclerView.State state,
                                  LinearLayoutManager.AnchorInfo anchorInfo, int itemDirection) {
        // item direction 1 lays out toward the end
        final boolean layoutToEnd = itemDirection == 1;
        int spanIndex = getIndicator(anchorInfo.mPosition).columnIndex;

        // Toward the end, steps back until the anchor is in column 0 or at position 0. Example:
        // positions 9, 10, 11 in columns 0, 1, 2 with anchor 11 end at 9.
        if (layoutToEnd) {
            // move back to the first column of the line
            while (spanIndex > 0 && anchorInfo.mPosition > 0) {
                anchorInfo.mPosition -= 1;
                spanIndex = getIndicator(anchorInfo.mPosition).columnIndex;
            }
        } else {
            // move forward while the column index keeps growing
            final int itemCount = state.getItemCount();
            final int limit = itemCount - 1;
            for (int i = anchorInfo.mPosition; i < limit; i++) {
                int nextSpanIndex = getIndicator(anchorInfo.mPosition + 1).columnIndex;
                if (nextSpanIndex > spanIndex) {
                    anchorInfo.mPosition += 1;
                    spanIndex = nextSpanIndex;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Only column-0 views are candidates. The first one within the bounds is returned at once;
     * otherwise the first out-of-bounds one (held in inBoundsMatch) wins over the first removed one.
     */
    @Override
    View findReferenceChild(RecyclerView.Recycler recycler, RecyclerView.State state, int start,
                                     int end, int itemCount) {
        ensureLayoutState();
        View invalidMatch = null;
        View inBoundsMatch = null;
        final int boundsStart = mOrientationHelper.getStartAfterPadding();
        final int boundsEnd = mOrientationHelper.getEndAfterPadding();
        final int diff = end > start ? 1 : -1;
        for (int i = start; i != end; i += diff) {
            final View view = getChildAt(i);
            final int position = getPosition(view);
            if (position >= 0 && position < itemCount) {
                final Indicator indicator = getIndicator(position);
                if (indicator.columnIndex != 0) {
                    continue;
                }
                if (((RecyclerView.LayoutParams) view.getLayoutParams()).isItemRemoved()) {
                    if (invalidMatch == null) {
                        invalidMatch = view; // removed item, least preferred
                    }
                    continue;
                }
                if (mOrientationHelper.getDecoratedStart(view) < boundsEnd
                        && mOrientationHelper.getDecoratedEnd(view) >= boundsStart) {
                    return view;
                } else {
                    if (inBoundsMatch == null) {
                        inBoundsMatch = view;
                    }
                }
            }
        }
        // inBoundsMatch holds the first column-0 view that failed the bounds test.
        return inBoundsMatch != null ? inBoundsMatch : invalidMatch;
    }

    @Override
    void layoutChunk(RecyclerView.Recycler recycler, RecyclerView.State state,
                         LinearLayoutManager.LayoutState layoutState, LinearLayoutManager.LayoutChunkResult result) {
        final int otherDirSpecMode = mOrientationHelper.getModeInOther();
        final boolean flexibleInOtherDir = otherDirSpecMode != View.MeasureSpec.EXACTLY;
        // Read before the borders are refreshed below, so this is the span total of the previous
        // pass; it is 0 when there is no child.
        final int currentOtherDirSize = getChildCount() > 0 ? cumulativeSpans[spanCount] : 0;
        if (flexibleInOtherDir) { // opposite dimens
            // re-distribute columns
            refreshSpanBorders();
        }

        final boolean layingOutInPrimaryDirection =
                layoutState.mItemDirection == 1;
        int count = 0;

        // row index shared by all views of the current line
        int startPos = -1;
        while (count < spanCount && layoutState.hasMore(state)) {
            final int pos = layoutState.mCurrentPosition;

            // the indicator of the item
            final Indicator indicator = getIndicator(pos);

            startPos = (count == 0) ? indicator.rowIndex : startPos;

            // all span views should be belong to the same line
            if (startPos != indicator.rowIndex) {
                break;
            }
            View view = layoutState.next(recycler);
            if (view == null) {
                break;
            }

            ((RuleLayoutParams) view.getLayoutParams()).indicator = indicator;

            spanViews[count] = view;
            count++;
        }
        // Marks the result so no item is filled when no view was taken.
        if (count == 0) {
            // we don't have anything to add, make sure we don't fill any items
            result.mFinished = true;
            return;
        }
        int maxSize = 0;
        float maxSizeInOther = 0;
        assignIndicators(count, layingOutInPrimaryDirection);

        for (int i = 0; i < count; i++) {
            final View view = spanViews[i];
            if (layoutState.mScrapList == null) {
                if (layingOutInPrimaryDirection) {
                    addView(view);
                } else {
                    addView(view, 0);
                }
            } else {
                if (layingOutInPrimaryDirection) {
                    addDisappearingView(view);
                } else {
                    addDisappearingView(view, 0);
                }
            }

            // fix the decor insets firstly. the insets will be used when we are
            // caculate the layout params and measure spec.
            calculateItemDecorationsForChild(view, tempRect);
            // Must run before measureChild, which reads the left and right decor insets and the
            // width and height it writes here.
            applyIndicatorLayout(view);

            measureChild(view, otherDirSpecMode, false);
            final int size = mOrientationHelper.getDecoratedMeasurement(view);
            if (size > maxSize) {
                maxSize = size;
            }
            final RuleLayoutParams lp = (RuleLayoutParams) view.getLayoutParams();
            // Per-span size in the other direction; 1f forces float division. Example: 300 px over
            // a columnSpan of 2 gives 150. columnSpan defaults to 1 from reset, so it is never 0
            // unless SpanInfo supplies 0.
            final float otherSize = 1f * mOrientationHelper.getDecoratedMeasurementInOther(view)/lp.indicator.columnSpan;
            if (otherSize > maxSizeInOther) {
                maxSizeInOther = otherSize;
            }
        }

        if (flexibleInOtherDir) {
            // re-distribute columns based on maximum size from the other dimension
            computeSpanBordersFromRatio(maxSizeInOther, currentOtherDirSize);

            // re-measure
            maxSize = 0;
            for (int i = 0; i < count; i++) {
                View view = spanViews[i];
                measureChild(view, View.MeasureSpec.EXACTLY, true);
                final int size = mOrientationHelper.getDecoratedMeasurement(view);
                if (size > maxSize) {
                    maxSize = size;
                }
            }
        }

        // Re-measures every view whose size differs from maxSize, so all views of the line end
        // with the same size in this direction.
        for (int i = 0; i < count; i++) {
            final View view = spanViews[i];
            if (mOrientationHelper.getDecoratedMeasurement(view) != maxSize) {
                RuleLayoutParams lp = (RuleLayoutParams) view.getLayoutParams();
                Rect decorInsets = lp.mDecorInsets;
                final int verticalInsets = decorInsets.top + decorInsets.bottom
                        + lp.topMargin + lp.bottomMargin;
                final int horizontalInsets = decorInsets.left + decorInsets.right
                        + lp.leftMargin + lp.rightMargin;
                final int spanSize = getSpanRangeSize(lp.indicator.columnIndex, lp.indicator.columnSpan);
                final int wSpec, hSpec;
                if (mOrientation == VERTICAL) {
                    wSpec = getChildMeasureSpec(spanSize, View.MeasureSpec.EXACTLY,
                            horizontalInsets, lp.width, false);
                    hSpec = View.MeasureSpec.makeMeasureSpec(maxSize - verticalInsets,
                            View.MeasureSpec.EXACTLY);
                } else {
                    wSpec = View.MeasureSpec.makeMeasureSpec(maxSize - horizontalInsets,
                            View.MeasureSpec.EXACTLY);
                    hSpec = getChildMeasureSpec(spanSize, View.MeasureSpec.EXACTLY,
                            verticalInsets, lp.height, false);
                }
                measureChildWithSpec(view, wSpec, hSpec, true);
            }
        }

        // the result is our computed self size
        result.mConsumed = maxSize;

        Rect itemRect = new Rect();
        for (int offset = 0; offset < count; offset++) {
            final View view = spanViews[offset];
            final RuleLayoutParams lp = (RuleLayoutParams) view.getLayoutParams();
            // One Rect is reused for every view; computeItemRect clears it first.
            itemRect = computeItemRect(itemRect, view, layoutState, maxSize);
            layoutDecoratedWithMargins(view, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);

            // Consume the available space if the view is not removed OR changed
            if (lp.isItemRemoved() || lp.isItemChanged()) {
                result.mIgnoreConsumed = true;
            }
            result.mFocusable |= view.hasFocusable();
        }
        // Drops the view references so the array holds none between chunks.
        Arrays.fill(spanViews, null);
    }

    private void applyIndicatorLayout(View view) {
        RuleLayoutParams layoutParams = (RuleLayoutParams) view.getLayoutParams();
        Rect decorInsets = layoutParams.mDecorInsets;
        final Indicator indicator = layoutParams.indicator;

        // split the indicator size into left and right insets by the column position
        int leftIndex = indicator.size * indicator.columnIndex / spanCount;
        int rightIndex = indicator.size *
                (spanCount - indicator.columnIndex - indicator.columnSpan) / spanCount;

        decorInsets.left = leftIndex;
        decorInsets.right = rightIndex;
        layoutParams.width = indicator.width;
        layoutParams.height = indicator.height;
    }

    private Rect computeItemRect(Rect itemRect, View view, LinearLayoutManager.LayoutState layoutState, int maxSize) {
        // Clears values left from the previous view of the same line.
        itemRect.set(0, 0, 0, 0);
        RuleLayoutParams lp = (RuleLayoutParams) view.getLayoutParams();
        final Indicator indicator = lp.indicator;
        Rect decorInsets = lp.mDecorInsets;

        // position in the scrolling direction, depending on the alignment of the indicator
        if (mOrientation == VERTICAL) {
            if (layoutState.mLayoutDirection == -1) {
                if (indicator.arrowDirection == 1) {
                    itemRect.bottom = layoutState.mOffset - indicator.heightStub;
                    itemRect.top = itemRect.bottom - (indicator.height + decorInsets.top + decorInsets.bottom);
                } else if (indicator.arrowDirection == 2) {
                    itemRect.bottom = layoutState.mOffset;
                    itemRect.top = itemRect.bottom - (indicator.height + decorInsets.top + decorInsets.bottom);
                } else {
                    itemRect.bottom = layoutState.mOffset;
                    itemRect.top = itemRect.bottom - maxSize;
                }
            } else {
                if (indicator.arrowDirection == 1) {
                    itemRect.top = layoutState.mOffset;
                    itemRect.bottom = itemRect.top + indicator.height + decorInsets.top + decorInsets.bottom;
                } else if (indicator.arrowDirection == 2) {
                    itemRect.top = layoutState.mOffset + indicator.heightStub;
                    itemRect.bottom = itemRect.top + indicator.height + decorInsets.top + decorInsets.bottom;
                } else {
                    itemRect.top = layoutState.mOffset;
                    itemRect.bottom = itemRect.top + maxSize;
                }
            }
        } else {
            if (layoutState.mLayoutDirection == -1) {
                itemRect.right = layoutState.mOffset;
                itemRect.left = itemRect.right - maxSize;
            } else {
                itemRect.left = layoutState.mOffset;
                itemRect.right = itemRect.left + maxSize;
            }
        }

        if (mOrientation == VERTICAL) {
            if (isLayoutRTL()) {
                // Mirrored columns: column 0 ends at the last border. Example with 4 spans: column
                // 0 uses border 4 as its right edge.
                itemRect.right = getPaddingLeft() + cumulativeSpans[spanCount - indicator.columnIndex];
                itemRect.left = itemRect.right - mOrientationHelper.getDecoratedMeasurementInOther(view);
            } else {
                itemRect.left = getPaddingLeft() + cumulativeSpans[indicator.columnIndex];
                itemRect.right = itemRect.left + mOrientationHelper.getDecoratedMeasurementInOther(view);
            }
        } else {
            itemRect.top = getPaddingTop() + cumulativeSpans[indicator.columnIndex];
            itemRect.bottom = itemRect.top + mOrientationHelper.getDecoratedMeasurementInOther(view);
        }
        return itemRect;
    }

    private void measureChild(View view, int spec, boolean pad) {
        RuleLayoutParams lp = (RuleLayoutParams) view.getLayoutParams();
        Rect decorInsets = lp.mDecorInsets;
        final int verticalInsets = decorInsets.top + decorInsets.bottom
                + lp.topMargin + lp.bottomMargin;
        final int horizontalInsets = decorInsets.left + decorInsets.right
                + lp.leftMargin + lp.rightMargin;
        final int spanSize = getSpanRangeSize(lp.indicator.columnIndex, lp.indicator.columnSpan);
        final int wSpec, hSpec;
        if (mOrientation == VERTICAL) {
            wSpec = getChildMeasureSpec(spanSize, spec, horizontalInsets, lp.width, false);
            hSpec = getChildMeasureSpec(mOrientationHelper.getTotalSpace(), getHeightMode(), verticalInsets, lp.height, true);
        } else {
            hSpec = getChildMeasureSpec(spanSize, spec, verticalInsets, lp.height, false);
            wSpec = getChildMeasureSpec(mOrientationHelper.getTotalSpace(), getWidthMode(), horizontalInsets, lp.width, true);
        }
        measureChildWithSpec(view, wSpec, hSpec, pad);
    }

    /**
     * Example: 4 spans at a ratio of 150.4 round to 602; the borders never shrink below the total
     * of the previous pass.
     */
    private void computeSpanBordersFromRatio(float ratio, int currentOtherDirSize) {
        int totalSize = Math.round(spanCount * ratio);
        computeSpanBorders(Math.max(totalSize, currentOtherDirSize));
    }

    /**
     * The view is measured only when the chosen check returns true; the two specs are the width
     * and height specs, in that order.
     */
    private void measureChildWithSpec(View view, int spec, int size, boolean pad) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (pad ? shouldReMeasureChild(view, spec, size, lp) : shouldMeasureChild(view, spec, size, lp)) {
            view.measure(spec, size);
        }
    }

    private void assignIndicators(int count, boolean layingOutInPrimaryDirection) {
        int i, cnt, dir;
        // Walks the views in the order of this chunk; each view gets the indicator of its own
        // position, so the order only changes the visiting sequence.
        if (layingOutInPrimaryDirection) {
            i = 0;
            cnt = count;
            dir = 1;
        } else {
            i = count - 1;
            cnt = -1;
            dir = -1;
        }
        for (; i != cnt; i += dir) {
            final View view = spanViews[i];
            final RuleLayoutParams params = (RuleLayoutParams) view.getLayoutParams();
            params.indicator = getIndicator(getPosition(view));
        }
    }

    /**
     * Sets the span count.
     */
    public void setSpanCount(int spanCount) {
        // Setting the same count does nothing. A count below 1 is rejected, since distributeSpans
        // divides by it.
        if (spanCount != this.spanCount) {
            spanCountChanged = true;
            if (spanCount < 1) {
                throw new IllegalArgumentException("Span count should be at least"
                        + " 1. Provided " + spanCount);
            }
            this.spanCount = spanCount;
            requestLayout();
        }
    }

    // LinearLayoutManager 28 keeps its own recycleChildren private, so this is not called by it.
    void recycleChildren(RecyclerView.Recycler recycler, int fromIndex, int toIndex) {

        // only recycle when the range covers at least one full line of spans
        if (fromIndex != toIndex && Math.abs(fromIndex - toIndex) >= spanCount) {
            if (toIndex > fromIndex) {
                for (int i = toIndex - 1; i >= fromIndex; i--) removeAndRecycleViewAt(i, recycler);
            } else {
                for (int i = fromIndex; i > toIndex; i--) removeAndRecycleViewAt(i, recycler);
            }
        }

    }

    /**
     * The indicator is the model of item in the layout. It save some properties
     * of the LayoutParams.
     */
    public static class Indicator {

        // those items should be supplied or calculated by SpanInfo
        int widthStub;
        int heightStub;
        public int width;
        public int height;
        int size;
        int horizontalInsets;
        int verticalInsets;

        // the index of a line
        int rowIndex;

        // location of the indicator may be in a line or across multi lines
        int rowSpan;

        // the location of the indicator list.
        int columnIndex;
        int columnSpan;

        // alignment inside the line: 1 or 2, 0 when none
        int arrowDirection;

        static Indicator obtain() {
            return reset(new Indicator());
        }

        static Indicator reset(Indicator indicator) {
            indicator.widthStub = 0;
            indicator.heightStub = 0;
            indicator.width = 0;
            indicator.height = 0;
            indicator.size = 0;
            indicator.horizontalInsets = 0;
            indicator.verticalInsets = 0;
            indicator.rowIndex = 0;
            indicator.columnIndex = 0;
            // Spans default to 1; they are used as divisors and as border offsets.
            indicator.rowSpan = 1;
            indicator.columnSpan = 1;
            indicator.arrowDirection = 0;
            return indicator;
        }

        @Override
        public String toString() {
            return "Indicator{" +
                    "widthStub=" + widthStub +
                    ", heightStub=" + heightStub +
                    ", width=" + width +
                    ", height=" + height +
                    ", horizontalInsets=" + horizontalInsets +
                    ", verticalInsets=" + verticalInsets +
                    ", rowIndex=" + rowIndex +
                    ", rowSpan=" + rowSpan +
                    ", columnIndex=" + columnIndex +
                    ", columnSpan=" + columnSpan +
                    '}';
        }
    }

    /**
     * Builds the indicator of each adapter position from the span info.
     * No indicator is built when there are fewer than two span borders or the
     * indicator width is larger than the span count.
     */
    public class IndicatorFactory {

        /**
         * create indicator for each item view in the adapter
         */
        public Indicator createIndicator(int position, int orientationSpace) {
            // A DefaultSpanInfo is installed the first time an indicator is built without one.
            if (getSpanInfo() == null) {
                setSpanInfo(new DefaultSpanInfo());
            }
            Indicator indicator = buildIndicator(position, orientationSpace,
                    spanCount, getSpanInfo().getIndicatorWidth(),
                    getSpanInfo().getIndicatorHeight(),
                    getSpanInfo().getIndicatorSize(),
                    getSpanInfo().getSpanBorders());
            return indicator;
        }


        Indicator buildIndicator(int position, int orientationSpace, int spanCount,
                                         int indicatorWidth, int indicatorHeight, int indicatorSize,
                                         int[] spanBorders) {
            if (spanBorders.length < 2 || spanCount < indicatorWidth) {
                return null;
            }

            // get the default width and height for span views
            final int min = (int)((0.5f + orientationSpace)/spanCount);

            // calculate indicator region for position.
            final int spanRegionLen = spanBorders[spanBorders.length - 1] - spanBorders[0];
            // The region length is the last border minus the first, so the first and last borders
            // must differ. Example with spanCount 4, borders {0, 12}: position 25 gives ri 1, row
            // 6 and column 1; position 30 gives ri 6, row 2 * 3 + 1 = 7 and column 2.
            final int ri = position % spanRegionLen;
            final int columnIndex = ri / spanCount;
            final int rowIndex = position / spanRegionLen;
            final int rowSpan = spanRegionLen / spanCount;
            final int mRowIndex = rowIndex * rowSpan;

            Indicator indicator = Indicator.obtain();
            indicator.rowIndex = mRowIndex + columnIndex;

            indicator.widthStub = min;
            // columnSpan is still 1 from reset here. Example: min 270, indicatorSize 40, spanCount
            // 4 gives heightStub 280 and height and width 240.
            indicator.heightStub = indicator.widthStub + indicator.columnSpan * indicatorSize / spanCount;
            indicator.height = indicator.heightStub - indicatorSize;
            indicator.width = indicator.height;
            indicator.size = indicatorSize;

            for (int k = 0; k < spanBorders.length; k++) {
                final int border = Math.abs(spanBorders[k]);
                if (ri == border) {
                    return applySpanIndicator(indicator, spanBorders[k],
                            indicatorWidth, indicatorHeight, min, spanCount, indicatorSize);
                } else if (ri == border + 1) {
                    return applyEdgeIndicator(indicator, spanBorders[k]);
                } else if (ri == border + 2){
                    if (spanBorders[k] < 0) {
                        continue;
                    }
                    indicator.arrowDirection = 2;
                    continue;
                } else if (ri == border - 1) {
                    if (spanBorders[k] >= 0) {
                        continue;
                    }
                    indicator.arrowDirection = 1;
                    continue;
                }
            }
            indicator.columnIndex = ri % spanCount;
            Log.i(TAG, "indicator == " + indicator);

            return indicator;
        }

        /**
         * Applies the indicator size and spans at a span border. A negative
         * border puts the indicator in column 1, otherwise in column 0.
         */
        Indicator applySpanIndicator(Indicator indicator, int spanBorder, int indicatorWidth,
                                             int indicatorHeight, int min, int spanCount, int indicatorSize) {
            // A negative border puts the item in column 1; rowSpan and columnSpan come from the
            // SpanInfo.
            if (spanBorder >= 0) {
                indicator.columnIndex = 0;
            } else {
                indicator.columnIndex = 1;
            }
            indicator.rowSpan = indicatorHeight;
            indicator.columnSpan = indicatorWidth;
            // calculate the size of the indicator.
            indicator.widthStub = min * indicator.columnSpan;
            indicator.heightStub = min * indicator.rowSpan;
            indicator.heightStub = indicator.widthStub + indicator.columnSpan * indicatorSize / spanCount;
            indicator.height = indicator.heightStub - indicatorSize;
            indicator.width = indicator.height;
            Log.w(TAG, "indicator == " + indicator);
            return indicator;
        }

        /**
         * Used for the position right after a span border:
         * value >= 0 gives column 2, value < 0 gives column 0.
         */
        private Indicator applyEdgeIndicator(Indicator indicator, int spanBorder) {
            // Sets both column and arrowDirection; a non-negative border gives column 2 with
            // direction 1, a negative one column 0 with direction 2.
            if (spanBorder >= 0) {
                indicator.columnIndex = 2;
                indicator.arrowDirection = 1;
            } else {
                indicator.columnIndex = 0;
                indicator.arrowDirection = 2;
            }
            Log.w(TAG, "indicator == " + indicator);
            return indicator;
        }

    }

    /**
     * the callback of the RuleLayoutManager, supplying the span borders and
     * the size of the indicator.
     */
    public static interface SpanInfo {

        /**
         * get the span borders. It is base line of layout.
         */
        public int[] getSpanBorders();

        /**
         * get the pixel size of the indicator
         */
        public int getIndicatorSize();

        /**
         * get the width of the indicator in spans
         */
        public int getIndicatorWidth();

        /**
         * get the height of the indicator in rows
         */
        public int getIndicatorHeight();
    }

    public static class RuleLayoutParams extends RecyclerView.LayoutParams {

        /**
         * The Indicator which base on the span.
         */
        public Indicator indicator;

        public RuleLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public RuleLayoutParams(int width, int height) {
            super(width, height);
        }

        public RuleLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public RuleLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

}
