/*
 * Plain data holder for one user: image, user id, nick name and an integer certification value.
 */
package com.dravenix.live.ui.live.bean;

import com.dravenix.base.bean.MBaseBean;

public class MemberBean extends MBaseBean {
    public String image;
    public long userId;
    public String nickName;
    public int officialCertification;
}
