/*
 * Holds one movie search result and turns hot-play movie entries into that form. buildHotMovieList
 * copies each non-null HotPlayMovieBean.MovieBean field by field onto a fresh bean: it narrows the
 * id to int and stores the recommend rate as text. The name and type getters turn missing text
 * into empty strings for display, while the id, cover and rate getters return the raw fields. The
 * object is a plain mutable holder with no shared state.
 */
package com.dravenix.lookface.ui.home.publish.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 电影检索结果
 */
public class SearchMovieResultBean extends MBaseBean {
    private String movieNameEn; // 英文名
    private String movieName; // 中文名
    private String movieType;
    private String movieCoverImg;//封面图
    private String movieShowYear;
    private int movieId;
    private String recommendRate;

    private boolean isShowrecommendRate;//是否展示推荐度

    public SearchMovieResultBean() {

    }

    /**
     * Returns a new list that is empty when data is null or empty, and never null. Null entries
     * are skipped, so the result can be shorter than the input.
     */
    public static List<SearchMovieResultBean> buildHotMovieList(List<HotPlayMovieBean.MovieBean> data) {
        List<SearchMovieResultBean> movieResultBeans = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (HotPlayMovieBean.MovieBean bean : data) {
                if (bean != null) {
                    SearchMovieResultBean movie = new SearchMovieResultBean();
                    // The source id is narrowed by a cast to int, so values outside the int range
                    // do not survive intact.
                    movie.setMovieId((int) bean.getMovieId());
                    movie.setMovieCoverImg(bean.getMovieCoverImg());
                    movie.setMovieType(bean.getMovieType());
                    movie.setName(bean.getMovieName());
                    movie.setNameEn(bean.getMovieNameEn());
                    movie.setYear(bean.getYear());
                    // String.valueOf stores the rate value as its text form, so callers always
                    // read a string here.
                    movie.setRecommendRate(String.valueOf(bean.getRecommendRate()));
                    movie.setShowrecommendRate(bean.isShowrecommendRate());
                    movieResultBeans.add(movie);
                }
            }
        }
        return movieResultBeans;
    }

    public String getName() {
        // Null becomes "", so callers always get a non-null string. An empty value already equals
        // "", so it comes back unchanged.
        return movieName == null || "".equals(movieName) ? "" : movieName;
    }

    public void setName(String name) {
        this.movieName = name;
    }

    public String getNameEn() {
        return movieNameEn == null || "".equals(movieNameEn) ? "" : movieNameEn;
    }

    public void setNameEn(String nameEn) {
        this.movieNameEn = nameEn;
    }

    public String getMovieType() {
        return movieType == null || "".equals(movieType) ? "" : movieType;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public String getYear() {
        // Unlike the name getters, this checks only for null. Any other value, empty included, is
        // returned as it is.
        return movieShowYear == null ? "" : movieShowYear;
    }

    public void setYear(String year) {
        this.movieShowYear = year;
    }

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public String getMovieCoverImg() {
        // The cover has no null smoothing, so a missing cover reaches callers as null.
        return movieCoverImg;
    }

    public void setMovieCoverImg(String movieCoverImg) {
        this.movieCoverImg = movieCoverImg;
    }

    public boolean isShowrecommendRate() {
        return isShowrecommendRate;
    }

    public void setShowrecommendRate(boolean showrecommendRate) {
        isShowrecommendRate = showrecommendRate;
    }

    public String getRecommendRate() {
        return recommendRate;
    }

    public void setRecommendRate(String recommendRate) {
        this.recommendRate = recommendRate;
    }
}
