package com.dravenix.player.core;

/**
 * Settings the player covers read: the title shown on the full-screen controller and whether the
 * controller may show at all.
 */
public class PlayerDataProvider {

    private final String title = "";
    private final boolean controllerEnabled = true;

    public String getTitle() {
        return title;
    }

    public boolean isControllerEnabled() {
        return controllerEnabled;
    }
}
