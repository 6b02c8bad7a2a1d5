package com.dravenix.player.cover;

/**
 * Click listener that passes every click, with its view, to ControllerCover.onNextClick.
 */
final class NextClickListener implements android.view.View.OnClickListener {
    private final ControllerCover owner;

    private NextClickListener(ControllerCover owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(ControllerCover owner) {
        return new NextClickListener(owner);
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onNextClick(view);
    }
}
