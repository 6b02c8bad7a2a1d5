/*
 * Groups the counts shown on a profile with the first page of fans, held as a FriendsListBean.
 */
package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

public class LikesFollowersBean extends MBaseBean {
    public int likesCount;
    public int follwersCount;
    public int groupCount;
    public int friendsCount;
    public FriendsListBean fansList;


}
