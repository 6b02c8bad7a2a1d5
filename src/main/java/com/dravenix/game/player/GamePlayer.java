package com.dravenix.game.player;

import android.content.Context;
import android.util.AttributeSet;

import com.dravenix.player.core.LFPlayer;

/**
 * Player of a question's video in the older game screens: the app's short-video player, placed
 * in the layout by id.
 */
public class GamePlayer extends LFPlayer {

    public GamePlayer(Context context) {
        super(context);
    }

    public GamePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
