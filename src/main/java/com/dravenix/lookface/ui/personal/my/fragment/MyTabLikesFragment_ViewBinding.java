/*
 * Looks up the list view and refresh layout by id in the given view and assigns them to
 * MyTabLikesFragment's fields, and sets them back to null on unbind.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTabLikesFragment_ViewBinding implements Unbinder {
    private MyTabLikesFragment target;

    public MyTabLikesFragment_ViewBinding(MyTabLikesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type.
        target.mRview = Utils.findRequiredViewAsType(source, R.id.frag_personal_home_list_view, "field 'mRview'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_personal_home_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyTabLikesFragment target = this.target;
        // Unbinding works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRview = null;
        target.mRefreshLayout = null;
    }
}
