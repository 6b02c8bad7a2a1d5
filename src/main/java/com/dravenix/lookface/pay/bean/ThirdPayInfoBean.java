/*
 * Carries a third-party payment reply: pay string, redirect URL, success flag, encoding, and
 * key/value entries that data2JsonString turns into a JSON object string.
 */
package com.dravenix.lookface.pay.bean;

import com.google.gson.Gson;
import com.dravenix.base.bean.MBaseBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ThirdPayInfoBean extends MBaseBean {

    public String payStr;
    public String redirectURL;
    public boolean success;
    public String encode;
    public List<DataBean> data;

    /**
     * Returns an empty string when data is null or empty. Otherwise each entry goes into a
     * LinkedHashMap in list order. A later duplicate key overwrites the earlier value but keeps
     * the first position, e.g. [a=1, b=2, a=3] gives {"a":"3","b":"2"}.
     */
    public String data2JsonString() {
        String resultStr = "";
        if (this.data == null || this.data.isEmpty()) {
            return resultStr;
        }
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (DataBean item : this.data) {
            result.put(item.key, item.value);
        }
        if (!result.isEmpty()) {
            Gson gson = new Gson();
            resultStr = gson.toJson(result);
        }

        return resultStr;
    }

    public static class DataBean extends MBaseBean {
        public String key;
        public String value;
    }
}
