/*
 * Posts a JSON string to a fixed logging endpoint. cancel() asks NetworkManager to cancel by this
 * instance, the same object submitMulti passes as the first argument to postJson.
 */
package com.dravenix.base.statistic;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

public class StatisticApi extends BaseApi {
    @Override
    protected String host() {
        return null;
    }

    private static final String HOST = "https://log.stats.example/m/?format=json";

    @Override
    protected void cancel(Object tag) {
        super.cancel(tag);
    }

    public void cancel() {
        NetworkManager.getInstance().cancel(this);
    }

    /**
     * The multi string is sent unchanged as the JSON body to HOST; the result is delivered to l as
     * a String.
     */
    public void submitMulti(String multi, NetworkManager.NetworkListener<String> l) {
        postJson(this, HOST, multi, null, null, String.class, l);
    }
}
