/*
 * Click listener bound to one DynamicDetailActivity$3 instance. On click it calls
 * onSecondActionClick on that same object, passing the clicked view.
 */
package com.dravenix.lookface.ui.dynamic;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    private final DynamicDetailActivity$3 outer;

    private SecondActionClickListener(DynamicDetailActivity$3 outer) {
        this.outer = outer;
    }

    public static View.OnClickListener lambdaFactory$(DynamicDetailActivity$3 outer) {
        return new SecondActionClickListener(outer);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.outer.onSecondActionClick(view);
    }
}
