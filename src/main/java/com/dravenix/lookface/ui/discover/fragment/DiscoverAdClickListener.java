/*
 * Click listener that captures an ad bean and its position when it is built. On click it forwards
 * both, with the clicked view, to the static DiscoverFragment$3.access$4600 for the stored outer
 * instance.
 */
package com.dravenix.lookface.ui.discover.fragment;

import android.view.View;

import com.dravenix.lookface.ui.common.bean.CommonAdBean;

final class DiscoverAdClickListener implements View.OnClickListener {
    private final DiscoverFragment$3 outer;
    private final CommonAdBean adBean;
    private final int position;

    private DiscoverAdClickListener(DiscoverFragment$3 outer, CommonAdBean commonAdBean, int i) {
        this.outer = outer;
        this.adBean = commonAdBean;
        this.position = i;
    }

    /**
     * The constructor is private, so instances come only from this factory, and each call returns
     * a new listener holding its own ad and position.
     */
    public static View.OnClickListener lambdaFactory$(DiscoverFragment$3 outer, CommonAdBean commonAdBean, int i) {
        return new DiscoverAdClickListener(outer, commonAdBean, i);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DiscoverFragment$3.access$4600(this.outer, this.adBean, this.position, view);
    }
}
