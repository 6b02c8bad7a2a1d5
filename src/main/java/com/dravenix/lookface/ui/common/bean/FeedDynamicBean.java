/*
 * Holds a feed's text and an optional linked movie; the movie counts as present only when its id
 * is above zero.
 */
package com.dravenix.lookface.ui.common.bean;

import com.dravenix.base.bean.MBaseBean;

public class FeedDynamicBean extends MBaseBean {
    /**
     * feed内容
     */
    public String content;
    /**
     * feed结尾内容
     */
    public String endContent;
    /**
     * 关联电影
     */
    public FeedMovieBean movie;

    public boolean hasMovie() {
        return movie != null && movie.movieId > 0L;
    }
}
