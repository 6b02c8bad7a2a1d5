package com.dravenix.player.cover;

/**
 * Click listener that passes every click, with its view, to ControllerCover.onShareClick.
 */
final class ShareClickListener implements android.view.View.OnClickListener {
    private final ControllerCover owner;

    private ShareClickListener(ControllerCover owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(ControllerCover owner) {
        return new ShareClickListener(owner);
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onShareClick(view);
    }
}
