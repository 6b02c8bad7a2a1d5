/*
 * Builds ad-dispatch requests. requestAds fills a fixed parameter set from the position code and
 * the current UserSession, then issues a GET against the host from host(). cancelRequests drops
 * any requests tagged with this instance.
 */
package com.dravenix.lookface.ui.common.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.common.bean.CommonAdBean;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdApi extends BaseApi
{
    @Override
    protected String host() {
        return ApiUrls.getTgApiHost();
    }
    
    public void cancelRequests() {
        cancel( this );
    }
    
    /**
     * A location id of 0 is sent as an empty cityId rather than "0"; any other id is sent as its
     * decimal string, e.g. 310 becomes "310".
     */
    private String getCityIdParam() {
        return ( 0 != UserSession.getLocationId() ) ? String.valueOf( UserSession.getLocationId() ) : "";
    }
    
    public void requestAds( final String code, final NetworkManager.NetworkListener<List<CommonAdBean>> listener ) {
        final Map<String, String> paramsMap = new HashMap<String, String>();
        
        paramsMap.put("appId", String.valueOf(18));
        paramsMap.put("positionCode", code);
        paramsMap.put("udid", UserSession.udid);
        paramsMap.put("cityId", getCityIdParam() );
        this.get( this, "/svstg/dispatchtg.api", paramsMap, listener );
    }
}
