// Replacement for the SwipeMenuListView library: a ListView whose rows slide left under the finger to show a menu of buttons (made by the SwipeMenuCreator); a tap on a button goes to the OnMenuItemClickListener.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Rows slide only to the left, with fixed 200 ms animations. The library also offers a right swipe
 * direction, swipe and menu-state listeners, settable open and close interpolators, and
 * smoothOpenMenu(position).
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Return false to close the menu after the click. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mStartScroll;
    private boolean mSwiping;
    private RowLayout mTouchRow;
    private RowLayout mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void smoothCloseMenu() {
        if (mOpenRow != null) {
            mOpenRow.animateTo(0);
            mOpenRow = null;
        }
    }

    private RowLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof RowLayout ? (RowLayout) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && decideSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        mTouchRow = rowAt(ev.getX(), ev.getY());
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            smoothCloseMenu();
        }
        mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
    }

    private boolean decideSwipe(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mTouchRow != null && mTouchRow.menuWidth() > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (decideSwipe(ev)) {
                    int x = (int) (mStartScroll - (ev.getX() - mDownX));
                    mTouchRow.scrollTo(Math.max(0, Math.min(mTouchRow.menuWidth(), x)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Only the final position decides: with more than half the menu shown it
                    // opens, e.g. 130 px of a 240 px menu. The library also opens or closes on a
                    // quick fling.
                    boolean open = mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2;
                    mTouchRow.animateTo(open ? mTouchRow.menuWidth() : 0);
                    mOpenRow = open ? mTouchRow : null;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** A row: the adapter's view, with the menu to its right, scrolled left to show it. */
    private final class RowLayout extends FrameLayout {
        private View mContent;
        private final LinearLayout mMenuView;
        private final SwipeMenu mMenu;
        private int mPosition;

        RowLayout(Context context, View content, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                mMenuView.addView(itemView(context, menu.getMenuItem(i), i));
            }
            addView(mMenuView);
            setContent(content);
        }

        private View itemView(Context context, SwipeMenuItem item, final int index) {
            LinearLayout parent = new LinearLayout(context);
            parent.setGravity(Gravity.CENTER);
            parent.setOrientation(LinearLayout.VERTICAL);
            parent.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            parent.setBackground(item.getBackground());
            if (item.getIcon() != null) {
                ImageView iv = new ImageView(context);
                iv.setImageDrawable(item.getIcon());
                parent.addView(iv);
            }
            if (item.getTitle() != null) {
                TextView tv = new TextView(context);
                tv.setText(item.getTitle());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize() > 0 ? item.getTitleSize() : 14);
                tv.setTextColor(item.getTitleColor());
                parent.addView(tv);
            }
            parent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keep = mOnMenuItemClickListener != null
                            && mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                    if (!keep) {
                        animateTo(0);
                        if (mOpenRow == RowLayout.this) {
                            mOpenRow = null;
                        }
                    }
                }
            });
            return parent;
        }

        void setContent(View content) {
            if (mContent == content) {
                return;
            }
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content, 0);
        }

        View content() {
            return mContent;
        }

        int menuWidth() {
            return mMenuView.getMeasuredWidth();
        }

        void animateTo(int x) {
            ValueAnimator a = ValueAnimator.ofInt(getScrollX(), x);
            a.setDuration(200);
            a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            a.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            int height = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            mContent.layout(0, 0, w, h);
            mMenuView.layout(w, 0, w + mMenuView.getMeasuredWidth(), h);
        }
    }

    /** Wraps each row of the app's adapter with its swipe menu. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row;
            if (convertView instanceof RowLayout) {
                row = (RowLayout) convertView;
                row.scrollTo(0, 0);
                row.setContent(mAdapter.getView(position, row.content(), parent));
            } else {
                View content = mAdapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(mAdapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new RowLayout(getContext(), content, menu);
            }
            row.mPosition = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
