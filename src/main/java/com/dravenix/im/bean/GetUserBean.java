/*
 * User info response; LoadUserTask maps liked equal to 1 to MyLiked and any other value to
 * Stranger.
 */
package com.dravenix.im.bean;

import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;

public class GetUserBean extends IMBaseBean {
    public UserBaseInfoBean userInfo;
    public int liked; // 1:like 2:unlike
}
