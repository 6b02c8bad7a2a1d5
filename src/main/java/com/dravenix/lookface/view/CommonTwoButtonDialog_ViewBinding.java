/*
 * Looks up the two-button dialog's title, message, negative and positive TextViews by id in the
 * given root and assigns them to its fields, throwing if any is missing. unbind nulls all four
 * fields and throws IllegalStateException if called a second time.
 */
package com.dravenix.lookface.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class CommonTwoButtonDialog_ViewBinding implements Unbinder {
    private CommonTwoButtonDialog target;

    public CommonTwoButtonDialog_ViewBinding(CommonTwoButtonDialog target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_two_title, "field 'mTitle'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_two_message, "field 'mMessage'", TextView.class);
        target.mNegativeTv = Utils.findRequiredViewAsType(source, R.id.dialog_common_negative_tv, "field 'mNegativeTv'", TextView.class);
        target.mPositiveTv = Utils.findRequiredViewAsType(source, R.id.dialog_common_positive_tv, "field 'mPositiveTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonTwoButtonDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so the null check above catches a repeated unbind.
        this.target = null;

        target.mTitle = null;
        target.mMessage = null;
        target.mNegativeTv = null;
        target.mPositiveTv = null;
    }
}
