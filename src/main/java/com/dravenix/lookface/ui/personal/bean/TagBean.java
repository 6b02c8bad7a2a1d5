/*
 * Wraps a list of tags behind a getter and setter. TagItem exposes id and name read-only, while
 * selected is a public field that callers can flip to track a choice.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class TagBean extends MBaseBean {

    private List<TagBean.TagItem> list;

    /**
     * Does not extend MBaseBean, unlike the outer class.
     */
    public static class TagItem {

        private int id;
        private String name;    // tag标签

        public boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public List<TagBean.TagItem> getList() {
        return list;
    }

    public void setList(List<TagBean.TagItem> list) {
        this.list = list;
    }
}
