/*
 * Carries a child index so that removal can be posted as a runnable and run later against the
 * controller's container.
 */
package com.dravenix.lookface.gift;

final class RemoveChildRunnable implements Runnable {
    private final int pos;

    private RemoveChildRunnable(int p) {
        pos = p;
    }

    public static Runnable create(int pos) {
        return new RemoveChildRunnable(pos);
    }

    @Override
    public void run() {
        ChildAnimationListener.removeChild(pos);
    }
}
