/*
 * Wires the dialog's views from a root view. The image view is stored in mImageView and also made
 * clickable, while the close button is only made clickable. Both clicks go to onCloseDialog, which
 * tells them apart by view id. unbind nulls the field, removes both listeners and throws if called
 * twice.
 */
package com.dravenix.lookface.ui.home.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class HomePopupadDialog_ViewBinding implements Unbinder {
    private HomePopupadDialog target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View imageClickView;

    private View closeClickView;

    public HomePopupadDialog_ViewBinding(final HomePopupadDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dialog_home_popupad_img_iv, "field 'mImageView' and method 'onCloseDialog'");
        target.mImageView = Utils.castView(view, R.id.dialog_home_popupad_img_iv, "field 'mImageView'", ImageView.class);
        imageClickView = view;
        // The debounced listener ignores further clicks until the main thread has handled the
        // previous one, so a fast double tap cannot report or dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseDialog(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_home_popupad_btn_close_iv, "method 'onCloseDialog'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseDialog(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomePopupadDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;

        imageClickView.setOnClickListener(null);
        imageClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
