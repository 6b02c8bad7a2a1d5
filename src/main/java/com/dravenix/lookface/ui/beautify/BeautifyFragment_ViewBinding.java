/*
 * Connects the three tab views in the layout to BeautifyFragment's fields and routes their clicks
 * to onViewClick. unbind later clears those references and listeners.
 */
package com.dravenix.lookface.ui.beautify;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class BeautifyFragment_ViewBinding implements Unbinder {
    private BeautifyFragment target;

    /**
     * The tab views are kept here as well as on the target, so unbind can still detach their click
     * listeners after it has nulled the target's fields.
     */
    private View stickerTabView;
    private View filterTabView;
    private View beautifyTabView;

    public BeautifyFragment_ViewBinding(final BeautifyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id. The description string
        // names the field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.frag_face_sticker_tab, "field 'mStickerTab' and method 'onViewClick'");
        target.mStickerTab = view;
        stickerTabView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself
        // on the main thread. This adds to the fast-click check in onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.frag_face_filter_tab, "field 'mFilterTab' and method 'onViewClick'");
        target.mFilterTab = view;
        filterTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.frag_face_beautify_tab, "field 'mBeautifyTab' and method 'onViewClick'");
        target.mBeautifyTab = view;
        beautifyTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Clears the target's view fields and removes the click listeners, so neither the views nor
     * the fragment keep a reference to each other. A second call throws, because target is already
     * null.
     */
    @Override
    public void unbind() {
        BeautifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStickerTab = null;
        target.mFilterTab = null;
        target.mBeautifyTab = null;

        stickerTabView.setOnClickListener(null);
        stickerTabView = null;
        filterTabView.setOnClickListener(null);
        filterTabView = null;
        beautifyTabView.setOnClickListener(null);
        beautifyTabView = null;
    }
}
