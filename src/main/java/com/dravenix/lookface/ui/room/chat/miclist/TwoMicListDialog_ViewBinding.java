/*
 * Connects TwoMicListDialog's view fields to views found by id in its inflated layout, and sends
 * clicks on the go-to-mic view to the dialog's onClick. The constructor looks up each required
 * view and assigns it to the dialog. unbind nulls those fields and removes the listener, and it
 * can run only once: after the first call target is null, so a second call throws
 * IllegalStateException.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;

public class TwoMicListDialog_ViewBinding implements Unbinder {

    private TwoMicListDialog target;
    /**
     * Kept so unbind can remove the click listener from the go-to-mic view.
     */
    private View clickView;

    public TwoMicListDialog_ViewBinding(final TwoMicListDialog target, View source) {
        this.target = target;
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.two_mic_rv, "field 'mRecycler'", RecyclerView.class);
        View gotoMicView =
            Utils.findRequiredView(source, R.id.two_mic_goto_mic_list, "field 'mGotoMicList' and method 'onClick'");
        target.mGotoMicList = gotoMicView;
        clickView = gotoMicView;
        // The debouncing listener ignores clicks that arrive in quick succession, so one tap
        // reaches onClick once, whether it switches mic or dismisses the dialog.
        gotoMicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mGotoMicTv = Utils
            .findRequiredViewAsType(source, R.id.two_mic_goto_mic_tv, "field 'mGotoMicTv'", TextView.class);
        target.mErrorView = Utils
                .findRequiredViewAsType(source, R.id.two_mic_list_error, "field 'mErrorView'", MDataErrorView.class);
        target.mPositiveCount = Utils
            .findRequiredViewAsType(source, R.id.two_mic_positive_count, "field 'mPositiveCount'", TextView.class);
        target.mNegativeCount = Utils
            .findRequiredViewAsType(source, R.id.two_mic_negative_count, "field 'mNegativeCount'", TextView.class);
    }

    @Override
    public void unbind() {
        TwoMicListDialog target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Cleared before the fields are nulled, so any repeat call trips the check above.
        this.target = null;

        target.mRecycler = null;
        target.mGotoMicList = null;
        target.mGotoMicTv = null;
        target.mErrorView = null;
        target.mPositiveCount = null;
        target.mNegativeCount = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
