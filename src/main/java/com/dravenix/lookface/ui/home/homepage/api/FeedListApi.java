/*
 * Builds the GET request for one home feed tab. The constructor fixes the feed type, and
 * requestFeedList uses it to pick the endpoint path and any extra parameters, adds the paging
 * parameters, and passes everything to the inherited get with the caller's listener. The host
 * comes from host(), so the paths here are relative.
 */
package com.dravenix.lookface.ui.home.homepage.api;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.ui.home.homepage.bean.HomeFeedCommonListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * feed列表相关接口
 */
public class FeedListApi extends BaseApi {

    /**
     * Set once per instance: 1 selects the follow list, 2 the live list, 3 the nearby list, and
     * any other value falls back to the follow list.
     */
    private int feedType;

    @Override
    protected String host() {
        return ApiUrls.getFeedsApiHost();
    }

    public FeedListApi(int feedType) {
        this.feedType = feedType;

    }

    /**
     * 获取首页关注/直播/附近的列表信息
     *
     * @param pageIndex  分页加载，加载索引
     * @param pageStamp  分页加载，加载ID存储
     * @param listener   回调监听
     */
    public void requestFeedList(int pageIndex, String pageStamp, double longitude, double latitude, NetworkManager.NetworkListener<HomeFeedCommonListBean> listener) {
        Map<String, String> param = new HashMap<>();
        // A non-positive index is sent as an empty string. For example, 0 gives "" and 2 gives
        // "2".
        param.put("pageIndex", pageIndex > 0 ? String.valueOf(pageIndex) : "");
        param.put("pageStamp", TextUtils.isEmpty(pageStamp) ? "" : pageStamp);

        String url;
        switch (feedType){
            case 1://关注
                url = "/home/feed/followList.api";
                break;
            case 2://直播
                url = "/home/feed/liveList.api";
                // The value sent under the key "udid" is UserSession.cityName.
                param.put("udid" , UserSession.cityName);
                break;
            case 3://附近
                url = "/home/feed/nearbyList.api";
                // Coordinates are sent with String.valueOf, so 0.0 is sent as "0.0" rather than
                // left out.
                param.put("longitude" , String.valueOf(longitude));
                param.put("latitude" , String.valueOf(latitude));

                break;
            default:
                url = "/home/feed/followList.api";
                break;
        }
        get(this, url, param, HomeFeedCommonListBean.class, listener);
    }

}
