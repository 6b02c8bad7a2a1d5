package com.dravenix.player.cover;

/**
 * Runnable posted by LoadingCover.onCoverVisibilityChanged(int). It starts the loading icon's rotation.
 */
final class LoadingAnimationStarter implements java.lang.Runnable {
    private final LoadingCover owner;

    private LoadingAnimationStarter(LoadingCover owner) {
        this.owner = owner;
    }

    public static java.lang.Runnable create(LoadingCover owner) {
        return new LoadingAnimationStarter(owner);
    }

    @Override
    public void run() {
        owner.startRotation();
    }
}
