/*
 * Plain data holder for sharing a live room: room number, online count, icon, state, and the
 * owner's avatar, id and name. liveType starts as ROOM_TYPE_FILM, one of four room-type constants.
 */
package com.dravenix.live.ui.live.bean;

import com.dravenix.base.bean.MBaseBean;

public class LiveShareBean extends MBaseBean {
    public static final int LIVE_STATE_ING = 1;
    public static final int ROOM_TYPE_FILM = 1;
    public static final int ROOM_TYPE_SIBI = 2;
    public static final int ROOM_TYPE_CHAT = 3;
    public static final int ROOM_TYPE_LIVE = 4;
    public int liveType = ROOM_TYPE_FILM;

    public String roomNum;
    public String onlineCount;
    public String liveIcon;
    public int state;
    public String userAvatarUrl;
    public long userId;
    public String userName;
}
