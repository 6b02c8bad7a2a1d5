/*
 * Requests the system message count with a GET to /sysmsg/getSysmsgCount on the host from
 * ApiUrls.getPartyApiHost, sending no parameters and handing a parsed BottomNatificationBean to
 * the listener.
 */
package com.dravenix.lookface.ui.home.main;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;

public class BottomNotificationApi extends BaseApi {
    public void fetchSysmsgCount(NetworkManager.NetworkListener<BottomNatificationBean> listener) {
        get(this, "/sysmsg/getSysmsgCount", new HashMap<>(), BottomNatificationBean.class, listener);
    }

    @Override
    protected String host() {
        return ApiUrls.getPartyApiHost();
    }
}
