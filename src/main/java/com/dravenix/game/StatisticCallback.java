/*
 * Listener the host app supplies to receive page events, page statistics and event ids.
 */
package com.dravenix.game;

import com.dravenix.base.statistic.bean.StatisticPageBean;

public interface StatisticCallback {
    void onPageEvent(int pageId, String pageName);

    void onPageStatistic(StatisticPageBean bean);

    void onEvent(String eventId);

}
