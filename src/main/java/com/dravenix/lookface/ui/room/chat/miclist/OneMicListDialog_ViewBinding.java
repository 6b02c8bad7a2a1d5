/*
 * Connects OneMicListDialog's view fields to views found by id in its inflated layout, and routes
 * clicks on the confirm view to the dialog's onClick. The constructor looks up each required view
 * and assigns it to the dialog. unbind clears those fields and the click listener, and it can run
 * only once: a second call finds target null and throws IllegalStateException.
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

public class OneMicListDialog_ViewBinding implements Unbinder {

    private OneMicListDialog target;
    /**
     * Kept so unbind can remove the listener it set on the confirm view.
     */
    private View clickView;

    public OneMicListDialog_ViewBinding(final OneMicListDialog target, View source) {
        this.target = target;
        target.mPanelHeader = Utils
            .findRequiredView(source, R.id.one_mic_list_header, "field 'mPanelHeader'");
        View mConfirmView = Utils
            .findRequiredView(source, R.id.one_mic_confirm, "field 'mConfirm' and method 'onClick'");
        target.mConfirm = mConfirmView;
        clickView = mConfirmView;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap does not send two up/down requests.
        mConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mMicListCount = Utils
            .findRequiredViewAsType(source, R.id.one_mic_list_count, "field 'mMicListCount'", TextView.class);
        target.mRecycler = Utils
            .findRequiredViewAsType(source, R.id.one_mic_list_rv, "field 'mRecycler'", RecyclerView.class);
        target.mConfirmTv = Utils
            .findRequiredViewAsType(source, R.id.one_mic_confirm_tv, "field 'mConfirmTv'", TextView.class);
        target.mErrorView = Utils
                .findRequiredViewAsType(source, R.id.one_mic_list_error, "field 'mErrorView'", MDataErrorView.class);
    }

    @Override
    public void unbind() {
        OneMicListDialog target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Cleared before the fields, so any repeat call fails the check above instead of clearing
        // twice.
        this.target = null;

        target.mPanelHeader = null;
        target.mConfirm = null;
        target.mMicListCount = null;
        target.mRecycler = null;
        target.mConfirmTv = null;
        target.mErrorView = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
