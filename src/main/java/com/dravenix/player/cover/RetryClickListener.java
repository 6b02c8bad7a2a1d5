/*
 * Click listener bound to one ErrorCover that forwards taps on the action view to onRetryClick,
 * which runs handleRetry for the current state.
 */
package com.dravenix.player.cover;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private final ErrorCover owner;

    private RetryClickListener(ErrorCover owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ErrorCover owner) {
        return new RetryClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onRetryClick(view);
    }
}
