/*
 * Holds a single enabled flag, false until setEnabled changes it, with a getter and a setter.
 */
package com.dravenix.lookface.ui.room.bean;

public class RoomToggleBean {
    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
