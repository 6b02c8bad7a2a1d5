/*
 * Wraps the emotion requests a room uses: fetching the emotion list, sending one emotion to a room
 * by roomNum, and downloading an emotion file to a local path. Each request is issued with this
 * object as owner, so cancelRequests drops only this instance's requests.
 */
package com.dravenix.lookface.ui.room.emotion;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.room.bean.EmotionListBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class EmotionApi extends BaseApi {

    /**
     * Requests here build their full URL from ApiUrls.getPartyApiHost() themselves instead of
     * giving a path to this host.
     */
    @Override
    protected String host() {
        return null;
    }

    void cancelRequests() {
        super.cancel(this);
    }

    /**
     * With canUseCache a cached list answers without asking the server; without it the server is asked.
     */
    void fetchEmotionList(NetworkManager.NetworkListener<EmotionListBean> listener, boolean canUseCache) {
        // The flag becomes a cache time of Long.MAX_VALUE or 0.
        getWithCacheTime(this, ApiUrls.getPartyApiHost() + "/emoticon/list", null,
                EmotionListBean.class, listener, canUseCache ? Long.MAX_VALUE : 0);
    }

    void sendEmotion(long emotionId, String roomNum,
                     NetworkManager.NetworkListener<MBaseBean> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("emoticonId", String.valueOf(emotionId));
        map.put("roomNum", roomNum);
        post(this, ApiUrls.getPartyApiHost() + "/emoticon/send", map, MBaseBean.class, listener);
    }

    void downloadEmotion(String url, String path, NetworkManager.NetworkProgressListener<String> listener) {
        downloadFile(this, path, url, listener, true);
    }
}
