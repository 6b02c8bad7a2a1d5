/*
 * Builds a horizontal bar in code: a back image on the left, a single-line title stretched by
 * weight 1 across the middle, and a share text on the right. Clicks on back and share are
 * forwarded to one TopViewListener if it is set. The setters change the title, the back image and
 * the share button's visibility after construction.
 */
package com.dravenix.localplayer.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.localplayer.R;

/**
 * Top bar of the player: back button, title and share button.
 */
public class PlayerTopView extends LinearLayout {
    private ImageView backButton;
    private TextView titleText;
    private TextView shareButton;
    private TopViewListener listener;

    public PlayerTopView(Context context) {
        this(context, null);
    }

    public PlayerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.player_overlay));
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.video_backward_icon);
        backButton.setContentDescription(getResources().getString(R.string.video_back));
        addView(backButton);
        titleText = new TextView(context);
        titleText.setTextColor(getResources().getColor(R.color.player_sdk_white));
        titleText.setSingleLine(true);
        // Width 0 with weight 1 gives the title all the space the two buttons leave, so the share
        // button stays at the right edge whatever the title length.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        shareButton = new TextView(context);
        shareButton.setText(R.string.video_share);
        shareButton.setTextColor(getResources().getColor(R.color.player_sdk_white));
        addView(shareButton);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction; clicks
                // before that do nothing.
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Changes only the back button's image; the click still reports onBack.
     */
    public void setIcon(int id) {
        backButton.setImageResource(id);
    }

    public void setShareVisible(boolean visible) {
        // GONE rather than INVISIBLE frees the share button's space, which the weighted title then
        // takes over.
        shareButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnTopViewListener(TopViewListener listener) {
        this.listener = listener;
    }

    public interface TopViewListener {
        void onBack();

        void onShare();
    }
}
