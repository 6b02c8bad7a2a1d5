/*
 * Sends a tap on a reason row's check box to the reason adapter's onCheckClicked with the holder
 * and position captured at bind time. The adapter builds a new instance on every bind, so the
 * captured position matches the latest binding.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.view.View;

final class ReasonCheckClickListener implements View.OnClickListener {
    private final ReportReasonAdapter adapter;
    private final ReportReasonAdapter.ReportReasonVH holder;
    /**
     * Position as it was when the row was last bound; it is not looked up again at click time.
     */
    private final int position;

    private ReasonCheckClickListener(ReportReasonAdapter adapter, ReportReasonAdapter.ReportReasonVH holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(ReportReasonAdapter adapter, ReportReasonAdapter.ReportReasonVH holder, int position) {
        return new ReasonCheckClickListener(adapter, holder, position);
    }
    @Override
    public void onClick(View view) {
        this.adapter.onCheckClicked(this.holder, this.position, view);
    }
}
