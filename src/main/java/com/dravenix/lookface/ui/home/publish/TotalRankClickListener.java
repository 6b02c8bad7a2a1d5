/*
 * Click listener for a total rank list row that calls TotalRankListFragment.openSelfProfile with
 * its RankListBean and the clicked view. The constructor is private, so instances are made only
 * through createClickListener.
 */
package com.dravenix.lookface.ui.home.publish;

import android.view.View;

import com.dravenix.lookface.ui.home.publish.bean.RankListBean;

final class TotalRankClickListener implements View.OnClickListener {
    private final TotalRankListFragment fragment;
    private final RankListBean bean;

    private TotalRankClickListener(TotalRankListFragment fragment, RankListBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    public static View.OnClickListener createClickListener(TotalRankListFragment fragment, RankListBean beanParam) {
        return new TotalRankClickListener(fragment, beanParam);
    }

    @Override
    public void onClick(View v) {
        fragment.openSelfProfile(bean, v);
    }
}
