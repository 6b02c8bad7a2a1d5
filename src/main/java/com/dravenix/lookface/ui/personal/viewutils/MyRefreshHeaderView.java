/*
 * A pull-to-refresh header for PtrFrameLayout that shows a status text, an arrow and a progress
 * image. Its layout is inflated once in the constructor. The frame then drives it through
 * PtrHeaderHandler: reset and prepare show the pull prompt with the arrow upright, begin swaps the
 * arrow for the running progress drawable, and complete stops that drawable. Position changes
 * update the prompt when the pull crosses the refresh offset.
 */
package com.dravenix.lookface.ui.personal.viewutils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.ptr.PtrFrameLayout;
import com.dravenix.lookface.view.ptr.PtrHeaderHandler;
import com.dravenix.lookface.view.ptr.indicator.PtrPositionInfo;

public class MyRefreshHeaderView extends RelativeLayout implements PtrHeaderHandler {

    private View headerView;
    private ImageView arrowImage;
    private TextView statusText;
    private ImageView progressImage;
    /**
     * Started in onUIRefreshBegin and stopped in onUIRefreshComplete.
     */
    private com.scwang.smartrefresh.layout.internal.ProgressDrawable progressDrawable;

    public MyRefreshHeaderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        headerView = View.inflate(getContext(), R.layout.layout_refresh_my_header, null);
        statusText = headerView.findViewById(R.id.layout_fresh_tv);
        arrowImage = headerView.findViewById(R.id.layout_arrow_iv);

        progressImage = headerView.findViewById(R.id.layout_progress_iv);
        progressDrawable = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
        progressImage.setImageDrawable(progressDrawable);

        // The inflated header takes the full width and its own height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        addView(headerView, layoutParams);
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        statusText.setText("下拉刷新");
        arrowImage.setVisibility(View.VISIBLE);
        progressImage.setVisibility(View.GONE);
        // Rotation 0 undoes the 180-degree turn made in showReleaseToUpdate.
        arrowImage.animate().rotation(0);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        statusText.setText("下拉刷新");
        arrowImage.setVisibility(View.VISIBLE);
        progressImage.setVisibility(View.GONE);
        arrowImage.animate().rotation(0);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // When frame.isPullToRefresh() is true, the arrow, text and progress image are left as
        // they are.
        if (!frame.isPullToRefresh()) {
            statusText.setText("正在刷新");
            progressImage.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.GONE);
            progressDrawable.start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        statusText.setText("刷新完成");
        // Only the text changes and the drawable stops; the arrow stays hidden and the progress
        // image visible until the next reset or prepare.
        progressDrawable.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionInfo ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPos();
        final int lastPos = ptrIndicator.getLastPos();

        // With an offset of 100, moving from 105 to 95 counts as a downward crossing and calls
        // updateLoadingHint, and moving from 95 to 105 calls showReleaseToUpdate. Both need a
        // touch in progress and status 2; landing exactly on 100 matches neither branch.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                updateLoadingHint(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                showReleaseToUpdate(frame);
            }
        }
    }

    /**
     * 显示下拉 释放刷新动画
     */
    private void showReleaseToUpdate(PtrFrameLayout frame) {
        // Only acts when isPullToRefresh is false.
        if (!frame.isPullToRefresh()) {
            statusText.setText("释放更新");
            arrowImage.animate().rotation(180);
        }
    }

    /**
     * 下拉距离回到刷新位置以下时更新提示
     */
    private void updateLoadingHint(PtrFrameLayout frame) {
        // Picks one of two texts by isPullToRefresh and does not rotate the arrow back.
        if (frame.isPullToRefresh()){
           statusText.setText("释放刷新");
        }else {
            statusText.setText("下拉加载");
        }
    }
}
