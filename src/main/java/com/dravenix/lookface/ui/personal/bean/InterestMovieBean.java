/*
 * Holds a list of movies, each with year, image, names, type, location, running time, ratings, a
 * follow flag and a movie id. Most values are kept as strings, as received.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class InterestMovieBean extends MBaseBean {
    public List<ListBean> list;

    public static class ListBean extends MBaseBean {
        public String year;
        public String img;
        public String nameEn;
        public String name;
        public String movieType;
        public String rLocation;
        public String realTime;
        public String rating;
        public String recommendRate;
        public int isFollow;
        public int movieId;
    }

}
