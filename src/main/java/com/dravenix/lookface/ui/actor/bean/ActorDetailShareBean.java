/*
 * Plain data holder with an id, an image, a list of image URLs, a name and a follower count.
 */
package com.dravenix.lookface.ui.actor.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class ActorDetailShareBean extends MBaseBean {
    public long id;
    public String image;
    public List<String> discussImageUrls;
    public String nameCn;
    public String follwersCount;
}
