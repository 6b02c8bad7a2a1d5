/*
 * Wires the dynamic fragment's views to its fields through ButterKnife and routes taps on the grid
 * and feed tab icons to onGridTabClick and onFeedTabClick. The constructor looks up each view by
 * id, failing on a missing view or a wrong type. It keeps the two tab views so unbind can remove
 * their listeners. unbind clears the fragment's fields and listeners once, and a second call
 * throws.
 */
package com.dravenix.lookface.ui.film.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FilmDynamicFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private FilmDynamicFragment target;
    /**
     * The tab views are kept only so unbind can detach their click listeners.
     */
    private View gridTabView;
    private View feedTabView;

    /**
     * source is the inflated layout that every id below is searched in; a missing id fails here
     * rather than later in the fragment.
     */
    public FilmDynamicFragment_ViewBinding(final FilmDynamicFragment target, View source) {
        this.target = target;

        View view;
        target.mRootView = Utils.findRequiredView(source, R.id.film_detail_dynamic_root_view, "field \'mRootView\'");
        target.mGridRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_filmdetail_dynamic_grid_recyclerView, "field \'mGridRecyclerView\'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_filmdetail_dynamic_feed_recyclerView, "field \'mRecyclerView\'", RecyclerView.class);
        target.mGridRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_filmdetail_dynamic_grid_srl, "field \'mGridRefreshLayout\'", SmartRefreshLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_filmdetail_dynamic_feed_srl, "field \'mRefreshLayout\'", SmartRefreshLayout.class);
        target.mTabBg = Utils.findRequiredView(source, R.id.frag_film_detail_dynamic_tab_fl, "field \'mTabBg\'");
        // One lookup serves both the mGridTab field and the click wiring, so the failure message
        // names both.
        view = Utils.findRequiredView(source, R.id.frag_film_detail_dynamic_grid_tab_iv, "field \'mGridTab\' and method \'onGridTabClick\'");
        target.mGridTab = Utils.castView(view, R.id.frag_film_detail_dynamic_grid_tab_iv, "field \'mGridTab\'", ImageView.class);
        gridTabView = view;
        // The debouncing listener ignores clicks that arrive too soon after one it has handled, so
        // a quick double tap calls onGridTabClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGridTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.frag_film_detail_dynamic_feed_tab_iv, "field \'mFeedTab\' and method \'onFeedTabClick\'");
        target.mFeedTab = Utils.castView(view, R.id.frag_film_detail_dynamic_feed_tab_iv, "field \'mFeedTab\'", ImageView.class);
        feedTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFeedTabClick();
            }
        });
    }

    @Override
    public void unbind() {
        FilmDynamicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first makes any later unbind throw.
            this.target = null;
            target.mRootView = null;
            target.mGridRecyclerView = null;
            target.mRecyclerView = null;
            target.mGridRefreshLayout = null;
            target.mRefreshLayout = null;
            target.mTabBg = null;
            target.mGridTab = null;
            target.mFeedTab = null;
            // Removing the listeners drops the anonymous classes' hold on the fragment.
            gridTabView.setOnClickListener(null);
            gridTabView = null;
            feedTabView.setOnClickListener(null);
            feedTabView = null;
        }
    }
}
