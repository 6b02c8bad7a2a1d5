/*
 * Wraps an OnlineListDialog as a plain click listener so it can be set on views. The clicked view
 * is passed on unchanged, and create is the only way to build one.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.view.View;

/**
 * Click listener that forwards every view click to OnlineListDialog.reloadData.
 */
final class OnlineListClickListener implements View.OnClickListener {
    private final OnlineListDialog dialog;

    private OnlineListClickListener(OnlineListDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(OnlineListDialog dialog) {
        return new OnlineListClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.reloadData(view);
    }
}
