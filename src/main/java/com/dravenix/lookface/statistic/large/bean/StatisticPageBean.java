/*
 * Builds the JSON for a page statistics event: toString merges pageName, stored under key pn, with
 * the path and businessParam maps and serializes the result through MJsonUtils.
 */
package com.dravenix.lookface.statistic.large.bean;

import android.text.TextUtils;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.utils.MJsonUtils;

import java.util.HashMap;
import java.util.Map;

public class StatisticPageBean extends MBaseBean {

    public String pageName;//页面名称,为空时toString返回空串
    public String refer;//当前页面的上一页标识
    public Map<String, String> path = null;//当前页面额外参数
    public Map<String, String> businessParam = null;//业务参数

    @Override
    public String toString() {
        String jsonString = "";
        if (!TextUtils.isEmpty(pageName)) {
            Map<String, String> map = new HashMap<>();
            map.put("pn", pageName);
            if (path != null && path.size() > 0) {
                // Later putAll calls overwrite earlier keys, so businessParam beats path and
                // either beats pageName. Example: pageName "home" with path {pn: "x"} yields pn
                // "x".
                map.putAll(path);
            }
            if (businessParam != null && businessParam.size() > 0) {
                map.putAll(businessParam);
            }
            jsonString = MJsonUtils.toString(map);
        }
        return jsonString;
    }
}
