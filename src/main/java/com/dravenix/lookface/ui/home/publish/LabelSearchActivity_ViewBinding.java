/*
 * Wires the views of LabelSearchActivity to its fields and routes taps on the toolbar's left text
 * to onClick; unbind reverses this. Each lookup throws if the layout lacks the id, naming the
 * field in the message.
 */
package com.dravenix.lookface.ui.home.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LabelSearchActivity_ViewBinding implements Unbinder {
    private LabelSearchActivity target;

    private View leftTextView;

    public LabelSearchActivity_ViewBinding(final LabelSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_label_search_et, "field 'mSearchEt'", EditText.class);
        target.mLabelRv = Utils.findRequiredViewAsType(source, R.id.search_label_rv, "field 'mLabelRv'", RecyclerView.class);
        // The left text view is kept in leftTextView because unbind must detach its listener after
        // the field on the target is cleared.
        view = Utils.findRequiredView(source, R.id.toolbar_left_text_tv, "field 'mLeftTextTv' and method 'onClick'");
        target.mLeftTextTv = Utils.castView(view, R.id.toolbar_left_text_tv, "field 'mLeftTextTv'", TextView.class);
        leftTextView = view;
        // DebouncingOnClickListener suppresses rapid repeat taps before forwarding to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRecentlyTv = Utils.findRequiredViewAsType(source, R.id.layout_discover_recently_tv, "field 'mRecentlyTv'", TextView.class);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalStateException if {@code target} has already been unbound.
     */
    @Override
    public void unbind() {
        LabelSearchActivity target = this.target;
        // A second unbind finds target null and throws, so each binding may be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEt = null;
        target.mLabelRv = null;
        target.mLeftTextTv = null;
        target.mTitleTv = null;
        target.mRecentlyTv = null;

        // Detaching the listener drops the reference to the activity held by the anonymous
        // listener.
        leftTextView.setOnClickListener(null);
        leftTextView = null;
    }
}
