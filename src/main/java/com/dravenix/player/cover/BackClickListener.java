/*
 * Click listener that holds one ControllerCover and forwards each click to onBackClick, which
 * sends cover event 20006.
 */
package com.dravenix.player.cover;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final ControllerCover owner;

    private BackClickListener(ControllerCover owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ControllerCover owner) {
        return new BackClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onBackClick(view);
    }
}
