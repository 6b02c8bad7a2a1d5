/*
 * Holds a list of film makers, each with image, names, profession, rating, a follow flag and a
 * person id, all as received.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class InterestFilmMakerBean extends MBaseBean {
    public List<ListBean> list;

    public static class ListBean extends MBaseBean {
        public String img;
        public String nameEn;
        public String name;
        public String profession;
        public String rating;
        public int isFollow;
        public int personId;
    }
}
