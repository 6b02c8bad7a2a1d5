/*
 * Plain holder of public string fields for H5 statistics; each stays null until a caller assigns
 * it.
 */
package com.dravenix.base.statistic.bean;

import com.dravenix.base.bean.MBaseBean;

public class StatisticH5Bean extends MBaseBean {
    public String mu;
    public String session_id;
    public String reach_id;
    public String city_id;
    public String city_name;
    public String platform;
}
