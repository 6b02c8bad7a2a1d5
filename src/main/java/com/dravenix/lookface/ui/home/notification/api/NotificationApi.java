/*
 * Sends the two paged notification list requests. The single instance, created lazily by
 * getInstance, passes itself to getWithCache along with an endpoint from ApiUrls, the page index
 * and stamp as string arguments, NotificationBean as the result type, and the caller's listener.
 */
package com.dravenix.lookface.ui.home.notification.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.ui.home.notification.bean.NotificationBean;

import java.util.HashMap;

/**
 * 通知列表相关Api
 */
public class NotificationApi extends BaseApi {
    /**
     * Built on the first getInstance call; the private constructor leaves no other way to create
     * one.
     */
    private static NotificationApi instance;

    private NotificationApi() {

    }

    public static NotificationApi getInstance() {
        if (instance == null) {
            instance = new NotificationApi();
        }
        return instance;
    }

    @Override
    protected String host() {
        return null;
    }

    /**
     * fetchLatest and fetchHistory differ only in endpoint: promptRelatedToMeUrl versus
     * promptFollowingUrl.
     */
    public void fetchLatest(String pageIndex, String pageStamp, NetworkManager.NetworkWithCacheListener<NotificationBean> listener) {
        HashMap<String, String> args = new HashMap<>(2);
        args.put("pageIndex", pageIndex);
        args.put("pageStamp", pageStamp);
        getWithCache(this, ApiUrls.promptRelatedToMeUrl, args, NotificationBean.class, listener);
    }

    public void fetchHistory(String pageIndex, String pageStamp, NetworkManager.NetworkWithCacheListener<NotificationBean> listener) {
        HashMap<String, String> args = new HashMap<>(2);
        args.put("pageIndex", pageIndex);
        args.put("pageStamp", pageStamp);
        getWithCache(this, ApiUrls.promptFollowingUrl, args, NotificationBean.class, listener);
    }
}
