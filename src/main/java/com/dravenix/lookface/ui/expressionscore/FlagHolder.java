/*
 * Wraps one boolean that is set at construction and never changed; isEnabled returns it.
 */
package com.dravenix.lookface.ui.expressionscore;

public class FlagHolder {

    private boolean enabled;

    public FlagHolder(boolean e) {
        enabled = e;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
