/*
 * Loading overlay built in code: a default ProgressBar above a tip text, centred in a frame that
 * sets no background of its own. setTip replaces the tip and setFullScreen switches its text size.
 */
package com.dravenix.localplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravenix.localplayer.R;

/**
 * Buffering indicator of the player: a spinner with a tip text, larger in full screen.
 */
public class PlayerLoadingView extends FrameLayout {
    private TextView tipText;

    public PlayerLoadingView(Context context) {
        this(context, null);
    }

    public PlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(context));
        tipText = new TextView(context);
        tipText.setText(R.string.video_loading);
        tipText.setTextColor(getResources().getColor(R.color.player_sdk_white));
        content.addView(tipText);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTip(String tip) {
        tipText.setText(tip);
    }

    public void setFullScreen(boolean fullScreen) {
        // Only the tip text changes size, to 16 in full screen and 12 otherwise, in sp as
        // setTextSize takes by default; the spinner keeps its size.
        tipText.setTextSize(fullScreen ? 16 : 12);
    }
}
