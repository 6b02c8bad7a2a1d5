/*
 * Binds the chat input dialog's text field and send view, forwarding send clicks through a
 * debouncing listener to onSend; unbind clears both fields and the listener, and a second unbind
 * throws.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class InputDialog_ViewBinding implements Unbinder {
    private InputDialog target;

    private View sendView;

    public InputDialog_ViewBinding(final InputDialog target, View source) {
        this.target = target;

        View view;
        target.mInput = Utils.findRequiredViewAsType(source, R.id.input_dlg_text, "field 'mInput'", EditText.class);
        // The send view is both the mSend field and the click target, so it is also kept in
        // sendView for unbind.
        view = Utils.findRequiredView(source, R.id.input_dlg_sent, "field 'mSend' and method 'onSend'");
        target.mSend = view;
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSend();
            }
        });
    }

    @Override
    public void unbind() {
        InputDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInput = null;
        target.mSend = null;

        sendView.setOnClickListener(null);
        sendView = null;
    }
}
