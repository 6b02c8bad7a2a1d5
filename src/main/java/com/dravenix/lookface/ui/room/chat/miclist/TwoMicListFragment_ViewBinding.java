/*
 * Connects a TwoMicListFragment to its layout. The constructor finds each required view in source
 * and stores it in the matching target field. It also makes the goto-mic view call target.onClick
 * through a debouncing listener. unbind reverses all of this and may be called only once.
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

public class TwoMicListFragment_ViewBinding implements Unbinder {
    private TwoMicListFragment target;

    private View gotoMicListView;

    public TwoMicListFragment_ViewBinding(final TwoMicListFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field if the view is missing
        // or of another type, so the layout must contain all six ids.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.two_mic_rv, "field 'mRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.two_mic_goto_mic_list, "field 'mGotoMicList' and method 'onClick'");
        target.mGotoMicList = view;
        gotoMicListView = view;
        // Repeated taps are dropped until the main thread enables clicks again, so a rapid burst
        // of taps makes one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.mGotoMicTv = Utils.findRequiredViewAsType(source, R.id.two_mic_goto_mic_tv, "field 'mGotoMicTv'", TextView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.two_mic_list_error, "field 'mErrorView'", MDataErrorView.class);
        target.mPositiveCount = Utils.findRequiredViewAsType(source, R.id.two_mic_positive_count, "field 'mPositiveCount'", TextView.class);
        target.mNegativeCount = Utils.findRequiredViewAsType(source, R.id.two_mic_negative_count, "field 'mNegativeCount'", TextView.class);
    }

    @Override
    public void unbind() {
        TwoMicListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mGotoMicList = null;
        target.mGotoMicTv = null;
        target.mErrorView = null;
        target.mPositiveCount = null;
        target.mNegativeCount = null;

        // Kept in its own field because target.mGotoMicList is already null here. Removing the
        // listener drops the anonymous class's hold on the fragment.
        gotoMicListView.setOnClickListener(null);
        gotoMicListView = null;
    }
}
