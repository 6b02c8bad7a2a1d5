/*
 * Carries one search response: the movie and person lists, their server-side totals and a
 * fullMatchType value. The fragments compare moviesCount or personsCount with the rows shown to
 * decide whether more pages exist, and they fall back to suggestions when the matching list is
 * null or empty.
 */
package com.dravenix.lookface.ui.search.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class SearchResultBean extends MBaseBean {

    private int fullMatchType;
    private int moviesCount;

    private int personsCount;
    /**
     * May be null; readers check for both null and emptiness before use.
     */
    private List<MovieResultBean> movies;
    private List<PersonResultBean> persons;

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

    public List<PersonResultBean> getPersons() {
        return persons;
    }

    public void setPersons(List<PersonResultBean> persons) {
        this.persons = persons;
    }

    public int getFullMatchType() {
        return fullMatchType;
    }

    public void setFullMatchType(int fullMatchType) {
        this.fullMatchType = fullMatchType;
    }

    public List<MovieResultBean> getMovies() {
        return movies;
    }

    public void setMovies(List<MovieResultBean> movies) {
        this.movies = movies;
    }

}
