/*
 * Wires the dialog's unfollow and cancel views to the dialog's single onClick through debouncing
 * listeners. Both views are kept in fields so unbind can detach their listeners. unbind works
 * once; a second call throws.
 */
package com.dravenix.lookface.ui.personal.friends.likes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class UnfollowDialog_ViewBinding implements Unbinder {
    private UnfollowDialog target;

    private View unfollowView;
    private View cancelView;

    public UnfollowDialog_ViewBinding(final UnfollowDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, so the dialog layout
        // must contain both ids.
        view = Utils.findRequiredView(source, R.id.dialog_unfollow_tv, "method 'onClick'");
        unfollowView = view;
        // The debouncing listener drops a second click that comes right after the first, so
        // onClick does not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_cancel_tv, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UnfollowDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the views, so a repeated unbind fails at the null check above.
        this.target = null;

        unfollowView.setOnClickListener(null);
        unfollowView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
