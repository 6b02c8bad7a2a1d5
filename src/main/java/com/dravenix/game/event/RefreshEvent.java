/*
 * Empty marker event: subscribers react to its type alone, since it carries no data.
 */
package com.dravenix.game.event;

public class RefreshEvent {

    public RefreshEvent() {
    }
}
