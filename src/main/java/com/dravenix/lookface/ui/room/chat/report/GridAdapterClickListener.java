/*
 * Turns a click on the add-picture view into a call to the grid adapter's onAddPicClick, passing
 * the clicked view through unchanged.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.view.View;

final class GridAdapterClickListener implements View.OnClickListener {
    private final GridImageAdapter adapter;

    private GridAdapterClickListener(GridImageAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(GridImageAdapter adapter) {
        return new GridAdapterClickListener(adapter);
    }
    @Override
    public void onClick (View view){
       this.adapter.onAddPicClick(view);
    }
}
