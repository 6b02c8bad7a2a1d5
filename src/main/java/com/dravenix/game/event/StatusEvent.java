/*
 * Mutable event holding a success flag and a message, filled field by field before it is posted.
 */
package com.dravenix.game.event;

/**
 * 返回状态的Event
 */
public class StatusEvent {
    public boolean success;
    public String message;
}
