/*
 * One movie item for RegInitMovieAdapter. isSelect decides which state its follow toggle shows.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

public class UserInitMovieBean extends MBaseBean {

    public int movieId;
    public String img;
    public String name;
    public String rcmdReason;
    public boolean isSelect;
}
