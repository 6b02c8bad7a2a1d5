/*
 * Sends a click to the grid adapter's onDeleteClick along with the view holder captured at
 * creation, so the adapter knows which cell's delete control fired.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.view.View;

final class GridHolderClickListener implements View.OnClickListener {
    private final GridImageAdapter adapter;
    /**
     * The same holder instance is handed back on every click, so the adapter should read its
     * current position rather than assume it is unchanged.
     */
    private final GridImageAdapter.ViewHolder holder;

    private GridHolderClickListener(GridImageAdapter adapter, GridImageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnClickListener create(GridImageAdapter adapter, GridImageAdapter.ViewHolder holder) {
        return new GridHolderClickListener(adapter, holder);
    }
    @Override
    public void onClick (View view){
        this.adapter.onDeleteClick(this.holder,view);
    }
}
