/*
 * Finds FaceFilterFragment's RecyclerView and record button in its layout and assigns them to its
 * fields. unbind later sets those fields back to null.
 */
package com.dravenix.lookface.ui.beautify;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class FaceFilterFragment_ViewBinding implements Unbinder {
    private FaceFilterFragment target;

    public FaceFilterFragment_ViewBinding(FaceFilterFragment target, View source) {
        this.target = target;

        // Throws at bind time if the id is missing or if the view is not a RecyclerView.
        target.mFilterList = Utils.findRequiredViewAsType(source, R.id.face_filter_list_rl, "field 'mFilterList'", RecyclerView.class);
        target.mRecordBtn = Utils.findRequiredView(source, R.id.frag_filter_record_iv, "field 'mRecordBtn'");
    }

    /**
     * Nulls both bound fields so the fragment stops holding its views. Calling it a second time
     * throws.
     */
    @Override
    public void unbind() {
        FaceFilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterList = null;
        target.mRecordBtn = null;
    }
}
