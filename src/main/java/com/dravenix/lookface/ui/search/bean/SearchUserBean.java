/*
 * Holds user results as items with a long id, nickname, head image URL, long fan count and an int
 * certification value; SearchUserViewBean.build copies them into rows.
 */
package com.dravenix.lookface.ui.search.bean;

import com.dravenix.base.bean.MBaseBean;
import java.util.List;

/**
 * Users found by the social search (searchUser / suggestUser).
 */
public class SearchUserBean extends MBaseBean {

    private List<Item> resultList;

    public List<Item> getResultList() {
        return resultList;
    }

    public static class Item {

        private long userId;
        private String nickName;
        private String headUrl;
        private long fansCount;
        /**
         * Passed through to the row unchanged as an int; what each value means is left to the code
         * that shows it.
         */
        private int officialCertification;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public long getFansCount() {
            return fansCount;
        }

        public int getOfficialCertification() {
            return officialCertification;
        }
    }
}
