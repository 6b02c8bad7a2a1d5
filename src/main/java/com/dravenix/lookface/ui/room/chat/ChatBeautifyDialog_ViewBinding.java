/*
 * Connects ChatBeautifyDialog to its layout. The constructor stores four views in the dialog's
 * fields and attaches debouncing listeners to five views, all of which call the dialog's single
 * onClick(View). The dialog then switches on the view id. unbind clears the fields and listeners
 * and must be called once, after the constructor.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatBeautifyDialog_ViewBinding implements Unbinder {

    private ChatBeautifyDialog target;

    /**
     * Views that carry a listener, kept so unbind can detach each one.
     */
    private View viewLiveContainer;
    private View viewCancelMic;
    private View viewNegativeUpMic;
    private View viewPositiveUpMic;
    private View viewEmpty;

    public ChatBeautifyDialog_ViewBinding(final ChatBeautifyDialog target, View source) {
        this.target = target;

        View view;
        // The preview container is both a field and a click target. Tapping it reaches onClick,
        // which switches the camera.
        view = Utils.findRequiredView(source, R.id.chat_beautify_container, "field 'mLiveContainer' and method 'onClick'");
        target.mLiveContainer = Utils.castView(view, R.id.chat_beautify_container, "field 'mLiveContainer'", FrameLayout.class);
        viewLiveContainer = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mTwoBtnsPanel is kept as a plain View and has no listener. Its visibility is set in the
        // dialog's bindView.
        target.mTwoBtnsPanel = Utils.findRequiredView(source, R.id.chat_beautify_up_mic_panel, "field 'mTwoBtnsPanel'");
        // The cancel view is both a field and a click target, because the dialog changes its text
        // and colour before the user taps it.
        view = Utils.findRequiredView(source, R.id.chat_beautify_cancel_mic, "field 'mCancelRequest' and method 'onClick'");
        target.mCancelRequest = Utils.castView(view, R.id.chat_beautify_cancel_mic, "field 'mCancelRequest'", TextView.class);
        viewCancelMic = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mBeautifyLayout is a field only. The dialog adds a child fragment into the container
        // with this id.
        target.mBeautifyLayout = Utils.findRequiredViewAsType(source, R.id.beautify_layout, "field 'mBeautifyLayout'", FrameLayout.class);
        // The two apply views and the empty area are click targets only. They have no fields, so
        // nothing on the dialog is nulled for them.
        view = Utils.findRequiredView(source, R.id.chat_beautify_negative_up_mic, "method 'onClick'");
        viewNegativeUpMic = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_beautify_positive_up_mic, "method 'onClick'");
        viewPositiveUpMic = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_beautify_empty, "method 'onClick'");
        viewEmpty = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        ChatBeautifyDialog target = this.target;
        // target is cleared on the first call, so calling unbind twice throws.
        if (null == target)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLiveContainer = null;
        target.mTwoBtnsPanel = null;
        target.mCancelRequest = null;
        target.mBeautifyLayout = null;

        // Each listener holds the dialog as target, so it is removed before its view reference is
        // dropped.
        viewLiveContainer.setOnClickListener(null);
        viewLiveContainer = null;
        viewCancelMic.setOnClickListener(null);
        viewCancelMic = null;
        viewNegativeUpMic.setOnClickListener(null);
        viewNegativeUpMic = null;
        viewPositiveUpMic.setOnClickListener(null);
        viewPositiveUpMic = null;
        viewEmpty.setOnClickListener(null);
        viewEmpty = null;
    }
}
