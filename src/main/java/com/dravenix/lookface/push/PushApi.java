/*
 * Wraps the three push endpoints on the global API host: uploading this device's push token for a
 * user, removing it, and fetching a message's details. Each request sends the device UUID, or an
 * empty string when none is available, along with appType 2.
 */
package com.dravenix.lookface.push;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.util.CommonUtils;

import java.util.HashMap;

class PushApi extends BaseApi {

    @Override
    protected String host() {
        return ApiUrls.getGlobalApiHost();
    }

    void uploadToken(long userId, NetworkManager.NetworkListener<String> listener) {
        final HashMap<String, String> param = new HashMap<>();
        param.put("userId", String.valueOf(userId));

        String udid = CommonUtils.getUdid();
        param.put("deviceUUID", TextUtils.isEmpty(udid) ? "" : udid);
        // The value comes from PushUtils.getRegistrationId, which returns an empty string rather
        // than null when no id is known.
        param.put("deviceToken", PushUtils.getRegistrationId());
        param.put("appType", "2");

        post(this, "/push/upload_token", param, String.class, listener);
    }

    void removeToken(NetworkManager.NetworkListener<String> listener) {
        final HashMap<String, String> param = new HashMap<>();

        String udid = CommonUtils.getUdid();
        param.put("deviceUUID", TextUtils.isEmpty(udid) ? "" : udid);
        param.put("loginTerminal", "4");
        param.put("appType", "2");

        post(this, "/push/remove_token", param, String.class, listener);
    }

    /**
     * Uses GET, unlike the two token calls, and parses the reply into the MessageEntryBean that
     * BurrowActivity reads.
     */
    void fetchMessageDetail(long msgId, NetworkManager.NetworkListener<MessageEntryBean> listener) {
        final HashMap<String, String> param = new HashMap<>();
        param.put("msgId", String.valueOf(msgId));

        String udid = CommonUtils.getUdid();
        param.put("deviceUUID", TextUtils.isEmpty(udid) ? "" : udid);
        param.put("appType", "2");

        get(this, "/push/msg_detail_report", param, MessageEntryBean.class, listener);
    }

}
