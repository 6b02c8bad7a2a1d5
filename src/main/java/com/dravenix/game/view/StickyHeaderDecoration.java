/*
 * Decorates a RecyclerView list with text headers above chosen adapter positions and keeps the
 * current section's header pinned at the top. putHeader maps a position to a text. getItemOffsets
 * reserves headerHeight above those positions, and onDraw paints each visible header into that
 * gap. onDrawOver paints the header of the nearest earlier marked position over the first visible
 * item, pushing it up as the next section arrives. Header TextViews are built once per distinct
 * text and cached, so the size, color and background setters take effect only for headers built
 * after they are called.
 */
package com.dravenix.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 可接受添加头部item文字的分割线
 */

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private static final int[] dividerAttrs = new int[]{android.R.attr.listDivider};

    /**
     * Starts at 0, which reserves no space above marked positions until setHeaderHeight is called.
     */
    private int headerHeight;
    private Drawable divider;
    /**
     * Gap above items without a header, and the height of the divider band that drawHeaders paints
     * into it.
     */
    private int itemOffset = 0;
    private int defaultOffset = 0;
    private Map<Integer, CharSequence> headerTexts = new HashMap<>();
    private float headerTextSize;
    private int headerTextColor;
    private int headerBackground;
    private Context context;
    /**
     * Keyed by text, so positions with equal text share one measured view, and style changes do
     * not reach views already built.
     */
    private Map<CharSequence, View> headerViews = new HashMap<>();
    private boolean showHeaders = true;

    public StickyHeaderDecoration(Context context) {
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHeaders(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (showHeaders) {
            // The cast needs a LinearLayoutManager or a subclass of it; any other manager throws
            // ClassCastException.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return;
            }

            // The pinned text belongs to the nearest marked position at or before the first
            // visible item; when there is none, or its text is empty, nothing is pinned.
            final CharSequence headerText = findHeaderText(firstVisibleItemPosition);
            if (TextUtils.isEmpty(headerText)) {
                return;
            }

            boolean drawOffset = false;

            // When the next item starts a different section and the first item's bottom is above
            // headerHeight, the pinned header is shifted up by the difference. A first item ending
            // at 30 with headerHeight 48 shifts it by -18, so the incoming header appears to push
            // it out.
            if (findHeaderText(firstVisibleItemPosition + 1) != null
                    && !headerText.equals(findHeaderText(firstVisibleItemPosition + 1))) {
                final View firstView = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition).itemView;
                if (firstView.getTop() + firstView.getMeasuredHeight() < headerHeight) {
                    // This save is matched by the restore below, which runs only when drawOffset
                    // is set.
                    c.save();
                    drawOffset = true;
                    //亦可直接对画布平移
                    c.translate(0, firstView.getTop() + firstView.getMeasuredHeight() - headerHeight);
                }
            }

            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            // Drawn at the list's top padding whatever the scroll, and over the items, since this
            // is onDrawOver.
            final int top = parent.getPaddingTop();
            final int bottom = top + headerHeight;

            drawHeader(context, headerText, c, left, top, right, bottom);
            if (drawOffset) {
                c.restore();
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int pos = parent.getChildViewHolder(view).getAdapterPosition();
        // Marked positions get a gap of headerHeight above them for their header; all other items
        // get itemOffset.
        if (headerTexts.containsKey(pos)) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, itemOffset, 0, 0);
        }
    }

    private CharSequence findHeaderText(int position) {
        // Walks back one position at a time to the nearest key: with headers at 0 and 10, position
        // 7 gets the text at 0. A position before every key yields null. The cost grows with the
        // distance to that key.
        while (position >= 0) {
            if (headerTexts.containsKey(position)) {
                return headerTexts.get(position);
            } else {
                position--;
            }
        }
        return null;
    }

    private void drawHeaders(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        CharSequence headerText;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int position = params.getViewLayoutPosition();
            if (headerTexts.containsKey(position)) {
                // The header fills the gap that getItemOffsets reserved, ending right above the
                // child's top margin.
                final int top = child.getTop() - params.topMargin - headerHeight;
                final int bottom = top + headerHeight;
                headerText = headerTexts.get(position);
                drawHeader(context, headerText, c, left, top, right, bottom);
            } else if (divider != null) {
                // The divider fills the itemOffset gap above an item without a header in the same
                // way.
                final int top = child.getTop() - params.topMargin - itemOffset;
                final int bottom = top + itemOffset;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    private void drawHeader(Context context, CharSequence text, Canvas c, int left, int top, int right, int bottom) {
        final TextView header;
        // A text seen for the first time gets a TextView that is styled and measured once; later
        // calls reuse it from the cache.
        if (!headerViews.containsKey(text)) {
            header = new TextView(context);
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
            header.setLayoutParams(layoutParams);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setBackgroundColor(headerBackground);
            header.setTextColor(headerTextColor);
            header.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
            header.setText(text);
            int widthSpec, heightSpec;
            widthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
            heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
            header.measure(widthSpec, heightSpec);
            headerViews.put(text, header);
        } else {
            header = (TextView) headerViews.get(text);
        }
        // The canvas is moved to the band's top-left corner because a view draws in its own
        // coordinates; layout gives the view the band's width and height.
        c.save();
        c.translate(left, top);
        header.layout(left, top, right, bottom);
        header.draw(c);
        c.restore();
    }

    /**
     * A later put at the same position replaces its text.
     */
    public void putHeader(Integer position, CharSequence text) {
        headerTexts.put(position, text);
    }

    /**
     * Used for the reserved gap, the drawn band and the pinned header; set it before the list lays
     * out so spacing and drawing agree.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /**
     * Size in pixels. Like the color and background, it applies only to header views built after
     * this call.
     */
    public void setHeaderTextSize(float headerTextSize) {
        this.headerTextSize = headerTextSize;
    }

    public void setHeaderTextColor(int headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    public void setHeaderBackground(int headerBackground) {
        this.headerBackground = headerBackground;
    }

}
