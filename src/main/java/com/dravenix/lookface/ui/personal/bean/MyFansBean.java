/*
 * Holds one page of fans with paging data. Each entry has counts, a liked flag and a small
 * profile. The profile keys the user by userId, where InterestUserBean uses id, so the nested
 * classes are not interchangeable.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class MyFansBean extends MBaseBean {

    public PagerBean pager;
    public List<ListBean> list;

    public static class PagerBean extends MBaseBean {
        public int currentPage;
        public int pageSize;
        public int itemCount;
        public boolean hasMore;
    }

    public static class ListBean extends MBaseBean {

        public int fansCountDesc;
        public int liked;
        public int fansCount;
        public UserInfoBean userInfo;

        public static class UserInfoBean extends MBaseBean {
            public String avatarUrlPic;
            public String nickname;
            public int userId;

            public int officialCertification;
        }
    }
}
