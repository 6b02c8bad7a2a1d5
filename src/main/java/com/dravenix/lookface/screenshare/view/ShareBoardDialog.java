/*
 * A bottom board with a screenshot entry, a RecordButtonView and a cancel row, plus a tip line
 * that hides itself after two seconds. The host passes in its record callback and screenshot click
 * listener through the setters. bindView binds the views under v and attaches those listeners, so
 * they must be set before the view is created. onDestroyView removes the pending tip task before
 * unbinding, so hideTip never runs against cleared views.
 */
package com.dravenix.lookface.screenshare.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;

public class ShareBoardDialog extends BaseBottomFragment {

    Unbinder unbinder;
    @BindView(R.id.view_share_board_screenshot_ll)
    LinearLayout mScreenshotLl;
    @BindView(R.id.view_share_board_recordview)
    RecordButtonView mRecordView;
    @BindView(R.id.view_share_board_cancel_ll)
    LinearLayout mCancelLl;
    @BindView(R.id.view_share_board_tip_tv)
    TextView mTipTv;

    private RecordButtonView.RecordCallback recordListener;
    private View.OnClickListener screenshotClickListener;

    /** What a long press on the record button starts and ends; set before the board is shown. */
    public void setRecordListener(RecordButtonView.RecordCallback recordListener) {
        this.recordListener = recordListener;
    }

    public void setScreenshotClickListener(View.OnClickListener screenshotClickListener) {
        this.screenshotClickListener = screenshotClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_share_board;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        // Hides the tip 2000 ms after the board's views are bound.
        handler.postDelayed(tipHideTask, 2000);
        if (recordListener != null) {
            // Uses RecordButtonView's own overload, so long presses on the button drive the host's
            // recording callbacks.
            mRecordView.setOnLongClickListener(recordListener);
        }
        if (screenshotClickListener != null) {
            mScreenshotLl.setOnClickListener(screenshotClickListener);
        }
        bindCancel();
    }

    /**
     * Posts to the main thread, where the tip view may be changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tipHideTask = this::hideTip;

    final void hideTip() {
        mTipTv.setVisibility(View.GONE);
    }

    private void bindCancel() {
        mCancelLl.setOnClickListener(this::onCancelClick);
    }

    /**
     * 点击取消事件响应
     * */
    final void onCancelClick(View view) {
        this.dismiss();
    }

    @Override
    public float getDimAmount() {
        return 0.0f;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must come before unbind; otherwise a pending hideTip would find mTipTv null.
        handler.removeCallbacks(tipHideTask);
        // Holds the unbinder from bindView; unbind throws if called a second time.
        unbinder.unbind();
    }
}
