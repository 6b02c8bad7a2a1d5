/*
 * Binds WalletActivity's views by hand: the constructor looks up the count text, tab strip and
 * pager into the activity's fields and puts debounced click listeners on the buy and package
 * buttons, both forwarding to onClick. unbind reverses this and may run only once per binding.
 */
package com.dravenix.lookface.pay.wallet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity activity;
    private View buyView;
    private View packageView;

    /**
     * findRequiredView* throws if an id is missing from source, so the layout must contain all
     * five views.
     */
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.activity = target;
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.act_wallet_gift_count_tv, "field 'mCountTv'", TextView.class);
        target.mGiftTab = Utils.findRequiredViewAsType(source, R.id.act_wallet_gift_tab, "field 'mGiftTab'", SmartTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.act_wallet_gift_view_pager, "field 'mViewpager'", ViewPager.class);
        buyView = Utils.findRequiredView(source, R.id.act_wallet_gift_buy_tv, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive too soon after the previous one
        // before calling doClick.
        buyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        packageView = Utils.findRequiredView(source, R.id.act_wallet_gift_package_tv, "method 'onClick'");
        packageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WalletActivity target = this.activity;
        // A second unbind throws because the first one clears activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Clearing the fields and listeners drops the references from the activity and the views
        // to each other.
        target.mCountTv = null;
        target.mGiftTab = null;
        target.mViewpager = null;
        buyView.setOnClickListener(null);
        buyView = null;
        packageView.setOnClickListener(null);
        packageView = null;
    }
}
