package com.dravenix.lookface.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * A row of the recommended people/topics list: picture, name, description, followed or not.
 */
public class RecommendFocusItemBean extends MBaseBean {

    public String imageUrl;
    public String name;
    public String desc;
    public boolean followed;

    public RecommendFocusItemBean(String imageUrl, String name, String desc, boolean followed) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.desc = desc;
        this.followed = followed;
    }
}
