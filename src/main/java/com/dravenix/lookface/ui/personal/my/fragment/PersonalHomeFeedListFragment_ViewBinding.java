/*
 * Looks up the feed fragment's RecyclerView and SmartRefreshLayout by id when the fragment binds
 * in initView, and clears both references when unbind runs in onDestroy.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class PersonalHomeFeedListFragment_ViewBinding implements Unbinder {

    private PersonalHomeFeedListFragment target;

    public PersonalHomeFeedListFragment_ViewBinding(PersonalHomeFeedListFragment target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has another type.
        target.mFeedView = Utils.findRequiredViewAsType(view, R.id.frag_my_tab_feed_rv, "field 'mFeedView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.frag_my_tab_feed_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PersonalHomeFeedListFragment target = this.target;
        // Unbinding twice throws, so unbind must run once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFeedView = null;
        target.mRefreshLayout = null;
    }
}
