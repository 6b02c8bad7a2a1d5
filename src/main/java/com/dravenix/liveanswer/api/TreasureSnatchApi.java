/*
 * Sends a snatch request as a POST to /treasure/snatch on the party API host. The response is
 * parsed into GrabPkgBean and passed to the caller's listener.
 */
package com.dravenix.liveanswer.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.liveanswer.bean.GrabPkgBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class TreasureSnatchApi extends BaseApi{
    @Override
    protected String host() {
        return ApiUrls.getPartyApiHost();
    }

    public void snatchTreasure(String packageId, String liveId, NetworkManager.NetworkListener<GrabPkgBean> networkListener){
        Map<String, String> params = new HashMap<>();
        // The packageId argument goes out under the key boxId. Both ids are sent as strings
        // exactly as given, null included.
        params.put("boxId", packageId);
        params.put("liveId", liveId);
        post(this, "/treasure/snatch", params, GrabPkgBean.class, networkListener);
    }
}
