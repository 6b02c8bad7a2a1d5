/*
 * Posts analytics log bodies as JSON to a fixed log endpoint through BaseApi's postJson. A Referer
 * header built once in the constructor goes with every request, and the response reaches the
 * listener as a String.
 */
package com.dravenix.lookface.analytics;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticEnum;

import java.util.HashMap;
import java.util.Map;

public class LogApi extends BaseApi {
    private Map<String, String> headers = new HashMap<>();

    public LogApi() {
        headers.put("Referer", StatisticEnum.EnumPf.APPKANKAN.getValue());
    }

    @Override
    protected String host() {
        return null;
    }

    @Override
    protected void cancel(Object tag) {
        super.cancel(tag);
    }

    public void postLog(Object body, NetworkManager.NetworkListener<String> listener) {
        postJson(this,
                "http://log.example/m?format=json", body, null, headers, String.class, listener);
    }

}
