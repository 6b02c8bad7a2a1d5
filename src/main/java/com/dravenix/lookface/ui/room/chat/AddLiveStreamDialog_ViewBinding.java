/*
 * Connects AddLiveStreamDialog to its layout. The constructor stores the input view in the
 * dialog's field and gives the confirm view a debouncing listener that calls onViewClicked. unbind
 * undoes both and may run only once per binding.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.MtimeEdit;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddLiveStreamDialog_ViewBinding implements Unbinder {

    private AddLiveStreamDialog target;

    /**
     * Kept only so unbind can remove the listener from the confirm view.
     */
    private View viewStreamConfirm;

    public AddLiveStreamDialog_ViewBinding(final AddLiveStreamDialog target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw IllegalStateException when the id is absent from the
        // layout, so a layout without these views fails at bind time.
        target.mStreamInput = Utils.findRequiredViewAsType(source, R.id.dialog_stream_input, "field 'mStreamInput'", MtimeEdit.class);
        view = Utils.findRequiredView(source, R.id.dialog_stream_confirm, "method 'onViewClicked'");
        viewStreamConfirm = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddLiveStreamDialog target = this.target;
        // target is nulled on the first unbind, so a second call reaches this throw.
        if (null == target)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStreamInput = null;

        viewStreamConfirm.setOnClickListener(null);
        viewStreamConfirm = null;
    }
}
