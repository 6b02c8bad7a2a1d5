/*
 * Sends a tap anywhere on a reason row to the reason adapter's onItemClicked with the holder and
 * bind-time position. It leads to the same selection as a check-box tap, so the whole row acts as
 * one target.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.view.View;

final class ReasonItemClickListener implements View.OnClickListener {
    private final ReportReasonAdapter adapter;
    private final ReportReasonAdapter.ReportReasonVH holder;
    /**
     * Position fixed at bind time, replaced only when the adapter rebinds the row and creates a
     * new listener.
     */
    private final int position;

    private ReasonItemClickListener(ReportReasonAdapter adapter, ReportReasonAdapter.ReportReasonVH holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(ReportReasonAdapter adapter, ReportReasonAdapter.ReportReasonVH holder, int position) {
        return new ReasonItemClickListener(adapter, holder, position);
    }
    @Override
    public void onClick(View view) {
        this.adapter.onItemClicked(this.holder, this.position, view);
    }
}
