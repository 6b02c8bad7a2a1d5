// Replacement for the SmartRefreshLayout library: the view shown above the content while it is pulled down and while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    /** The content is pulled: percent = offset / headerHeight. */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /** The finger is up and the header moves back. */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    /** Refreshing has started. */
    void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight);

    /** Refreshing is over; returns how long (ms) the header stays before it hides. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
