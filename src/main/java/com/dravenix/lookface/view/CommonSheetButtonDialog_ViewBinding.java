/*
 * Attaches the sheet dialog's title, message and list views to its fields by looking up each id in
 * the given root, and throws if a required view is missing or of the wrong type. unbind nulls the
 * three fields and works once; a second call throws IllegalStateException.
 */
package com.dravenix.lookface.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class CommonSheetButtonDialog_ViewBinding implements Unbinder {
    private CommonSheetButtonDialog target;

    public CommonSheetButtonDialog_ViewBinding(CommonSheetButtonDialog target, View source) {
        this.target = target;

        target.mSingleTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_sheet_title, "field 'mSingleTitle'", TextView.class);
        target.mSingleMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_sheet_message, "field 'mSingleMessage'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_common_sheet_rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CommonSheetButtonDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the null check above catches a repeated unbind.
        this.target = null;

        target.mSingleTitle = null;
        target.mSingleMessage = null;
        target.mRecyclerView = null;
    }
}
