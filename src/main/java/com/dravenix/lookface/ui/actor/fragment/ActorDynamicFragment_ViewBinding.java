/*
 * Finds the fragment's tab images, refresh layouts and lists by id and assigns them to its fields.
 * Each tab image gets a debounced click listener that calls the matching tab method. unbind clears
 * the fields and detaches those listeners; it runs once per binding and a second call throws.
 */
package com.dravenix.lookface.ui.actor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActorDynamicFragment_ViewBinding implements Unbinder {
    private ActorDynamicFragment target;
    /**
     * The tab views are kept here because unbind must remove their click listeners after the
     * fragment's fields are cleared.
     */
    private View gridTabView;
    private View feedTabView;

    public ActorDynamicFragment_ViewBinding(final ActorDynamicFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.frag_actordetail_dynamic_grid_tab_iv, "field 'mGridTabIv' and method 'onGridTabClick'");
        target.mGridTabIv = Utils.castView(view, R.id.frag_actordetail_dynamic_grid_tab_iv, "field 'mGridTabIv'", ImageView.class);
        gridTabView = view;
        // A debounced listener drops rapid repeat taps before they reach onGridTabClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGridTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.frag_actordetail_dynamic_feed_tab_iv, "field 'mFeedTabIv' and method 'onFeedTabClick'");
        target.mFeedTabIv = Utils.castView(view, R.id.frag_actordetail_dynamic_feed_tab_iv, "field 'mFeedTabIv'", ImageView.class);
        feedTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFeedTabClick();
            }
        });
        target.mGridRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_actordetail_dynamic_smartRefreshLayout, "field 'mGridRefreshLayout'", SmartRefreshLayout.class);
        target.mGridRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_actordetail_dynamic_gridView, "field 'mGridRecyclerView'", RecyclerView.class);
        target.mFeedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_actordetail_dynamic_feed_srl, "field 'mFeedRefreshLayout'", SmartRefreshLayout.class);
        target.mFeedRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_filmdetail_dynamic_feed_recyclerView, "field 'mFeedRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActorDynamicFragment target = this.target;
        // The target is dropped on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridTabIv = null;
        target.mFeedTabIv = null;
        target.mGridRefreshLayout = null;
        target.mGridRecyclerView = null;
        target.mFeedRefreshLayout = null;
        target.mFeedRecyclerView = null;

        // Removing the listeners stops taps on these views from reaching a fragment whose fields
        // are already null.
        gridTabView.setOnClickListener(null);
        gridTabView = null;
        feedTabView.setOnClickListener(null);
        feedTabView = null;
    }
}
