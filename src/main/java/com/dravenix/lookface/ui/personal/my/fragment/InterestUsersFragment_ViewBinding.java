/*
 * Used as the fragment's Unbinder: ButterKnife.bind in initView creates it, and the fragment's
 * onDestroy calls unbind.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Assigns the two views by layout id. unbind() clears them and may run only once per binding.
 */
public class InterestUsersFragment_ViewBinding implements Unbinder {
    private InterestUsersFragment target;

    public InterestUsersFragment_ViewBinding(InterestUsersFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, naming the
        // field in the message.
        target.mUserRv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frag_interest_user_rv, "field 'mUserRv'", RecyclerView.class);
        target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frag_interest_user_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        InterestUsersFragment target = this.target;
        // target is cleared first, so a second unbind call takes this throwing branch.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserRv = null;
        target.mRefreshLayout = null;
    }
}
