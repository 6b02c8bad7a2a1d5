/*
 * Holds one movie row for the search result lists and converts two upstream shapes into it:
 * suggestion entries and hot-movie entries. Both static builders return a new list, skip null
 * elements and return an empty list for null or empty input, so callers never receive null from
 * them. Neither builder fills realTime or rating; rLocation is filled only from suggestions and
 * wantedCount only from hot-movie entries. The getters for name, realTime, nameEn, movieType and
 * year return an empty string instead of null.
 */
package com.dravenix.lookface.ui.search.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;
import java.util.List;

public class MovieResultBean extends MBaseBean {

    private int id;
    private String img;
    private String name;
    private String nameEn;
    private String realTime;
    private String movieType;
    private String year;
    private String rLocation;
    private String rating;

    private int wantedCount;
    /**
     * Maps each non-null Suggestion to a new bean in input order, with getCover() filling img,
     * getTitlecn() filling name and getTitleen() filling nameEn; for example [a, null, b] yields
     * two beans built from a and b.
     */
    public static List<MovieResultBean> build(List<Suggestion> suggestionList) {
        List<MovieResultBean> movieResultBeanList = new ArrayList<>();
        if(suggestionList != null && suggestionList.size() > 0) {
            for(Suggestion suggestion : suggestionList) {
                if(suggestion != null) {
                    MovieResultBean movieResultBean = new MovieResultBean();
                    movieResultBean.setId(suggestion.getId());
                    movieResultBean.setImg(suggestion.getCover());
                    movieResultBean.setLocation(suggestion.getRLocation());
                    movieResultBean.setMovieType(suggestion.getMovieType());
                    movieResultBean.setName(suggestion.getTitlecn());
                    movieResultBean.setNameEn(suggestion.getTitleen());
                    movieResultBean.setYear(suggestion.getYear());
                    movieResultBeanList.add(movieResultBean);
                }
            }
        }
        return movieResultBeanList;
    }

    /**
     * Same null handling as build(), written with continue, so [a, null, b] again gives two beans.
     * The id is narrowed to int by a cast, wantedCount is copied, and rLocation stays null.
     */
    public static List<MovieResultBean> buildHotMovieList(List<HotMovieBean.MsBean> moviesBeanList) {
        List<MovieResultBean> movieResultBeanList = new ArrayList<>();
        if(moviesBeanList != null && moviesBeanList.size() > 0) {
            for(HotMovieBean.MsBean movieBean : moviesBeanList) {
                if(movieBean == null) {
                    continue;
                }
                MovieResultBean movieResultBean = new MovieResultBean();
                movieResultBean.setId((int) movieBean.getId());
                movieResultBean.setImg(movieBean.getImg());
                movieResultBean.setMovieType(movieBean.getMovieType());
                movieResultBean.setName(movieBean.gettCn());
                movieResultBean.setNameEn(movieBean.gettEn());
                movieResultBean.setYear(movieBean.getYear());
                movieResultBean.setWantedCount(movieBean.getWantedCount());
                movieResultBeanList.add(movieResultBean);
            }
        }
        return movieResultBeanList;
    }

    /**
     * getrLocation()/setrLocation() and getLocation()/setLocation() read and write the same
     * rLocation field, so either pair sees the other's value.
     */
    public String getrLocation() {
        return rLocation;
    }

    public void setrLocation(String rLocation) {
        this.rLocation = rLocation;
    }

    public int getWantedCount() {
        return wantedCount;
    }

    public void setWantedCount(int wantedCount) {
        this.wantedCount = wantedCount;
    }

    public String getLocation() {
        return rLocation;
    }

    public void setLocation(String rLocation) {
        this.rLocation = rLocation;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A null name becomes an empty string; any other value is returned as stored.
     */
    public String getName() {
        if (name != null && !"".equals(name)) {
            return name;
        } else {
            return "";
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Like getName(), turns a null realTime into an empty string; getNameEn(), getMovieType() and
     * getYear() below follow the same rule.
     */
    public String getRealTime() {
        if (realTime != null && !"".equals(realTime)) {
            return realTime;
        } else {
            return "";
        }
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }

    public String getNameEn() {
        if (nameEn != null && !"".equals(nameEn)) {
            return nameEn;
        } else {
            return "";
        }
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getMovieType() {
        if (movieType != null && !"".equals(movieType)) {
            return movieType;
        } else {
            return "";
        }
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public String getYear() {
        if(year == null) {
            return "";
        }
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
