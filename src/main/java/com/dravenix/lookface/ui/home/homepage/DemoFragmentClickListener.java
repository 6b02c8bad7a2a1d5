/*
 * Wraps a HomePageSubPageDemoFragment in a View.OnClickListener that passes each click, with the
 * clicked view, to that fragment's onSeekAllClick. Instances come only from the static create
 * factory.
 */
package com.dravenix.lookface.ui.home.homepage;

import android.view.View;

final class DemoFragmentClickListener implements View.OnClickListener {
    private final HomePageSubPageDemoFragment fragment;

    private DemoFragmentClickListener(HomePageSubPageDemoFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HomePageSubPageDemoFragment fragment) {
        return new DemoFragmentClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onSeekAllClick(view);
    }
}
