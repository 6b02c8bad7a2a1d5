/*
 * Loads the quiz home data with a GET to /home/qa on the party API host. The response is parsed
 * into LiveAnswerHomeBean and passed to the listener given by the caller.
 */
package com.dravenix.liveanswer.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.liveanswer.bean.LiveAnswerHomeBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class LiveAnswerHomeApi extends BaseApi{
    @Override
    protected String host() {
        return ApiUrls.getPartyApiHost();
    }

    /**
     * Cancels requests tagged with this instance, which every request here passes as its tag.
     */
    public void cancelRequest(){
        cancel(this);
    }

    public void loadHome(long liveId, NetworkManager.NetworkListener<LiveAnswerHomeBean> networkListener){
        // liveId is sent only when positive. Zero or a negative id sends the request with no
        // parameters at all.
        if(liveId > 0L){
            Map<String, String> params = new HashMap<>();
            params.put("liveId", String.valueOf(liveId));
            get(this, "/home/qa", params, LiveAnswerHomeBean.class, networkListener);
        }else {
            get(this, "/home/qa", null, LiveAnswerHomeBean.class, networkListener);
        }
    }
}
