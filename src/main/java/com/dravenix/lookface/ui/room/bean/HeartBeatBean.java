/*
 * Holds a list of RoomMember entries, together with a nested CreatorInfo that carries a user id
 * and a notice string.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class HeartBeatBean extends MBaseBean {

    public List<RoomMember> memberList;
    public CreatorInfo creatorInfo;

    public static class CreatorInfo extends MBaseBean {
        public long userId;
        public String notice;
    }
}
