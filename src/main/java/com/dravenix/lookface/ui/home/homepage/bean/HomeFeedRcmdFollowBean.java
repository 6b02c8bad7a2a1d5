/*
 * Plain data holder for one recommended follow entry: name, image, text fields, follow state,
 * related id and type, and certification type.
 */
package com.dravenix.lookface.ui.home.homepage.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * 首页 推荐关注 实体
 *
 */
public class HomeFeedRcmdFollowBean extends MBaseBean {

    public String img;
    public String introduce;
    public boolean isFollow;
    public String name;
    public String reason;
    public long relatedId;
    public int relatedType;
    public int userCertType;
}
