/*
 * A LinearLayout with a SmartTabLayout field and a ViewPager field marked for ButterKnife. The
 * class never binds them itself, so they stay null until CommonTabLayout_ViewBinding or another
 * binder fills them.
 */
package com.dravenix.lookface.ui.personal.viewutils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CommonTabLayout extends LinearLayout{


    @BindView(R.id.common_switch_tab_layout)
    SmartTabLayout mTabLayout;

    @BindView(R.id.common_switch_tab_view_pager)
    ViewPager mViewPager;

    /**
     * Protected and takes no arguments, so only subclasses or this package can call this form.
     */
    protected CommonTabLayout() {
        // Passes a null Context to LinearLayout.
        super(null);
    }

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
