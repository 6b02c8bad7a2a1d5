/*
 * Holds every field a suggestion may carry, for either kind, in one type with getters only; the
 * type field tells the kinds apart.
 */
package com.dravenix.lookface.ui.search.bean;

/**
 * One entry of the search suggestions: a film (type 1) or a person.
 */
public class Suggestion {

    private int type;
    /**
     * An int id, which PersonResultBean.build passes to setId unchanged.
     */
    private int id;
    private String cover;
    private String titlecn;
    private String titleen;
    private String rLocation;
    private String movieType;
    private String year;
    private String profession;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitlecn() {
        return titlecn;
    }

    public String getTitleen() {
        return titleen;
    }

    public String getRLocation() {
        return rLocation;
    }

    public String getMovieType() {
        return movieType;
    }

    public String getYear() {
        return year;
    }

    public String getProfession() {
        return profession;
    }
}
