/*
 * Connects the save-or-share dialog's three option views to its onClick method: the constructor
 * finds each required view and sets a debounced listener that passes the clicked view on, keeping
 * the views so unbind can remove those listeners. unbind may run only once; a second call throws
 * because target was cleared.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ImgSaveOrShareDialog_ViewBinding implements Unbinder {
    private ImgSaveOrShareDialog target;

    private View viewShare;
    private View viewSave;
    private View viewCancel;

    public ImgSaveOrShareDialog_ViewBinding(final ImgSaveOrShareDialog target, View source) {
        this.target = target;

        View view;
        // Each id must exist in the dialog's layout; a missing one throws here, naming the bound
        // method in the message.
        view = Utils.findRequiredView(source, R.id.dialog_im_share_tv, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_im_save_tv, "method 'onClick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_im_cancel_tv, "method 'onClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ImgSaveOrShareDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the listeners stops clicks from reaching the dialog after unbind; the dialog
        // has no view fields to null.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
