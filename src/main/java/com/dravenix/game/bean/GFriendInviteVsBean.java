/*
 * Holds one user the server reports as related to the current user, with profile fields and
 * relation type.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * @desc 同服务器端交互得到关系不为无的用户信息
 */

public class GFriendInviteVsBean extends MBaseBean {
    public long userId;
    public String nickname;
    public String avatarUrlPic;
    public String mobileName;
    public String mobile;
    public int relateType; // 2：已对弈 4：好友
}
