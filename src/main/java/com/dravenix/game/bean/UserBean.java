/*
 * Bundles a UserBaseInfoBean with the user's likes, followers and dynamic counts, all kept as
 * Strings in public fields.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

/**
 * Class: UserBean 用户信息 <br/>
 */

public class UserBean extends MBaseBean implements Serializable {

    public UserBaseInfoBean userInfo;
    public String likesCount;
    public String follwersCount;
    public String dynamicCount;

}
