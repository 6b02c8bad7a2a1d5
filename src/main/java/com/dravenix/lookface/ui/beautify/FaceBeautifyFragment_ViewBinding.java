/*
 * Finds the four NumberSeekBar views and the record button in FaceBeautifyFragment's layout and
 * assigns them to its fields. unbind later sets those fields back to null.
 */
package com.dravenix.lookface.ui.beautify;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.NumberSeekBar;

public class FaceBeautifyFragment_ViewBinding implements Unbinder {
    private FaceBeautifyFragment target;

    public FaceBeautifyFragment_ViewBinding(FaceBeautifyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or if the view is not a
        // NumberSeekBar, so a layout mismatch fails at bind time instead of at first use.
        target.mFaceBuffing = Utils.findRequiredViewAsType(source, R.id.face_beautify_buffing, "field 'mFaceBuffing'", NumberSeekBar.class);
        target.mFaceWhitening = Utils.findRequiredViewAsType(source, R.id.face_beautify_whitening, "field 'mFaceWhitening'", NumberSeekBar.class);
        target.mFaceLift = Utils.findRequiredViewAsType(source, R.id.face_beautify_face_lift, "field 'mFaceLift'", NumberSeekBar.class);
        target.mBigEye = Utils.findRequiredViewAsType(source, R.id.face_beautify_big_eye, "field 'mBigEye'", NumberSeekBar.class);
        target.mRecordBtn = Utils.findRequiredView(source, R.id.frag_filter_record_iv, "field 'mRecordBtn'");
    }

    /**
     * Nulls every bound field so the fragment stops holding its views. Calling it twice throws,
     * because the target reference is cleared on the first call.
     */
    @Override
    public void unbind() {
        FaceBeautifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFaceBuffing = null;
        target.mFaceWhitening = null;
        target.mFaceLift = null;
        target.mBigEye = null;
        target.mRecordBtn = null;
    }
}
