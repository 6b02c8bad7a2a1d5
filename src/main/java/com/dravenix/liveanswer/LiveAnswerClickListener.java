/*
 * Adapts a LiveAnswerActivity to View.OnClickListener by passing each click, with its view, to
 * onLeaveCancelClick; the constructor is private, so instances come only from create.
 */
package com.dravenix.liveanswer;

import android.view.View;

final class LiveAnswerClickListener implements View.OnClickListener {

    private final LiveAnswerActivity activity;

    private LiveAnswerClickListener(LiveAnswerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LiveAnswerActivity activity) {
        return new LiveAnswerClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onLeaveCancelClick(view);
    }
}
