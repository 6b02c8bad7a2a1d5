/*
 * Groups a search response into a person result list and a movie result list, each with its own
 * count. The counts are set separately and are not derived from the list sizes, so they can differ
 * from how many entries the lists hold.
 */
package com.dravenix.lookface.ui.home.publish.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * @describe 检索结果
 */
public class SearchResultBeanNew extends MBaseBean {
    /**
     * Set independently of persons. getPersonsCount never looks at the list.
     */
    private int personsCount;//人物检索数量
    private int moviesCount;//影片检索数量
    private List<SearchPersonResultBean> persons; // 人物结果
    private List<SearchMovieResultBean> movies; // 影片结果
    private boolean hasMore;

    public int getPersonsCount() {
        return personsCount;
    }

    public void setPersonsCount(int personsCount) {
        this.personsCount = personsCount;
    }

    public int getMoviesCount() {
        return moviesCount;
    }

    public void setMoviesCount(int moviesCount) {
        this.moviesCount = moviesCount;
    }

    public List<SearchPersonResultBean> getPersons() {
        return persons;
    }

    public void setPersons(List<SearchPersonResultBean> persons) {
        this.persons = persons;
    }

    public List<SearchMovieResultBean> getMovies() {
        return movies;
    }

    public void setMovies(List<SearchMovieResultBean> movies) {
        this.movies = movies;
    }
}
