/*
 * Binds the permission-check screen's tip text view into mTipTv and clears it on unbind; calling
 * unbind twice throws an IllegalStateException.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class LivePermissionCheckActivity_ViewBinding implements Unbinder {
    private LivePermissionCheckActivity target;

    public LivePermissionCheckActivity_ViewBinding(LivePermissionCheckActivity target, View source) {
        this.target = target;

        // The lookup fails if the layout lacks this id, since the view is required.
        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.permission_monkey_tip_tv, "field 'mTipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LivePermissionCheckActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTipTv = null;
    }
}
