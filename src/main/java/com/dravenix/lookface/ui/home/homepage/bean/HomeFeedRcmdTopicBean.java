/*
 * Plain data holder for one recommended topic: id, title, image, introduction, discussion count as
 * both an int and a display string, and follow status.
 */
package com.dravenix.lookface.ui.home.homepage.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * Feed 推荐话题 实体
 *
 */
public class HomeFeedRcmdTopicBean extends MBaseBean {

    public int discussCount;
    public long topicId;
    public String topicImage;
    public String topicIntroduction;
    public String topicTitle;
    public String showDiscussCount;
    public boolean followStatus;

}
