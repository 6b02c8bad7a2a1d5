/*
 * Click listener bound to one DynamicDetailActivity$3 instance. On click it calls
 * onFirstActionClick on that same object, passing the clicked view.
 */
package com.dravenix.lookface.ui.dynamic;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
    private final DynamicDetailActivity$3 outer;

    private FirstActionClickListener(DynamicDetailActivity$3 outer) {
        this.outer = outer;
    }

    public static View.OnClickListener lambdaFactory$(DynamicDetailActivity$3 outer) {
        return new FirstActionClickListener(outer);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.outer.onFirstActionClick(view);
    }
}
