/*
 * Pairs a click handler with a view and, when run, calls the handler's handleClick with that view,
 * so the click handling can be run later as a task.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

final class ReviewViewClickRunnable implements Runnable {
    private final VideoReviewFragment$3 clickHandler;
    private final View view;

    private ReviewViewClickRunnable(VideoReviewFragment$3 clickHandler, View view) {
        this.clickHandler = clickHandler;
        this.view = view;
    }

    public static Runnable create(VideoReviewFragment$3 clickHandler, View view) {
        return new ReviewViewClickRunnable(clickHandler, view);
    }

    @Override
    public void run() {
        this.clickHandler.handleClick(this.view);
    }
}
