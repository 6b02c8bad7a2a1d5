/*
 * Click listener for a rank list row that hands its RankListBean and the clicked view to
 * LastRankListFragment.openUserProfile. The constructor is private, so createClickListener is the
 * only way to build one.
 */
package com.dravenix.lookface.ui.home.publish;

import android.view.View;

import com.dravenix.lookface.ui.home.publish.bean.RankListBean;

final class LastRankClickListener implements View.OnClickListener {
    private final LastRankListFragment fragment;
    private final RankListBean bean;

    private LastRankClickListener(LastRankListFragment fragment, RankListBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    public static View.OnClickListener createClickListener(LastRankListFragment fragment, RankListBean bean) {
        return new LastRankClickListener(fragment, bean);
    }

    @Override
    public void onClick(View view) {
        fragment.openUserProfile(bean, view);
    }
}
