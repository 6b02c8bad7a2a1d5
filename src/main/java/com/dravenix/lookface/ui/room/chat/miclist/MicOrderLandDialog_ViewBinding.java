/*
 * Looks up MicOrderLandDialog's tab strip, divider and pager by id in the inflated layout, casting
 * the strip and pager to their types, and nulls those fields on unbind. A missing or mistyped view
 * makes the constructor throw. A second unbind throws because the target was already cleared.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MicOrderLandDialog_ViewBinding implements Unbinder {
    private MicOrderLandDialog target;

    @UiThread
    public MicOrderLandDialog_ViewBinding(MicOrderLandDialog target, View source) {
        this.target = target;

        target.mMicIndicator = Utils.findRequiredViewAsType(source, R.id.mic_order_land_indicator, "field 'mMicIndicator'", SmartTabLayout.class);
        // The divider is looked up as a plain View, so no type cast is checked for it.
        target.mMicDivider = Utils.findRequiredView(source, R.id.mic_order_land_divider, "field 'mMicDivider'");
        target.mMicViewPager = Utils.findRequiredViewAsType(source, R.id.mic_order_land_view_pager, "field 'mMicViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MicOrderLandDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMicIndicator = null;
        target.mMicDivider = null;
        target.mMicViewPager = null;
    }
}
