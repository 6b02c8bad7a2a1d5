/*
 * Builds a StatisticPageBean from the page name, the refer and a path map holding only the
 * location fields that are set. The caller's parameters are copied into businessParam when there
 * are any.
 */
package com.dravenix.base.statistic;

import android.text.TextUtils;

import com.dravenix.base.statistic.bean.StatisticPageBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the page bean of a statistics report: the page, the page it was reached from, and where on the
 * page the event happened (area1..area3, position, goto, target) plus the caller's own parameters.
 */
public class StatisticDataBuild {

    public static StatisticPageBean assemble(String refer, String pageName, String area1, String area2,
                                             String area3, String position, Map<String, String> params) {
        // Passes null for goto and target, so those keys never appear in path.
        return assemble(refer, pageName, area1, area2, area3, position, null, null, params);
    }

    public static StatisticPageBean assemble(String refer, String pageName, String area1, String area2,
                                             String area3, String position, String gotoPage, String target,
                                             Map<String, String> params) {
        StatisticPageBean bean = new StatisticPageBean();
        bean.pageName = pageName;
        bean.refer = refer;
        // path is always a new map, even when every field is empty.
        bean.path = new HashMap<>();
        putIfSet(bean.path, StatisticConstant.AREA1, area1);
        putIfSet(bean.path, StatisticConstant.AREA2, area2);
        putIfSet(bean.path, StatisticConstant.AREA3, area3);
        putIfSet(bean.path, "position", position);
        putIfSet(bean.path, StatisticConstant.GOTO, gotoPage);
        putIfSet(bean.path, "target", target);
        // The copy keeps later changes to the caller's map out of the bean; a null or empty map
        // leaves businessParam unset.
        if (params != null && !params.isEmpty()) {
            bean.businessParam = new HashMap<>(params);
        }
        return bean;
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        // TextUtils.isEmpty skips both null and "", so an area2 of "" adds no key.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
