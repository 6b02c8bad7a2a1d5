/*
 * Connects SelectMovieActivity's five views for ButterKnife by finding each required id in the
 * source view and storing it in the matching field; no click listeners are set. unbind clears the
 * fields and the target, and throws IllegalStateException on a second call.
 */
package com.dravenix.lookface.ui.home.publish;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.search.widget.SearchTopView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SelectMovieActivity_ViewBinding implements Unbinder {
    private SelectMovieActivity target;

    public SelectMovieActivity_ViewBinding(SelectMovieActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has a
        // different type.
        target.mSearchTopView = Utils.findRequiredViewAsType(source, R.id.act_select_topView, "field 'mSearchTopView'", SearchTopView.class);
        target.mSearchTopfl = Utils.findRequiredViewAsType(source, R.id.search_top_fl, "field 'mSearchTopfl'", FrameLayout.class);
        target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.layout_search_top_view_cancel_tv, "field 'mCancelTv'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_select_tab_stl, "field 'mTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_select_container_vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SelectMovieActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind fail at the check above.
        this.target = null;
        target.mSearchTopView = null;
        target.mSearchTopfl = null;
        target.mCancelTv = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
