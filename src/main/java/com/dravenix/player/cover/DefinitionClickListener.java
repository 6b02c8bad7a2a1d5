/*
 * Binds one ControllerCover, fixed at creation, to a click listener; create is the only way to
 * build one, since the constructor is private.
 */
package com.dravenix.player.cover;

/**
 * Click listener that passes every click, with its view, to ControllerCover.onDefinitionClick.
 */
final class DefinitionClickListener implements android.view.View.OnClickListener {
    private final ControllerCover owner;

    private DefinitionClickListener(ControllerCover owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(ControllerCover owner) {
        return new DefinitionClickListener(owner);
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onDefinitionClick(view);
    }
}
