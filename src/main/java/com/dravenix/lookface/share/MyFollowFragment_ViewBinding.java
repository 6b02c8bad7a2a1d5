/*
 * Looks up the fragment's refresh layout and recycler view by required id and type when it is
 * built, and unbind sets both fields to null. ButterKnife.bind in initView returns this kind of
 * Unbinder.
 */
package com.dravenix.lookface.share;

import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFollowFragment_ViewBinding implements Unbinder {
    private MyFollowFragment target;

    public MyFollowFragment_ViewBinding(MyFollowFragment target, View source) {
        this.target = target;
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_share_my_follow_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_share_my_follow_rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyFollowFragment target = this.target;
        // unbind works once: the first call nulls target, and any later call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mSmartRefreshLayout = null;
            target.mRecyclerView = null;
        }
    }
}
