/*
 * Share payload for a film: its id, name and image, the recommend rate and follower count as text,
 * and discussion image URLs.
 */
package com.dravenix.lookface.ui.film.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class FilmDetailShareBean extends MBaseBean {

    public String filmId;// 影片ID
    public String name;
    public String image;
    public String recommendRate;// 推荐率
    public String followersCount;// 关注人数
    public List<String> discussImageUrls;
}
