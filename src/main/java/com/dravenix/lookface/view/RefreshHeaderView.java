/*
 * Pull-to-refresh header built in code as a horizontal row holding a spinner and a caption. The
 * refresh layout drives it through the RefreshHeader callbacks. onStateChanged picks the caption
 * and onStartAnimator shows and starts the spinner. onFinish stops and hides the spinner, shows
 * the completion caption and returns 300. Pull and release progress callbacks are empty, so the
 * header does not follow the finger.
 */
package com.dravenix.lookface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/**
 * The app's pull-to-refresh header for every SmartRefreshLayout: a spinner while refreshing and
 * a line telling the user what a release does.
 */
public class RefreshHeaderView extends LinearLayout implements RefreshHeader {

    private final ImageView progressView;
    /**
     * The library's spinner drawable. It turns only between start() and stop().
     */
    private final ProgressDrawable progress = new ProgressDrawable();
    private final TextView title;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are given in dp and converted to pixels: an 18 dp square spinner with an 8 dp gap
        // before the caption, which is 54 px and 24 px at density 3.
        float density = getResources().getDisplayMetrics().density;
        progressView = new ImageView(context);
        progressView.setImageDrawable(progress);
        LayoutParams lp = new LayoutParams((int) (18 * density), (int) (18 * density));
        lp.rightMargin = (int) (8 * density);
        addView(progressView, lp);
        title = new TextView(context);
        // 13 is in sp, the unit that setTextSize(float) uses.
        title.setTextSize(13);
        title.setTextColor(0xff999999);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts with the spinner hidden and the pull caption showing, which is the look before
        // any refresh.
        progressView.setVisibility(GONE);
        title.setText(R.string.ptr_pull_down);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first primary color is used, as the background. An empty call changes nothing.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
        progressView.setVisibility(VISIBLE);
        progress.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        progress.stop();
        progressView.setVisibility(GONE);
        title.setText(R.string.ptr_refresh_complete);
        // The value the refresh layout receives back once the refresh ends.
        return 300;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Other states keep whatever caption was last set, for example the completion caption from
        // onFinish.
        switch (newState) {
            case PullDownToRefresh:
                title.setText(R.string.ptr_pull_down);
                break;
            case ReleaseToRefresh:
                title.setText(R.string.ptr_release_to_refresh);
                break;
            case Refreshing:
                title.setText(R.string.ptr_refreshing);
                break;
            default:
                break;
        }
    }
}
