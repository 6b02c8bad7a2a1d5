/*
 * Error overlay built in code: a centred column with the prompt text and a retry button on an
 * overlay background. show and hide toggle visibility, setPromptText replaces the text, and retry
 * clicks go to one ErrorViewListener.
 */
package com.dravenix.localplayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.localplayer.R;

/**
 * Error overlay of the player: the error text and a retry button.
 */
public class PlayerErrorView extends FrameLayout {
    private TextView promptText;
    private ErrorViewListener listener;

    public PlayerErrorView(Context context) {
        this(context, null);
    }

    public PlayerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.player_overlay));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        promptText = new TextView(context);
        // The same default text that setPromptText falls back to, so an empty message restores it
        // after a custom one.
        promptText.setText(R.string.video_error);
        promptText.setTextColor(getResources().getColor(R.color.player_sdk_white));
        content.addView(promptText);
        Button retry = new Button(context);
        retry.setText(R.string.video_retry);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click does nothing; the view does not hide itself on retry,
                // so what happens next is up to the listener.
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        content.addView(retry);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** An empty message keeps the default error text. */
    public void setPromptText(String msg) {
        // TextUtils.isEmpty treats null and "" alike, so both give the default text.
        promptText.setText(TextUtils.isEmpty(msg) ? getResources().getString(R.string.video_error) : msg);
    }

    public void setOnErrorViewListener(ErrorViewListener listener) {
        this.listener = listener;
    }

    public interface ErrorViewListener {
        void onRetry();
    }
}
