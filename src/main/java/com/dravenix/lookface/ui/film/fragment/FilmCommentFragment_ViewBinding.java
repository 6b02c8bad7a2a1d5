/*
 * Wires a comment fragment's views to its fields through ButterKnife and routes taps on the hot
 * and new tab labels to onHotTabClick and onNewTabClick. The constructor looks up each view by id
 * and fails if a view is missing or has the wrong type. It keeps the two tab views so their
 * listeners can be removed later. unbind clears the fragment's fields and the listeners once, and
 * a second call throws.
 */
package com.dravenix.lookface.ui.film.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FilmCommentFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null here marks the bindings as already cleared.
     */
    private FilmCommentFragment target;
    /**
     * Kept only so unbind can detach the click listeners set in the constructor.
     */
    private View newTabView;
    private View hotTabView;

    /**
     * source is the root view that every id below is searched in.
     */
    public FilmCommentFragment_ViewBinding(final FilmCommentFragment target, View source) {
        this.target = target;

        View view;
        target.mRootView = Utils.findRequiredView(source, R.id.film_detail_dynamic_root_view, "field \'mRootView\'");
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field \'mEmptyView\'", ViewGroup.class);
        target.mEmptyTitleView = Utils.findRequiredViewAsType(source, R.id.m_layout_empty_title_tv, "field \'mEmptyTitleView\'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_filmdetail_dynamic_feed_recyclerView, "field \'mRecyclerView\'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frag_filmdetail_dynamic_feed_srl, "field \'mRefreshLayout\'", SmartRefreshLayout.class);
        target.mTabBg = Utils.findRequiredView(source, R.id.frag_film_detail_comment_tab_fl, "field \'mTabBg\'");
        // One lookup serves both the mHotTab field and the click wiring, so the failure message
        // names both.
        view = Utils.findRequiredView(source, R.id.frag_film_detail_comment_hot_tab_tv, "field \'mHotTab\' and method \'onHotTabClick\'");
        target.mHotTab = Utils.castView(view, R.id.frag_film_detail_comment_hot_tab_tv, "field \'mHotTab\'", TextView.class);
        hotTabView = view;
        // The debouncing listener ignores clicks that arrive too soon after one it has handled, so
        // a quick double tap calls onHotTabClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHotTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.frag_film_detail_comment_new_tab_tv, "field \'mNewTab\' and method \'onNewTabClick\'");
        target.mNewTab = Utils.castView(view, R.id.frag_film_detail_comment_new_tab_tv, "field \'mNewTab\'", TextView.class);
        newTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNewTabClick();
            }
        });
    }

    @Override
    public void unbind() {
        FilmCommentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so any later unbind throws instead of repeating the
            // work.
            this.target = null;
            target.mRootView = null;
            target.mEmptyView = null;
            target.mEmptyTitleView = null;
            target.mRecyclerView = null;
            target.mRefreshLayout = null;
            target.mTabBg = null;
            target.mHotTab = null;
            target.mNewTab = null;
            // Removing the listeners drops the anonymous classes' references to the fragment.
            hotTabView.setOnClickListener(null);
            hotTabView = null;
            newTabView.setOnClickListener(null);
            newTabView = null;
        }
    }
}
