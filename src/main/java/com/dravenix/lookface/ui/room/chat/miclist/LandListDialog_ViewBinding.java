/*
 * Connects LandListDialog's three view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor throws an exception if a required view is missing
 * or has the wrong type. unbind may run only once; a second call throws because target is already
 * null.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;

public class LandListDialog_ViewBinding implements Unbinder {
    private LandListDialog target;

    @UiThread
    public LandListDialog_ViewBinding(LandListDialog target, View source) {
        this.target = target;

        target.mLandListLandNameTv = Utils.findRequiredViewAsType(source, R.id.land_list_land_name_tv, "field 'mLandListLandNameTv'", TextView.class);
        target.mLandListRv = Utils.findRequiredViewAsType(source, R.id.land_list_rv, "field 'mLandListRv'", RecyclerView.class);
        target.mLandListError = Utils.findRequiredViewAsType(source, R.id.land_list_error, "field 'mLandListError'", MDataErrorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LandListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails the null check
        // above.
        this.target = null;

        target.mLandListLandNameTv = null;
        target.mLandListRv = null;
        target.mLandListError = null;
    }
}
