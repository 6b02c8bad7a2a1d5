/*
 * Handles the end of a row's out-animation. It posts removal of the child at its stored index from
 * the shared container. Once no messages are queued and no rows remain, it cancels and clears the
 * timer so the next enqueue starts a new one.
 */
package com.dravenix.lookface.gift;

import android.os.Handler;
import android.view.animation.Animation;

final class ChildAnimationListener implements Animation.AnimationListener {


    final int position;

    ChildAnimationListener(int position) {
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers the removal until this callback has returned.
        new Handler().post(RemoveChildRunnable.create(position));
        if (GiftAnimationController.pendingMessages.size() == 0
                && GiftAnimationController.container.getChildCount() == 0
                && GiftAnimationController.timer != null) {
            GiftAnimationController.timer.cancel();
            GiftAnimationController.timer = null;
        }
    }

    static void removeChild(int position) {
        if (GiftAnimationController.container != null) {
            GiftAnimationController.container.removeViewAt(position);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {


    }

}
