/*
 * Assigns SearchActivity's three view fields from a source view by resource id, and on unbind sets
 * them back to null. findRequiredViewAsType throws if a view with that id is missing from the
 * layout, so the layout and these ids must stay in step.
 */
package com.dravenix.lookface.ui.search;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.search.widget.SearchTopView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity activity;

    public SearchActivity_ViewBinding(SearchActivity activity, View source) {
        this.activity = activity;
        activity.mSearchTopView = Utils.findRequiredViewAsType(source, R.id.act_search_topView, "field 'mSearchTopView'", SearchTopView.class);
        activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_search_tab_stl, "field 'mTabLayout'", SmartTabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_search_container_vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SearchActivity activity = this.activity;
        // Unbind is allowed once: the first call nulls the stored activity, so a second call
        // throws IllegalStateException.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mSearchTopView = null;
        activity.mTabLayout = null;
        activity.mViewPager = null;
    }
}
