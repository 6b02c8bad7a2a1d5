/*
 * An image view that shows the g_icon_sign_get_gold drawable as soon as it is built from code.
 */
package com.dravenix.game.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.dravenix.game.R;

/**
 * 签到获取金币的view
 */
public class GoldSignView extends AppCompatImageView {
    public GoldSignView(Context context) {
        super(context);
        setImageResource(R.drawable.g_icon_sign_get_gold);
    }
}
