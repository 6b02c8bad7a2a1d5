/*
 * Turns the image grid's add-picture callback into a call to the report activity's
 * openImagePicker, so the picking flow stays in the activity.
 */
package com.dravenix.lookface.ui.room.chat.report;

final class ReportImageCallback implements GridImageAdapter.OnAddPicClickListener {
    private final ReportActivity activity;

    private ReportImageCallback(ReportActivity activity) {
        this.activity = activity;
    }

    public static GridImageAdapter.OnAddPicClickListener create(ReportActivity activity) {
        return new ReportImageCallback(activity);
    }
    @Override
    public void onAddPicClick() {
       this.activity.openImagePicker();
    }
}
