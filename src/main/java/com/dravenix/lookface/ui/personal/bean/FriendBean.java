/*
 * Holds one friend row: the user, follow state, online status, current room and selection flags
 * used by the list screen. Identity rests on the user alone, through equals and the matching
 * hashCode. transToRelative turns the row into a UserRelativeBean.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.util.CommonUtils;

public class FriendBean extends MBaseBean {
    public UserBaseInfoBean userInfo;
    // 是否已关注
    public int liked; // 1-是，2-否
    //是否在线
    public boolean online;
    public String channelName;
    public String roomName;
    public String roomNum;
    //房间类型，取值1-3
    public int roomType;
    /**
     * Selection state for the list screen. In checkbox mode FriendsAdapter writes isChecked and
     * restores it on every bind.
     */
    public boolean isMore = false;

    public boolean isChecked;

    public boolean isPreChecked;

    /**
     * Copies only liked and the userInfo reference, so the two beans share one user object.
     * Online, room and selection fields are dropped.
     */
    public UserRelativeBean transToRelative() {
        UserRelativeBean userRelativeBean = new UserRelativeBean();
        userRelativeBean.userInfo = this.userInfo;
        userRelativeBean.liked = this.liked;
        return userRelativeBean;
    }

    @Override
    public boolean equals(Object o) {
        // Two beans are equal when CommonUtils.isEqual finds their userInfo equal. Follow, online,
        // room and selection fields are ignored, so list lookups and hash sets match rows by user.
        if (o instanceof FriendBean) {
            FriendBean bean = (FriendBean) o;
            return CommonUtils.isEqual(bean.userInfo, userInfo);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // 与 equals 保持一致，只依据 userInfo
        return CommonUtils.hashOf(userInfo);
    }
}
