/*
 * Keeps the view given to create and, on each click, passes that stored view together with the
 * clicked one to OneMicListAdapter.Holder.clickView.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
    private final View view;

    private ViewClickListener(View view) {
        this.view = view;
    }

    public static View.OnClickListener create(View view) {
        return new ViewClickListener(view);
    }

    @Override
    public void onClick(View view) {
        OneMicListAdapter.Holder.clickView(this.view, view);
    }
}
