/*
 * Turns a OneMicListAdapter.Holder into a View.OnClickListener that passes every click, with the
 * clicked view, to the holder's onItemClick. Build it through create.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.view.View;

final class OneMicHolderClickListener implements View.OnClickListener {
    private final OneMicListAdapter.Holder holder;

    private OneMicHolderClickListener(OneMicListAdapter.Holder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(OneMicListAdapter.Holder holder) {
        return new OneMicHolderClickListener(holder);
    }

    @Override
    public void onClick(View view) {
        holder.onItemClick(view);
    }
}
