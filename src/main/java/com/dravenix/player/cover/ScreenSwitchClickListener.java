/*
 * Click listener that forwards each click to ControllerCover2.switchScreenClick, which only
 * reports cover event 20007.
 */
package com.dravenix.player.cover;

final class ScreenSwitchClickListener implements android.view.View.OnClickListener {
    private final ControllerCover2 owner;

    private ScreenSwitchClickListener(ControllerCover2 owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(ControllerCover2 owner) {
        return new ScreenSwitchClickListener(owner);
    }

    @Override
    public void onClick(android.view.View view) {
        owner.switchScreenClick(view);
    }
}
