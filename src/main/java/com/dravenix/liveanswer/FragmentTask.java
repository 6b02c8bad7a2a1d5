/*
 * Runnable that, when run, calls execute on the LiveAnswerFragment$1 instance given to its static
 * create factory.
 */
package com.dravenix.liveanswer;

final class FragmentTask implements Runnable {
    private final LiveAnswerFragment$1 fragment;

    private FragmentTask(LiveAnswerFragment$1 fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(LiveAnswerFragment$1 fragment) {
        return new FragmentTask(fragment);
    }

    @Override
    public void run() {
        fragment.execute();
    }
}
