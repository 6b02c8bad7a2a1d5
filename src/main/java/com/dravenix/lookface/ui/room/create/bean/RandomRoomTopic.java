/*
 * Response of the random topic request: one topic with its id, a suggested room name, and its
 * proposition and opposition views.
 */
package com.dravenix.lookface.ui.room.create.bean;

import com.dravenix.base.bean.MBaseBean;

public class RandomRoomTopic extends MBaseBean {

    public RoomTopic roomTopic;

    public static class RoomTopic extends MBaseBean {
        public int id;
        public String oppositionView;
        public String propositionView;
        public String roomName;
    }
}
