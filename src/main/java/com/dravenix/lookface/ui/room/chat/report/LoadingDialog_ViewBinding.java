/*
 * Binds the loading dialog's progress bar field to its view by id when constructed and clears it
 * on unbind. A second unbind throws because the target is already cleared.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class LoadingDialog_ViewBinding implements Unbinder {
    private LoadingDialog target;

    public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
        this.target = target;

        target.mDialogLoadingPb = Utils.findRequiredViewAsType(source, R.id.dialog_loading_pb, "field 'mDialogLoadingPb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoadingDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDialogLoadingPb = null;
    }
}
