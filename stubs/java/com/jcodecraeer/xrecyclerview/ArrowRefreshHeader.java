// Replacement for the XRecyclerView library: the pull-to-refresh header: it grows with the pull and says whether releasing will refresh.
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ArrowRefreshHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final ProgressBar progress;
    private final TextView text;
    private final int mMeasuredHeight;
    private int mState = STATE_NORMAL;

    public ArrowRefreshHeader(Context context) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        mMeasuredHeight = (int) (60 * d);
        setGravity(Gravity.CENTER);
        // Only a spinner and a label are built here; the library's header also shows an arrow that
        // turns between pull and release, and the time of the last refresh.
        progress = new ProgressBar(context);
        LayoutParams lp = new LayoutParams((int) (20 * d), (int) (20 * d));
        lp.rightMargin = (int) (8 * d);
        addView(progress, lp);
        text = new TextView(context);
        text.setTextColor(0xff999999);
        addView(text);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                text.setText("Release to refresh");
                break;
            case STATE_REFRESHING:
                text.setText("Refreshing...");
                break;
            case STATE_DONE:
                text.setText("Refreshed");
                break;
            default:
                text.setText("Pull down to refresh");
                break;
        }
    }

    public int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** The finger is up: returns whether a refresh starts. */
    public boolean releaseAction() {
        boolean refreshing = false;
        if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refreshing = true;
        }
        smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return refreshing;
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0);
                setState(STATE_NORMAL);
            }
        }, 200);
    }

    private void smoothScrollTo(int destHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
