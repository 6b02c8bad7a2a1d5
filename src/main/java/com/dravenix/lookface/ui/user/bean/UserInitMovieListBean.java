/*
 * Wraps the list of movie items that RegInitMovieAdapter shows.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class UserInitMovieListBean extends MBaseBean {
    public List<UserInitMovieBean> list;
}
