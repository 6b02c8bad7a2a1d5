/*
 * Holds one page of users, each with a liked flag, fan count and profile. Its paging block has the
 * same shape as the ones in FriendsListBean and MyFansBean but is a separate class, so the types
 * can't be swapped.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class InterestUserBean extends MBaseBean {
    public PagerBean pager;
    public List<ListBean> list;

    public static class PagerBean extends MBaseBean {
        public int currentPage;
        public int pageSize;
        public int itemCount;
        public boolean hasMore;
    }

    /**
     * A like state and fan count sit beside the nested user profile, not inside it.
     */
    public static class ListBean extends MBaseBean {
        public int liked;
        public int fansCount;
        public UserInfoBean userInfo;

        public static class UserInfoBean extends MBaseBean {
            public String avatarUrlPic;
            public String nickname;
            public String signature;
            public int id;
            public int gender;//	性别
            public int officialCertification;
        }
    }
}
