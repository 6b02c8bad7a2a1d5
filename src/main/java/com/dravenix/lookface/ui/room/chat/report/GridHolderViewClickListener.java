/*
 * Sends a click on a grid cell to the grid adapter's onItemClick with the holder captured at
 * creation, separate from the delete path handled by the delete listener.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.view.View;

final class GridHolderViewClickListener implements View.OnClickListener {
    private final GridImageAdapter adapter;
    /**
     * The holder is fixed when the listener is built; the adapter resolves which item it stands
     * for when the click arrives.
     */
    private final GridImageAdapter.ViewHolder holder;

    private GridHolderViewClickListener(GridImageAdapter adapter, GridImageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnClickListener create(GridImageAdapter adapter, GridImageAdapter.ViewHolder holder) {
        return new GridHolderViewClickListener(adapter, holder);
    }
    @Override
    public void onClick (View view){
        this.adapter.onItemClick(this.holder,view);
    }
}
