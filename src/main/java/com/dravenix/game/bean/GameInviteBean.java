package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

public class GameInviteBean extends MBaseBean {
    /**
     * The field names are lower-case, unlike inviteId in GameInvitedConfirmSocketBean.
     */
    public String inviteid; // inviteId
    public String inviteruserid; // 邀请者的userId
    public String themeName; // 邀请者邀请的主题 null 表示未选择
}
