/*
 * Carries a user id and a follow flag. FOLLOW and UNFOLLOW define the values 1 and 2 beside it.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

public class LikesEvent extends MBaseBean {
    public static final int FOLLOW = 1;
    public static final int UNFOLLOW = 2;

    public long uid;

    public int follow;
}
