/*
 * Connects PersonalHomeSquaredFragment's RecyclerView and SmartRefreshLayout fields to views: the
 * constructor finds both by id in the given root view, and unbind clears them along with the
 * target.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalHomeSquaredFragment_ViewBinding implements Unbinder {
    private PersonalHomeSquaredFragment target;

    public PersonalHomeSquaredFragment_ViewBinding(PersonalHomeSquaredFragment target, View source) {
        this.target = target;

        // Fails if the id is missing or the view has another type; the quoted field name is used
        // in that error.
        target.mRview = Utils.findRequiredViewAsType(source, R.id.frag_personal_home_list_view, "field 'mRview'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_personal_home_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PersonalHomeSquaredFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRview = null;
        target.mRefreshLayout = null;
    }
}
