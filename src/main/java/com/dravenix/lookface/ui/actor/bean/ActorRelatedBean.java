/*
 * Response shape with getters only. The list is null when the reply has none, and each entry holds
 * name, img, relation text and pId exactly as parsed, with 0 for a missing pId.
 */
package com.dravenix.lookface.ui.actor.bean;

import com.dravenix.base.bean.MBaseBean;
import java.util.List;

/**
 * People related to a person (ApiUrls.personRelatedListUrl).
 */
public class ActorRelatedBean extends MBaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String img;
        private String name;
        private String relation;
        private long pId;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getRelation() {
            return relation;
        }

        public long getPId() {
            return pId;
        }
    }
}
