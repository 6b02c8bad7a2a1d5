/*
 * Response of the room creation request, holding the new room's roomNum and the two URL fields
 * hRtmpUrl and sRtmpUrl.
 */
package com.dravenix.lookface.ui.room.create.bean;

import com.dravenix.base.bean.MBaseBean;

public class CreateRoomResultBean extends MBaseBean {

    public RoomInfoBean roomInfo;

    public static class RoomInfoBean extends MBaseBean {
        public String hRtmpUrl;
        public String roomNum;
        public String sRtmpUrl;
    }
}
