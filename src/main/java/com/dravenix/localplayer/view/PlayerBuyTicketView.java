/*
 * Overlay built in code: a centred vertical column of a prompt, a buy button and a collect button
 * on an overlay background. Each show method picks a prompt and a buy label, sets the collect
 * button's visibility from the album type and makes the overlay visible. Button clicks go to one
 * BuyViewListener if set.
 */
package com.dravenix.localplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.localplayer.R;

/**
 * Shown when the free preview of a paid section ends: a prompt (buy, ticket or VIP), the buy
 * button and, for albums of type 1 and 3, a collect button.
 */
public class PlayerBuyTicketView extends FrameLayout {
    private TextView promptText;
    private Button buyButton;
    private Button collectButton;
    /**
     * Read only when a show method runs, so setting it while the overlay is showing leaves the
     * collect button as it is until the next show.
     */
    private int albumType;
    private BuyViewListener listener;

    public PlayerBuyTicketView(Context context) {
        this(context, null);
    }

    public PlayerBuyTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.player_overlay));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        promptText = new TextView(context);
        promptText.setTextColor(getResources().getColor(R.color.player_sdk_white));
        content.addView(promptText);
        buyButton = new Button(context);
        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time; with none set the click is ignored.
                if (listener != null) {
                    listener.onBuy();
                }
            }
        });
        content.addView(buyButton);
        collectButton = new Button(context);
        collectButton.setText(R.string.video_collect);
        collectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCollect();
                }
            }
        });
        content.addView(collectButton);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAlbumType(int type) {
        albumType = type;
    }

    public void showBuyView() {
        show(R.string.video_buy_prompt, R.string.video_buy);
    }

    public void showTicketView() {
        show(R.string.video_ticket_prompt, R.string.video_buy_ticket);
    }

    public void showVipView() {
        show(R.string.video_vip_prompt, R.string.video_vip_red);
    }

    /**
     * Shared by the three show methods; prompt and button are string resource ids. For album type
     * 1 or 3 the collect button shows; for any other value, including the default 0, it is gone.
     * No method here hides the overlay, so callers set it GONE themselves.
     */
    private void show(int prompt, int button) {
        promptText.setText(prompt);
        buyButton.setText(button);
        collectButton.setVisibility(albumType == 1 || albumType == 3 ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public void setOnBuyViewListener(BuyViewListener listener) {
        this.listener = listener;
    }

    public interface BuyViewListener {
        void onBuy();

        void onCollect();
    }
}
