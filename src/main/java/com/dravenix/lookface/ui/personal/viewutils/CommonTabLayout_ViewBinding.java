/*
 * Fills and clears CommonTabLayout's tab strip and pager fields: the constructor finds both by id
 * in the source view, and unbind sets both fields and its own target to null.
 */
package com.dravenix.lookface.ui.personal.viewutils;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CommonTabLayout_ViewBinding implements Unbinder {
    private CommonTabLayout target;

    public CommonTabLayout_ViewBinding(CommonTabLayout target, View source) {
        this.target = target;

        // Fails if a view is missing or has another type; the error names the field.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_switch_tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_switch_tab_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CommonTabLayout target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
