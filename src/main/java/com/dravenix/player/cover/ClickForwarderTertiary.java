/*
 * Click listener made by create(ControllerCover) that passes every click, with its view, to
 * owner.switchScreenClick. It keeps no state besides that owner reference.
 */
package com.dravenix.player.cover;

final class ClickForwarderTertiary implements android.view.View.OnClickListener {
    private final ControllerCover owner;

    private ClickForwarderTertiary(ControllerCover owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(ControllerCover owner) {
        return new ClickForwarderTertiary(owner);
    }

    @Override
    public void onClick(android.view.View view) {
        owner.switchScreenClick(view);
    }
}
