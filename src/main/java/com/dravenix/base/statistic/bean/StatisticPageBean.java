/*
 * Flattens page statistics into one JSON object keyed by pn plus path and business parameters;
 * toString returns an empty string when pageName is null or empty.
 */
package com.dravenix.base.statistic.bean;

import android.text.TextUtils;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.utils.MJsonUtils;

import java.util.HashMap;
import java.util.Map;

public class StatisticPageBean extends MBaseBean {
    public String pageName;

    public Map<String, String> path;

    public Map<String, String> businessParam;
    public String refer;

    @Override
    public String toString() {
        String pagePram = "";
        if (!TextUtils.isEmpty(pageName)) {
            Map<String, String> map = new HashMap<>();
            map.put("pn", pageName);
            if (path != null && path.size() > 0) {
                // putAll overwrites existing keys, so a "pn" entry in path replaces pageName, and
                // businessParam in turn wins over path on any shared key.
                map.putAll(path);
            }

            if (businessParam != null && businessParam.size() > 0) {
                map.putAll(businessParam);
            }

            pagePram = MJsonUtils.toString(map);
        }
        return pagePram;
    }
}
