/*
 * Turns a LandListLoadListener into a View.OnClickListener that passes every click, with the
 * clicked view, to its onRetryClick. The private constructor leaves create as the only way to
 * build one.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.view.View;

final class LandListDialogClickListener implements View.OnClickListener {
    private final LandListLoadListener listener;

    private LandListDialogClickListener(LandListLoadListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(LandListLoadListener listener) {
        return new LandListDialogClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        listener.onRetryClick(view);
    }
}
