/*
 * Fills and clears the dialog's report, block and cancel TextView fields: the constructor finds
 * all three by id in the source view, and unbind sets them and its target to null. Listeners
 * already attached to the views are left as they are.
 */
package com.dravenix.lookface.ui.personal.viewutils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class PersonalReportBlockDialog_ViewBinding implements Unbinder {
    private PersonalReportBlockDialog target;

    public PersonalReportBlockDialog_ViewBinding(PersonalReportBlockDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView, naming the field
        // in the message.
        target.mReportTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_dialog_block_report_tv, "field 'mReportTv'", TextView.class);
        target.mBlockTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_dialog_report_block_tv, "field 'mBlockTv'", TextView.class);
        target.mCancelTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.common_dialog_report_block_cancel_tv, "field 'mCancelTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalReportBlockDialog target = this.target;
        // Prevents a second unbind, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReportTv = null;
        target.mBlockTv = null;
        target.mCancelTv = null;
    }
}
