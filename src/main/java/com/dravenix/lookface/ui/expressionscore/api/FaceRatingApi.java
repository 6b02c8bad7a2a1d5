/*
 * Sends a face-rating publish request. publish records the caller's tag and builds a parameter map
 * from the movie, state, type, file and description values, the session coordinates and, when
 * known, the city name. It then posts the map to the party API host's /movie/face-rating path,
 * with the result parsed as ExpressionPublishBean. A tag stays in the pending list until cancel
 * removes it and passes the cancel on to BaseApi.
 */
package com.dravenix.lookface.ui.expressionscore.api;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.expressionscore.bean.ExpressionPublishBean;
import com.dravenix.lookface.ui.personal.bean.LocationInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceRatingApi extends BaseApi {

    /**
     * The tag of each publish call is kept here once until it is cancelled.
     */
    private List<Object> pendingRequests = new ArrayList<>();

    private void trackRequest(Object tag) {
        // The contains check keeps each tag at most once, so repeated publishes with one tag leave
        // a single entry.
        if (!pendingRequests.contains(tag)) {
            pendingRequests.add(tag);
        }
    }

    @Override
    protected String host() {
        return null;
    }

    @Override
    protected void cancel(Object tag) {
        // The tag is dropped locally before the base class cancels requests under the same tag.
        pendingRequests.remove(tag);
        super.cancel(tag);
    }

    public void publish(Object tag, long movieId, int recState, int rateType, String fileId,String recDesc,
                        NetworkManager.NetworkListener<ExpressionPublishBean> listener) {
        trackRequest(tag);
        Map<String, String> params = new HashMap<>();
        params.put("movieId", String.valueOf(movieId));
        params.put("recState", String.valueOf(recState));
        params.put("rateType", String.valueOf(rateType));
        params.put("fileId", fileId);
        params.put("longitude", String.valueOf(UserSession.longitude));
        params.put("latitude", String.valueOf(UserSession.latitude));
        params.put("recDesc",recDesc);
        LocationInfoBean locationModel = UserSession.locationInfo;
        // address is sent only when the location, its city and a non-empty city name are all
        // present; otherwise the key is left out.
        if (locationModel != null) {
            LocationInfoBean.CityBean cityModel = locationModel.getCity();
            if (cityModel != null) {
                final String address = cityModel.getCityName();
                if (!TextUtils.isEmpty(address)) {
                    params.put("address", String.valueOf(address));
                }
            }
        }
        post(tag, ApiUrls.getPartyApiHost() + "/movie/face-rating", params
                , ExpressionPublishBean.class, listener);
    }

}
