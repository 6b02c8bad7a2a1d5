/*
 * Response shape with getters only. The outer bean holds one list, null when absent, and each
 * entry holds a film's id, name, year text and image, plus its own totalCount.
 */
package com.dravenix.lookface.ui.actor.bean;

import com.dravenix.base.bean.MBaseBean;
import java.util.List;

/**
 * Films of a person (/person/movies.api).
 */
public class ActorIntroduction extends MBaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int totalCount;
        private String image;
        private String name;
        private String year;
        private long id;

        public int getTotalCount() {
            return totalCount;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getYear() {
            return year;
        }

        public long getId() {
            return id;
        }
    }
}
