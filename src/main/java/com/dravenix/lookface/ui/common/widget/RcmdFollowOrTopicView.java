/*
 * Titled section with a "see all" link and a RecyclerView, inflated from a layout and bound by
 * ButterKnife in every constructor. The host sets the title, the adapter and the link's
 * visibility. Window-visibility changes and attach/detach events are forwarded to an optional
 * VisibilityListener, so the host can react when the section appears or leaves the window.
 */
package com.dravenix.lookface.ui.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.common.widget.layout.VisibilityListener;

public class RcmdFollowOrTopicView extends FrameLayout {

    @BindView(R.id.recommend_focus_title_subtitle_tv)
    TextView mSubtitleTv;       // 推荐关注、热门话题
    @BindView(R.id.recommend_focus_title_seek_all_tv)
    TextView mSeekAllTv;        // 查看全部
    @BindView(R.id.recommend_focus_recycler_view)
    RecyclerView mRecyclerView;

    private VisibilityListener visibilityListener;

    public RcmdFollowOrTopicView(Context context) {
        super(context);
        initView(context);
    }

    public RcmdFollowOrTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RcmdFollowOrTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this view as root attaches the layout directly under the frame. bind must
     * follow inflate, and must happen before any setter runs, because the setters use the bound
     * fields.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_recommend_focus, this);
        ButterKnife.bind(this, view);
    }

    public void setTitle(String title) {
        mSubtitleTv.setText(title);
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws a NullPointerException on unboxing.
     */
    public void setShowAllBtn(Boolean isShow) {
        mSeekAllTv.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setOnSeekAllClickListener(OnClickListener listener) {
        mSeekAllTv.setOnClickListener(listener);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public VisibilityListener getOnVisibilityListener() {
        return visibilityListener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The listener receives the raw View visibility constant after super has handled the
        // change; a null listener is ignored.
        describeVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onWindowVisibilityChanged(visibility);
        }
    }

    /**
     * Maps the three View constants to their names, e.g. 8 gives "GONE"; any other value falls
     * back to the number as text.
     */
    private String describeVisibility(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return "VISIBLE";
            case View.INVISIBLE:
                return "INVISIBLE";
            case View.GONE:
                return "GONE";
            default:
                return String.valueOf(visibility);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Super runs first, and only then is a set listener notified; the same order is used on
        // detach.
        super.onAttachedToWindow();
        if (visibilityListener != null) {
            visibilityListener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (visibilityListener != null) {
            visibilityListener.onDetached();
        }
    }
}
