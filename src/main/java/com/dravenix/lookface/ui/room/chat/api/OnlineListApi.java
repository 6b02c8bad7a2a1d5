/*
 * Fetches one page of a room's online members with a GET to /room-member/onlineList, parsed into
 * OnlineListBean; host() returns the party API host.
 */
package com.dravenix.lookface.ui.room.chat.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.room.bean.OnlineListBean;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;

/**
 * 文件名：OnlineListApi
 * 描    述：泡泡在线成员列表 api
 */


public class OnlineListApi extends BaseApi {

    @Override
    protected String host() {
        return ApiUrls.getPartyApiHost();
    }

    /**
     * 获取在线成员列表
     */
    public void getOnlineList(
            String roomNum,
            int pageNo,
            NetworkManager.NetworkListener<OnlineListBean> networkListener
    ) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomNum", roomNum);
        map.put("pageNo", String.valueOf(pageNo));
        // Page size is fixed at 20 and callers cannot set it; only pageNo varies between requests.
        map.put("pageSize", String.valueOf(20));
        String url = "/room-member/onlineList";
        get(
                this,
                url,
                map,
                OnlineListBean.class,
                networkListener
        );
    }
}
