/*
 * Reports a group by posting its id, the reason type and the optional image list and description
 * to /group/complaint. The reply is parsed as MBaseBean and sent to the listener.
 */
package com.dravenix.lookface.ui.room.chat.api;

import android.text.TextUtils;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;

/**
 * @description:泡泡圈举报
 */
public class GroupComplaintApi extends BaseApi {
    @Override
    protected String host() {
        // Returns the party API host; reportGroup passes only a path, not a full URL.
        return ApiUrls.getPartyApiHost();
    }

    public void cancelAll() {
        super.cancel(this);
    }


    /**
     * 举报当前泡泡圈
     */
    public void reportGroup(
            int groupId,
            int reasonType,
            String desc,
            String imageUrl,
            NetworkManager.NetworkListener<MBaseBean> networkListener
    ) {

        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", String.valueOf(groupId));
        map.put("reasonType", String.valueOf(reasonType));

        // Null or empty imageUrl and desc are left out of the map rather than sent blank.
        if (!TextUtils.isEmpty(imageUrl)) {
            map.put("imgList", imageUrl);
        }
        if (!TextUtils.isEmpty(desc)) {
            map.put("desc", String.valueOf(desc));
        }
        String url = "/group/complaint";
        post(
                this,
                url,
                map,
                MBaseBean.class,
                networkListener
        );
    }
}
