/*
 * Connects the single-button dialog's title, message and button TextViews to its fields by id from
 * the given root, and throws if one is missing. unbind nulls the three fields and throws
 * IllegalStateException on a second call.
 */
package com.dravenix.lookface.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class CommonSingleButtonDialog_ViewBinding implements Unbinder {
    private CommonSingleButtonDialog target;

    public CommonSingleButtonDialog_ViewBinding(CommonSingleButtonDialog target, View source) {
        this.target = target;

        target.mSingleTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_single_title, "field 'mSingleTitle'", TextView.class);
        target.mSingleMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_single_message, "field 'mSingleMessage'", TextView.class);
        target.mSingleBtn = Utils.findRequiredViewAsType(source, R.id.dialog_common_single_btn, "field 'mSingleBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonSingleButtonDialog target = this.target;
        // Clearing target first makes a repeated unbind fail at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSingleTitle = null;
        target.mSingleMessage = null;
        target.mSingleBtn = null;
    }
}
