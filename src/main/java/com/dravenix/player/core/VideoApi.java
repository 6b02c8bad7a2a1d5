/*
 * Builds the short-video service's play requests on BaseApi and keeps every tag it sends so
 * cancelAll can cancel them together.
 */
package com.dravenix.player.core;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.player.bean.PlayUrlInfoBean;
import com.dravenix.player.bean.VideoInfoApiRequestBean;
import com.dravenix.player.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoApi extends BaseApi {

    /**
     * One entry per request, so a tag used twice appears twice and cancel is called for it twice.
     */
    private List<Object> requestTags = new ArrayList<Object>();

    private void trackRequest(Object tag) {
        requestTags.add(tag);
    }

    public void cancelAll() {
        if (requestTags != null) {
            for (Object tag : requestTags) {
                cancel(tag);
            }
            // Cleared after cancelling, so a later cancelAll does not repeat these tags.
            requestTags.clear();
        }
    }

    @Override
    protected String host() {
        return null;
    }

    @Override
    protected void cancel(Object tag) {
        super.cancel(tag);
    }

    /**
     * Cancels one tag but leaves it in requestTags, so cancelAll will cancel it again.
     */
    public void cancelRequest(Object object) {
        cancel(object);
    }

    public void getVideoInfo(String tag, VideoInfoApiRequestBean requestParam, NetworkManager.NetworkListener<VideoInfoBean> listener) {
        trackRequest(tag);
        postJson(tag, ApiUrls.getShortVideoHost() + "/play/getVideoInfo", requestParam, null, null, VideoInfoBean.class, listener);
    }

    public void getPlayUrl(String tag, String videoId, int source, String scheme, NetworkManager.NetworkListener<PlayUrlInfoBean> listener) {
        trackRequest(tag);
        // Request parameters; the int source is sent as its decimal text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoId", videoId);
        params.put("source", String.valueOf(source));
        params.put("scheme", scheme);
        get(tag, ApiUrls.getShortVideoHost() + "/play/getPlayUrl", params, PlayUrlInfoBean.class, listener);
    }

}
