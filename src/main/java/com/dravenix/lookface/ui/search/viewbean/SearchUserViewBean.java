/*
 * Turns user search items into display rows. build copies each non-null item, turning the long
 * user id into a String and the fan count into text through SearchTopicViewBean.formatCount. Rows
 * are filled only by build; the class has getters but no setters.
 */
package com.dravenix.lookface.ui.search.viewbean;

import com.dravenix.lookface.ui.search.bean.SearchUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the user result list, made from the items of a SearchUserBean.
 */
public class SearchUserViewBean {

    private String userId;
    private String name;
    private String userHeadUrl;
    private String fansCountStr;
    private int officialCertification;

    /**
     * Converts the reply items into rows, skipping null items; never returns null.
     */
    public static List<SearchUserViewBean> build(List<SearchUserBean.Item> items) {
        List<SearchUserViewBean> list = new ArrayList<>();
        if (items != null) {
            for (SearchUserBean.Item item : items) {
                if (item != null) {
                    SearchUserViewBean bean = new SearchUserViewBean();
                    bean.userId = String.valueOf(item.getUserId());
                    bean.name = item.getNickName();
                    bean.userHeadUrl = item.getHeadUrl();
                    // 12345 fans gives "粉丝 1.2万" and 9999 gives "粉丝 9999". formatCount is
                    // package-private, so this class must stay in the same package as
                    // SearchTopicViewBean.
                    bean.fansCountStr = "粉丝 " + SearchTopicViewBean.formatCount(item.getFansCount());
                    bean.officialCertification = item.getOfficialCertification();
                    list.add(bean);
                }
            }
        }
        return list;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getFansCountStr() {
        return fansCountStr;
    }

    public int getOfficialCertification() {
        return officialCertification;
    }
}
