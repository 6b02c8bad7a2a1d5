/*
 * Click listener made by create(ControllerCover) that passes every click, with its view, to
 * owner.prevVideoClick. It holds no state besides the owner.
 */
package com.dravenix.player.cover;

final class ClickForwarderQuaternary implements android.view.View.OnClickListener {
    private final ControllerCover owner;

    private ClickForwarderQuaternary(ControllerCover owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(ControllerCover owner) {
        return new ClickForwarderQuaternary(owner);
    }

    @Override
    public void onClick(android.view.View view) {
        owner.prevVideoClick(view);
    }
}
