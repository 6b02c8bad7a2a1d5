/*
 * Inflates view_bubble_view into a small bubble whose one TextView shows the level number that
 * BeautifySeekBar passes in.
 */
package com.dravenix.lookface.view.match.seekbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

/**
 * @description :进度气泡
 */
public class BubbleView extends LinearLayout {
    @BindView(R.id.view_progress_sk)
    TextView mProgress;
    public BubbleView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_bubble_view, this, true);
        ButterKnife.bind(this,inflate);
    }

    /**
     * Shows the level as plain digits; for example, progress 3 becomes "3".
     */
    public void setBubbleProgress(int progress) {
        mProgress.setText(String.valueOf(progress));
    }
}
