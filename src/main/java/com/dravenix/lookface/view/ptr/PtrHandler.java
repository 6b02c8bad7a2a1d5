package com.dravenix.lookface.view.ptr;

import android.view.View;

/**
 * What the screen tells a PtrFrameLayout: whether a pull may start now, and what to do when a
 * refresh begins.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
