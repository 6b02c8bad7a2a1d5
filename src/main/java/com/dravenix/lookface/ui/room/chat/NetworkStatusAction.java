/*
 * Raw RxJava Action1 that casts every emitted item to a_2 and hands it to the activity's
 * updateNetworkStatus. An item of any other type makes call throw ClassCastException.
 */
package com.dravenix.lookface.ui.room.chat;

import com.github.pwittchen.reactivenetwork.library.a_2;

import rx.functions.Action1;

final class NetworkStatusAction implements Action1 {

    private final ChatRoomActivity activity;

    private NetworkStatusAction(ChatRoomActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ChatRoomActivity activity) {
        return new NetworkStatusAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.updateNetworkStatus((a_2) o);
    }
}
