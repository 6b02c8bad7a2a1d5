/*
 * Pull-to-refresh header that plays a frame animation and swaps its prompt text as the swipe
 * layout reports pull, refresh, completion and reset. refreshAnimation is re-read from the image
 * view's background after most background swaps. Each start is guarded by isRunning, so repeated
 * callbacks do not restart a running animation.
 */
package com.dravenix.lookface.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.lookface.R;

public class MtimeRefrshHeaderView  extends FrameLayout implements com.aspsine.swipetoloadlayout.SwipeRefreshTrigger, com.aspsine.swipetoloadlayout.SwipeTrigger {

    private ImageView refreshBgView;

    private TextView refreshTextView;

    private AnimationDrawable refreshAnimation;

    /**
     * Pull distance, in pixels, that separates the two prompt texts in onMove.
     */
    private final int headerHeight;

    public MtimeRefrshHeaderView(Context context) {
        this(context, null);
    }

    public MtimeRefrshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtimeRefrshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = context.getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_100);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshBgView=findViewById(R.id.iv_refresh_bg);
        refreshTextView=findViewById(R.id.tv_refresh);

        // The layout must give iv_refresh_bg an AnimationDrawable background, or this cast fails.
        refreshAnimation = (AnimationDrawable) refreshBgView.getBackground();
        if (!refreshAnimation.isRunning()) {
            refreshAnimation.start();
        }
    }

    @Override
    public void onRefresh() {
        refreshTextView.setText(getResources().getString(R.string.mtime_loading_more));
        refreshBgView.setBackgroundResource(R.drawable.animation_list_refresh_time_pull);
        refreshAnimation = (AnimationDrawable) refreshBgView.getBackground();
        if (!refreshAnimation.isRunning()) {
            refreshAnimation.start();
        }
    }

    @Override
    public void onPrepare() {
        refreshAnimation = (AnimationDrawable) refreshBgView.getBackground();
        if (!refreshAnimation.isRunning()) {
            refreshAnimation.start();
        }
    }

    @Override
    public void onMove(int i, boolean b, boolean b1) {
        // When the second argument is true the text is left as it is.
        if (b) {
            return;
        }else {
            // If headerHeight were 200, a move of 250 shows the over-threshold text and 150 the
            // pull text that onReset also sets; exactly 200 keeps whichever was shown.
            if (i > headerHeight) {
                refreshTextView.setText("松手，快松手！新内容要出来啦！");
            }else if (i < headerHeight) {
                refreshTextView.setText("下拉刷新");
            }
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // refreshAnimation still refers to the stopped drawable after this swap; onPrepare and
        // onReset re-read it.
        refreshAnimation.stop();
        refreshBgView.setBackgroundResource(R.drawable.animation_list_refresh_time_pull);
        refreshTextView.setText("刷新完成");
    }

    @Override
    public void onReset() {
        refreshAnimation.stop();
        refreshBgView.setBackgroundResource(R.drawable.animation_list_refresh_time_pull);
        refreshAnimation = (AnimationDrawable) refreshBgView.getBackground();
        refreshTextView.setText("下拉刷新");
    }
}
