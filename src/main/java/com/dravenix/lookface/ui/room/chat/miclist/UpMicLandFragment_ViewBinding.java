/*
 * Connects an UpMicLandFragment to its layout by looking up the recycler and error views in source
 * and storing them in the fragment's fields. unbind clears both fields.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;

public class UpMicLandFragment_ViewBinding implements Unbinder {
    private UpMicLandFragment target;

    public UpMicLandFragment_ViewBinding(UpMicLandFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.up_mic_land_list_rv, "field 'mRv'", RecyclerView.class);
        target.mError = Utils.findRequiredViewAsType(source, R.id.up_mic_land_list_error, "field 'mError'", MDataErrorView.class);
    }

    @Override
    public void unbind() {
        UpMicLandFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mError = null;
    }
}
