/*
 * Sends a new post to the publish endpoint as a form of strings: the content, the type, the
 * comma-joined media ids, optional comma-joined topic ids and an optional location.
 */
package com.dravenix.lookface.ui.home.publish.api;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.ui.film.bean.FeedIdBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedPublisher extends BaseApi {
    @Override
    protected String host() {
        return null;
    }

    /**
     * Passes this instance to BaseApi.cancel; it is the same object given as the first argument of
     * the publish request.
     */
    public void cancelRequests() {
        super.cancel(this);
    }

    public void publish(String content, int type, List<String> mediaId, List<Long> topicIds, String address, double lng, double lat, NetworkManager.NetworkListener<FeedIdBean> listener) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("content", content);
        dataMap.put("type", String.valueOf(type));
        // join ids
        StringBuilder mediaIdsBuilder = new StringBuilder();
        for (String mediaIdTmp : mediaId) {
            mediaIdsBuilder.append(mediaIdTmp).append(",");
        }
        // Drops the trailing comma, so a and b become a,b. mediaId must hold at least one entry,
        // because an empty list makes this delete at index -1 and throw.
        mediaIdsBuilder.deleteCharAt(mediaIdsBuilder.length() - 1);
        dataMap.put("fIds", mediaIdsBuilder.toString());
        // topicIds
        if (!CollectionUtils.isEmpty(topicIds)) {
            // Topic ids are sent only when the list is non-empty and are joined the same way, so 3
            // and 7 become 3,7.
            StringBuilder topicIdsBuilder = new StringBuilder();
            for (Long topicIdTmp : topicIds) {
                topicIdsBuilder.append(topicIdTmp).append(",");
            }
            topicIdsBuilder.deleteCharAt(topicIdsBuilder.length() - 1);
            dataMap.put("topicIds", topicIdsBuilder.toString());
        }
        // poi 信息
        if (!TextUtils.isEmpty(address)) {
            // Longitude and latitude are sent only with a non-empty address, so coordinates alone
            // are never published.
            dataMap.put("address", address);
            dataMap.put("longitude", String.valueOf(lng));
            dataMap.put("latitude", String.valueOf(lat));
        }
        post(this, ApiUrls.getPartyApiHost() + "/dynamic/publish", dataMap, FeedIdBean.class, listener);
    }
}
