/*
 * Binds a DiscoverFragment's views from an inflated root using ButterKnife helpers, and wires two
 * clickable title areas to the fragment's onClick. The constructor fills five view fields on the
 * fragment and keeps the two clickable views in fields so that unbind can detach their listeners.
 * unbind may run once, after which the fragment's view fields are null and this binding no longer
 * references it.
 */
package com.dravenix.lookface.ui.discover.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoverFragment_ViewBinding implements Unbinder {
    private DiscoverFragment target;

    private View searchLayout;
    private View msgLayout;

    public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class, so the layout must contain all five views.
        target.mMsgIv = Utils.findRequiredViewAsType(source, R.id.frag_discover_title_msg_iv, "field 'mMsgIv'", ImageView.class);
        target.mRedpointIv = Utils.findRequiredViewAsType(source, R.id.frag_discover_title_redpoint_iv, "field 'mRedpointIv'", ImageView.class);
        target.mShadowIv = Utils.findRequiredViewAsType(source, R.id.frag_discover_title_shadow_iv, "field 'mShadowIv'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_discover_feed_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_discover_feed_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.frag_discover_title_search_rl, "method 'onClick'");
        searchLayout = view;
        // Both click areas go through ButterKnife's debouncing listener, so a quick repeat tap can
        // be dropped before reaching onClick; the fragment gets the clicked view and must tell the
        // two areas apart itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.frag_discover_title_msg_ll, "method 'onClick'");
        msgLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    public void unbind() {
        DiscoverFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsgIv = null;
        target.mRedpointIv = null;
        target.mShadowIv = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        // Removing the listeners drops their references to the fragment, which otherwise would
        // stay reachable through these views.
        searchLayout.setOnClickListener(null);
        searchLayout = null;
        msgLayout.setOnClickListener(null);
        msgLayout = null;
    }
}
