/*
 * Connects MyInfoFragment's view fields to views found by id in the inflated layout, routes clicks
 * on seven views to its onClick, and releases all of it in unbind.
 */
package com.dravenix.lookface.ui.home.myinfo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.ptr.PtrClassicFrameLayout;
import com.dravenix.lookface.view.scroll.ScrollableLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyInfoFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is set to null on unbind, which is how a second unbind is
     * detected.
     */
    private MyInfoFragment target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View headView;
    private View fansView;
    private View followView;
    private View editView;
    private View inviteView;
    private View walletView;
    private View settingView;

    public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the layout lacks the id
        // or the view has the wrong type, so a layout change breaks binding immediately.
        target.mFollowersTv = Utils.findRequiredViewAsType(source, R.id.view_my_home_base_fans_tv, "field 'mFollowersTv'", TextView.class);
        target.mDynamicTv = Utils.findRequiredViewAsType(source, R.id.view_my_home_base_dynamic_tv, "field 'mDynamicTv'", TextView.class);
        target.mFollowerTv = Utils.findRequiredViewAsType(source, R.id.view_my_home_base_follow_tv, "field 'mFollowerTv'", TextView.class);
        View view;
        // The avatar view serves both as the mHeadIv field and as a click source, so it is found
        // once, cast for the field, and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.view_my_home_base_head_big_iv, "field 'mHeadIv' and method 'onClick'");
        target.mHeadIv = Utils.castView(view, R.id.view_my_home_base_head_big_iv, "field 'mHeadIv'", ImageView.class);
        headView = view;
        // Debouncing drops repeated taps that arrive before the previous click has been handled,
        // so a double tap opens a screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mHeadKIv = Utils.findRequiredViewAsType(source, R.id.view_my_home_base_head_k_iv, "field 'mHeadKIv'", ImageView.class);
        target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.view_my_home_base_head_play_iv, "field 'mPlayBtn'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.view_my_home_base_name_tv, "field 'mNameTv'", TextView.class);
        target.mSignatureTv = Utils.findRequiredViewAsType(source, R.id.view_my_home_base_signature_tv, "field 'mSignatureTv'", TextView.class);
        target.mGenderIv = Utils.findRequiredViewAsType(source, R.id.view_my_home_base_gender_iv, "field 'mGenderIv'", ImageView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.frag_my_info_content_root, "field 'mRoot'", RelativeLayout.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.common_switch_tab_layout, "field 'mTablayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_switch_tab_view_pager, "field 'mViewPager'", ViewPager.class);
        // The toolbar is bound as a plain View because the fragment only changes its alpha.
        target.mView = Utils.findRequiredView(source, R.id.rag_my_info_toolbar_layout, "field 'mView'");
        target.mPtrContent = Utils.findRequiredViewAsType(source, R.id.frag_header_web_view_frame, "field 'mPtrContent'", PtrClassicFrameLayout.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.frag_scroll_layout, "field 'mScrollLayout'", ScrollableLayout.class);
        // These six views are bound only for clicks, so they get listeners but no fragment field.
        // All of them go to the same onClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.view_my_home_base_fans_lla, "method 'onClick'");
        fansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_my_home_base_follow_lla, "method 'onClick'");
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_my_home_base_edit_tv, "method 'onClick'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_my_home_base_invite_tv, "method 'onClick'");
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.frag_my_info_wallet_iv, "method 'onClick'");
        walletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.frag_my_info_setting_iv, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied locally before the field is cleared, so the fragment's fields can
        // still be nulled after the binding marks itself cleared.
        MyInfoFragment target = this.target;
        // A second unbind throws here instead of dereferencing a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view tree.
        target.mFollowersTv = null;
        target.mDynamicTv = null;
        target.mFollowerTv = null;
        target.mHeadIv = null;
        target.mHeadKIv = null;
        target.mPlayBtn = null;
        target.mNameTv = null;
        target.mSignatureTv = null;
        target.mGenderIv = null;
        target.mRoot = null;
        target.mTablayout = null;
        target.mViewPager = null;
        target.mView = null;
        target.mPtrContent = null;
        target.mScrollLayout = null;

        // Removing the listeners breaks the references from views back to the fragment, then the
        // kept views are released.
        headView.setOnClickListener(null);
        headView = null;
        fansView.setOnClickListener(null);
        fansView = null;
        followView.setOnClickListener(null);
        followView = null;
        editView.setOnClickListener(null);
        editView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
        walletView.setOnClickListener(null);
        walletView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
