package com.dravenix.lookface.ui.search.viewbean;

import com.dravenix.lookface.ui.search.bean.SearchTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the topic result list, made from the items of a SearchTopicBean.
 */
public class SearchTopicViewBean {

    private String topicId;
    private String title;
    private String topicCountStr;

    /**
     * Converts the reply items into rows, skipping null items; never returns null.
     */
    public static List<SearchTopicViewBean> build(List<SearchTopicBean.Item> items) {
        List<SearchTopicViewBean> list = new ArrayList<>();
        if (items != null) {
            for (SearchTopicBean.Item item : items) {
                if (item != null) {
                    SearchTopicViewBean bean = new SearchTopicViewBean();
                    bean.topicId = String.valueOf(item.getTopicId());
                    bean.title = "#" + item.getTitle() + "#";
                    bean.topicCountStr = formatCount(item.getFeedCount()) + " 条动态";
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /** 12345 reads "1.2万"; counts below ten thousand are shown as they are. */
    static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1f万", count / 10000f);
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicCountStr() {
        return topicCountStr;
    }
}
