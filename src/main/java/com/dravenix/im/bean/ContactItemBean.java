/*
 * One contact entry, holding a user's profile plus a like status that is compared against LIKED or
 * UNLIKED.
 */
package com.dravenix.im.bean;

import com.dravenix.base.bean.MBaseBean;

public class ContactItemBean extends MBaseBean {
    public ContactUserBean userInfo;
    // 1 = Liked; 2 = Unliked
    public int liked;

    public static final int LIKED = 1;
    public static final int UNLIKED = 2;

}
