/*
 * Click listener for a CommonTwoButtonDialog button: it captures the adapter, the dialog and a
 * follow-up click listener at creation, and on click passes all three plus the clicked view to
 * GameThemeAdapter.onNetworkContinue.
 */
package com.dravenix.game.adapter;

import android.view.View;

import com.dravenix.lookface.view.CommonTwoButtonDialog;

final class DialogConfirmListener implements View.OnClickListener {
    private final GameThemeAdapter adapter;
    private final CommonTwoButtonDialog dialog;
    /**
     * Not invoked here; it is handed on as is to onNetworkContinue.
     */
    private final View.OnClickListener listener;

    private DialogConfirmListener(GameThemeAdapter adapter, CommonTwoButtonDialog dialog, View.OnClickListener listener) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(GameThemeAdapter adapter, CommonTwoButtonDialog dialog, View.OnClickListener listener) {
        return new DialogConfirmListener(adapter, dialog, listener);
    }

    @Override
    public void onClick(View view) {
        adapter.onNetworkContinue(dialog, listener, view);
    }
}
