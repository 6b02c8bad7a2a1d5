/*
 * Fills a reason row holder's name text, check box and divider fields from the row's inflated
 * layout, and clears them on unbind. The holder's constructor runs this binding, so the fields are
 * set before any bind call reads them.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ReportReasonAdapter$ReportReasonVH_ViewBinding implements Unbinder {
    private ReportReasonAdapter.ReportReasonVH target;

    public ReportReasonAdapter$ReportReasonVH_ViewBinding(ReportReasonAdapter.ReportReasonVH target, View source) {
        this.target = target;
        target.reportReasonNameTv = Utils.findRequiredViewAsType(source, R.id.report_reason_name_tv, "field 'reportReasonNameTv'", TextView.class);
        // The selection mark is typed as a CheckBox, and the adapter uses its selected state to
        // show the chosen reason.
        target.reportReasonIv = Utils.findRequiredViewAsType(source, R.id.report_reason_iv, "field 'reportReasonIv'", CheckBox.class);
        // The divider needs no special type; the adapter only changes its visibility.
        target.reportDivider = Utils.findRequiredView(source, R.id.report_reason_divider, "field 'reportDivider'");
    }

    @Override
    public void unbind() {
        ReportReasonAdapter.ReportReasonVH target = this.target;
        // Calling unbind twice fails here, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.reportReasonNameTv = null;
            target.reportReasonIv = null;
            target.reportDivider = null;
        }
    }
}
