/*
 * Binds the root FrameLayout of LiveActivity's layout to mRootFl, failing when the id is missing
 * or the type does not match. unbind clears the field, and a second unbind throws because target
 * was nulled on the first.
 */
package com.dravenix.live.ui.live;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class LiveActivity_ViewBinding implements Unbinder {
    private LiveActivity target;

    public LiveActivity_ViewBinding(LiveActivity target, View source) {
        this.target = target;

        target.mRootFl = Utils.findRequiredViewAsType(source, R.id.aty_live_root_fl, "field 'mRootFl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LiveActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootFl = null;
    }
}
