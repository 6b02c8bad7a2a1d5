/*
 * Plain data holder for H5 statistics context: platform, city, reach and session strings plus mu,
 * all public, with no methods of its own.
 */
package com.dravenix.lookface.statistic.large.bean;

import com.dravenix.base.bean.MBaseBean;

public class StatisticH5Bean extends MBaseBean {

    public String mu;

    public String platform;

    /**
     * 城市ID
     */
    public String city_id;

    /**
     * 城市名称
     */
    public String city_name;

    /**
     * 渠道ID
     */
    public String reach_id;

    /**
     * 会话ID
     */
    public String session_id;

}
