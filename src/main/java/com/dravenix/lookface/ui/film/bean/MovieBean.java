/*
 * Wraps one list of similar films, each with its cover, name, id and follow state.
 */
package com.dravenix.lookface.ui.film.bean;

import com.dravenix.base.bean.MBaseBean;
import java.util.List;

/**
 * Similar films of a film (ApiUrls.movieSimilarUrl).
 */
public class MovieBean extends MBaseBean {

    /**
     * Null when unset; nothing here replaces it with an empty list.
     */
    private List<MoviesBean> movies;

    public List<MoviesBean> getMovies() {
        return movies;
    }

    public static class MoviesBean {

        private String img;
        private String name;
        /**
         * followCount and followCountDesc are kept separately, so changing one through its setter
         * leaves the other as it was.
         */
        private int followCount;
        private String followCountDesc;
        private boolean followStatus;
        private long movieId;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getFollowCount() {
            return followCount;
        }

        /**
         * The follow fields are the only ones with setters; the rest stay fixed after parsing.
         */
        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public String getFollowCountDesc() {
            return followCountDesc;
        }

        public void setFollowCountDesc(String followCountDesc) {
            this.followCountDesc = followCountDesc;
        }

        public boolean isFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(boolean followStatus) {
            this.followStatus = followStatus;
        }

        public long getMovieId() {
            return movieId;
        }
    }
}
