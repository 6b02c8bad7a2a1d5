package com.dravenix.lookface.view.ptr;

import com.dravenix.lookface.view.ptr.indicator.PtrPositionInfo;

/**
 * A header view's side of a PtrFrameLayout: told of each state change and of every move.
 */
public interface PtrHeaderHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    /** status is one of PtrFrameLayout.PTR_STATUS_*. */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionInfo info);
}
