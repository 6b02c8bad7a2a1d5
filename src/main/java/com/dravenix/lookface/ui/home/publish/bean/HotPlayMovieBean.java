/*
 * Holds a list of films as plain data: the outer object carries the list in ms, and each MovieBean
 * carries one film's id, cover image, type, Chinese and English names, year and recommend rate.
 * Nothing in these classes assigns a field, so any field left unfilled reads as null, 0, 0.0 or
 * false.
 */
package com.dravenix.lookface.ui.home.publish.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * The films now showing, offered before the user searches for one to review.
 */
public class HotPlayMovieBean extends MBaseBean {
    /**
     * Null until filled, so callers that loop over getMs must check it first.
     */
    private List<MovieBean> ms;

    public List<MovieBean> getMs() {
        return ms;
    }

    public static class MovieBean extends MBaseBean {
        private long movieId;
        private String movieCoverImg;
        private String movieType;
        private String movieName;
        private String movieNameEn;
        private String year;
        private double recommendRate;
        /**
         * Kept apart from recommendRate and read through isShowrecommendRate, so it can be false
         * while a rate is present.
         */
        private boolean showrecommendRate;

        public long getMovieId() {
            return movieId;
        }

        public String getMovieCoverImg() {
            return movieCoverImg;
        }

        public String getMovieType() {
            return movieType;
        }

        public String getMovieName() {
            return movieName;
        }

        public String getMovieNameEn() {
            return movieNameEn;
        }

        public String getYear() {
            return year;
        }

        public double getRecommendRate() {
            return recommendRate;
        }

        public boolean isShowrecommendRate() {
            return showrecommendRate;
        }
    }
}
