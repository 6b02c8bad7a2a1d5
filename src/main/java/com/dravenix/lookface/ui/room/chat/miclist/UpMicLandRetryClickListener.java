/*
 * Turns an UpMicLandLoadListener into a click listener. Every click, with the clicked view, goes
 * to onRetryClicked, which reloads the fragment's data.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.view.View;

final class UpMicLandRetryClickListener implements View.OnClickListener {
    private final UpMicLandLoadListener listener;

    private UpMicLandRetryClickListener(UpMicLandLoadListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(UpMicLandLoadListener listener) {
        return new UpMicLandRetryClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        listener.onRetryClicked(view);
    }
}
