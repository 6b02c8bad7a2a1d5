/*
 * Connects the report activity's view fields to views found by id in the given root and points
 * three clickable views at the activity's single onClick. unbind reverses this: it nulls those
 * fields and removes the listeners. The constructor must run before the activity touches those
 * fields, and unbind may run only once.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.MtimeEdit;

public class ReportActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the bindings as cleared.
     */
    private ReportActivity target;
    /**
     * The click targets are kept as plain View references so that unbind can remove their
     * listeners after the activity's typed fields have been nulled.
     */
    private View detailLayoutView;
    private View detailEditView;
    private View submitView;

    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;
        // The required lookups stop binding with an exception that names the field if the id is
        // missing from the layout or the view has a different type.
        target.mReportSl = Utils.findRequiredViewAsType(source, R.id.report_root_sl, "field 'mReportSl'", ScrollView.class);
        target.mReportReasonRv = Utils.findRequiredViewAsType(source, R.id.report_reason_rv, "field 'mReportReasonRv'", RecyclerView.class);
        target.mReportImageRv = Utils.findRequiredViewAsType(source, R.id.report_image_rv, "field 'mReportImageRv'", RecyclerView.class);
        // The view is found once, untyped, so the same reference can be cast into the field, kept
        // for unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.report_detail_rl, "field 'mReportDetailRl' and method 'onClick'");
        target.mReportDetailRl = Utils.castView(view, R.id.report_detail_rl, "field 'mReportDetailRl'", RelativeLayout.class);
        this.detailLayoutView = view;
        // Debouncing listeners drop a second tap that arrives before the first has been handled,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three clickable views go to the same target.onClick, which has to tell them
                // apart by the view it is given.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.report_detail_et, "field 'mReportDetailEt' and method 'onClick'");
        target.mReportDetailEt = Utils.castView(view, R.id.report_detail_et, "field 'mReportDetailEt'", MtimeEdit.class);
        this.detailEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The hint and tip text views get no listener, so unbind only needs to null their fields.
        target.mReportHintTv = Utils.findRequiredViewAsType(source, R.id.report_detail_hint_tv, "field 'mReportHintTv'", TextView.class);
        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.report_submit_tip, "field 'mTipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.report_submit_tv, "field 'mReportSubmitTv' and method 'onClick'");
        target.mReportSubmitTv = Utils.castView(view, R.id.report_submit_tv, "field 'mReportSubmitTv'", TextView.class);
        this.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        // A second unbind call fails here, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mReportSl = null;
            target.mReportReasonRv = null;
            target.mReportImageRv = null;
            target.mReportDetailRl = null;
            target.mReportDetailEt = null;
            target.mReportHintTv = null;
            target.mTipTv = null;
            target.mReportSubmitTv = null;
            // Removing the listeners drops the anonymous classes' hold on the activity, so the
            // views no longer keep it reachable.
            this.detailLayoutView.setOnClickListener(null);
            this.detailLayoutView = null;
            this.detailEditView.setOnClickListener(null);
            this.detailEditView = null;
            this.submitView.setOnClickListener(null);
            this.submitView = null;
        }
    }
}
