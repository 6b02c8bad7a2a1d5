/*
 * Row type for a person list, which build fills from Suggestion entries. It maps cover to img,
 * titlecn to name and titleen to nameEn, while id and profession keep their names. Every field has
 * a setter, and build uses them to fill each new row.
 */
package com.dravenix.lookface.ui.search.bean;

import com.dravenix.base.bean.MBaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Row of the person list: a person of a search reply (Gson) or of a suggestion.
 */
public class PersonResultBean extends MBaseBean {

    private int id;
    private String img;
    private String name;
    private String nameEn;
    private String profession;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * Converts suggestion entries into rows, skipping null entries; never returns null.
     */
    public static List<PersonResultBean> build(List<Suggestion> suggestionList) {
        List<PersonResultBean> list = new ArrayList<>();
        // A null list gives an empty list rather than null, so callers need no null check.
        if (suggestionList != null) {
            // Every non-null entry is copied whatever its type, so film entries (type 1) also
            // become rows; callers that want people only must filter first.
            for (Suggestion suggestion : suggestionList) {
                if (suggestion != null) {
                    PersonResultBean bean = new PersonResultBean();
                    bean.setId(suggestion.getId());
                    bean.setImg(suggestion.getCover());
                    bean.setName(suggestion.getTitlecn());
                    bean.setNameEn(suggestion.getTitleen());
                    bean.setProfession(suggestion.getProfession());
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
