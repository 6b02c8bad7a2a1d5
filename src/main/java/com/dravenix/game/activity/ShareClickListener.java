/*
 * Forwards every click, with the clicked view, to retry on the GameShareActivity$1 object captured
 * at creation.
 */
package com.dravenix.game.activity;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final GameShareActivity$1 owner;

    private ShareClickListener(GameShareActivity$1 owner) {
        this.owner = owner;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static View.OnClickListener create(GameShareActivity$1 owner) {
        return new ShareClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.retry(view);
    }
}
