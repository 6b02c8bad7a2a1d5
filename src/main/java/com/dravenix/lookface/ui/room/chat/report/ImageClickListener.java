/*
 * Passes grid item clicks, given as a position and the tapped view, straight to the report
 * activity's previewImage, making the activity the handler for image taps.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.view.View;

final class ImageClickListener implements GridImageAdapter.OnItemClickListener {
    private final ReportActivity activity;

    private ImageClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    public static GridImageAdapter.OnItemClickListener create(ReportActivity activity) {
        return new ImageClickListener(activity);
    }
    @Override
    public void onItemClick(int position, View view) {
        this.activity.previewImage(position, view);
    }
}
