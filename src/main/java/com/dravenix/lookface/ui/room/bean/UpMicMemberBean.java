/*
 * Describes a member on the mic, with room and profile details, and can turn itself into the
 * flatter RoomMember that HeartBeatBean also lists.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

public class UpMicMemberBean extends MBaseBean {
    public String roomNum;
    public String notice;
    public MicItemBean userInfo;
    public int viewpointType;
    public int miState;
    public int miNum;
    public int giftCount;
    public String giftCountShow;
    public int roomType;

    /**
     * userId comes from the nested userInfo, so userInfo must be non-null or this throws
     * NullPointerException. roomNum and roomType are not copied; every other field carries over
     * one to one.
     */
    public RoomMember convertToRoomMember() {
        RoomMember member = new RoomMember();
        member.userId = userInfo.userId;
        member.viewpointType = this.viewpointType;
        member.miNum = this.miNum;
        member.miState = this.miState;
        member.giftCount = this.giftCount;
        member.giftCountShow = this.giftCountShow;
        member.notice = this.notice;
        return member;
    }

}
