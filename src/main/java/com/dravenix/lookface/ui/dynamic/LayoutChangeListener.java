/*
 * Layout change listener carrying one int fixed at creation. On each layout change it passes that
 * int, the view and all eight new and old bounds, in the order received, to
 * DynamicDetailActivity.onLayoutChanged.
 */
package com.dravenix.lookface.ui.dynamic;

import android.view.View;

final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final int value;

    private LayoutChangeListener(int i) {
        this.value = i;
    }

    public static View.OnLayoutChangeListener lambdaFactory$(int i) {
        return new LayoutChangeListener(i);
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        DynamicDetailActivity.onLayoutChanged(this.value, view, i, i2, i3, i4, i5, i6, i7, i8);
    }
}
