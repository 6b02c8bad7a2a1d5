/*
 * Carries one live id through EventBus, filled and posted by LiveEvents.postLiveId.
 */
package com.dravenix.liveanswer.event;

public class LiveIdEvent {
    public long liveId;
}
