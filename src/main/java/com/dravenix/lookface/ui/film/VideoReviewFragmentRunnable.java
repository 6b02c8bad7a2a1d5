package com.dravenix.lookface.ui.film;

/**
 * Wraps the fragment's resetQuestionOverlay call in a Runnable, so the overlay reset can be handed
 * off and run later.
 */
final class VideoReviewFragmentRunnable implements Runnable {
    private final VideoReviewFragment fragment;

    private VideoReviewFragmentRunnable(VideoReviewFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(VideoReviewFragment fragment) {
        return new VideoReviewFragmentRunnable(fragment);
    }

    @Override
    public void run() {
        this.fragment.resetQuestionOverlay();
    }
}
