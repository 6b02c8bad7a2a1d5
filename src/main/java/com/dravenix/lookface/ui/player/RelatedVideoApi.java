/*
 * Requests related-video lists and records each request tag so they can be cancelled together.
 * requestRelatedVideos stores the tag, builds the query parameters and issues a GET through
 * BaseApi, delivering a VideoRecommendBean to the listener. cancelAll cancels every recorded tag
 * and then empties the list.
 */
package com.dravenix.lookface.ui.player;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相关视频请求
 */
public class RelatedVideoApi extends BaseApi {

    /**
     * Tags are only appended per request, never removed singly, so a tag reused for several
     * requests appears several times and is cancelled once per entry.
     */
    private List<Object> requestTags = new ArrayList<>();

    private void addRequestTag(Object tag) {
        requestTags.add(tag);
    }

    @Override
    protected String host() {
        // No base host is supplied here; the request passes the full URL built from
        // ApiUrls.getFeedsApiHost().
        return null;
    }

    public void cancelAll(){
        if(null==requestTags) {
            return;
        }
        for (Object o:requestTags) {
            cancel(o);
        }
        // Clearing after the loop rather than removing inside it avoids a
        // ConcurrentModificationException on the ArrayList.
        requestTags.clear();
    }
    @Override
    protected void cancel(Object tag) {
        super.cancel(tag);
    }

    /** 获取相关视频 */
    public void requestRelatedVideos(Object tag, long feedId, 
                                     String videoId,int videoSourceType,
                                     NetworkManager.NetworkListener<VideoRecommendBean> listener) {
        addRequestTag(tag);
        Map<String, String> params = new HashMap<>();
        // A positive feedId is sent on its own; otherwise videoSourceType is sent, plus videoId
        // when it is non-empty, e.g. feedId 0 with an empty videoId sends only videoSourceType and
        // udid.
        if(feedId > 0) {
            params.put("feedId", String.valueOf(feedId));
        } else {
            if (!TextUtils.isEmpty(videoId)) {
                params.put("videoId", videoId);
            }
            params.put("videoSourceType", String.valueOf(videoSourceType));
        }
        // The udid parameter is filled from UserSession.cityName.
        params.put("udid",UserSession.cityName);
        get(tag, ApiUrls.getFeedsApiHost() + "/video/relatedVideo/list.api", params, VideoRecommendBean.class, listener);
    }
}
