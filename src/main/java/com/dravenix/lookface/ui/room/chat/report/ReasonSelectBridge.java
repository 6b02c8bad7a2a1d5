/*
 * Links the reason adapter to the report activity. It forwards each selected reason and its
 * position to the activity's onReasonSelected, so the adapter needs no reference to the activity
 * type.
 */
package com.dravenix.lookface.ui.room.chat.report;

import com.dravenix.lookface.ui.room.bean.RoomTextBean;

final class ReasonSelectBridge implements ReportReasonAdapter.ReasonSelectListener {
    private final ReportActivity activity;

    private ReasonSelectBridge(ReportActivity activity) {
        this.activity = activity;
    }

    public static ReportReasonAdapter.ReasonSelectListener create(ReportActivity activity) {
        return new ReasonSelectBridge(activity);
    }
    @Override
    public void onReasonSelected (RoomTextBean reason,int position){
        this.activity.onReasonSelected(reason,position);
    }
}
