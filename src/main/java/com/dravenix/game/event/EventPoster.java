/*
 * Posts status and refresh events on the default EventBus. postSuccess and postFailure each build
 * a new StatusEvent carrying the success flag and message, while postRefresh posts an empty
 * RefreshEvent.
 */
package com.dravenix.game.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线
 */

public final class EventPoster {

    public static void postSuccess(String msg) {
        StatusEvent event = new StatusEvent();
        event.success = true;
        event.message = msg;
        EventBus.getDefault().post(event);
    }

    public static void postFailure(String msg) {
        StatusEvent event = new StatusEvent();
        event.success = false;
        event.message = msg;
        EventBus.getDefault().post(event);
    }

    public static void postRefresh() {
        RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().post(event);
    }

}
