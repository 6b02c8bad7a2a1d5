/*
 * Sends two kinds of report as key/value maps posted to full URLs: complainUser reports a user to
 * the user API host, and reportContent reports a piece of content to the party API host. Both turn
 * numeric arguments into strings. Both leave out the image list and description when they are null
 * or empty. Both hand the reply, parsed as MBaseBean, to the caller's listener. cancelAll passes
 * this same instance, which every request here also passes to post.
 */
package com.dravenix.lookface.ui.room.chat.api;

import android.text.TextUtils;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:举报
 */
public class ComplaintApi extends BaseApi {
    @Override
    protected String host() {
        // No host is given here; each method builds its full URL from ApiUrls instead.
        return null;
    }

    public void cancelAll() {
        super.cancel(this);
    }

    /**
     * 用户举报
     */
    public void complainUser(
            long accusedId,
            int reasonType,
            int roomType,
            String desc,
            String roomNum,
            int viewPointType,
            int location,
            NetworkManager.NetworkListener<MBaseBean> networkListener,
            String imageUrl
    ) {

        HashMap<String, String> map = new HashMap<>();
        map.put("accusedId", String.valueOf(accusedId));
        map.put("reasonType", String.valueOf(reasonType));
        map.put("roomType", String.valueOf(roomType));
        // imageUrl goes under the key imgList as one string; null or empty leaves it out, and the
        // same rule holds for desc and roomNum below.
        if (!TextUtils.isEmpty(imageUrl)) {
            map.put("imgList", imageUrl);
        }
        if (!TextUtils.isEmpty(desc)) {
            map.put("desc", String.valueOf(desc));
        }
        if (!TextUtils.isEmpty(roomNum)) {
            map.put("roomNum", roomNum);
        }
        // viewPointType and location are always sent, even at zero, and the key is spelled
        // viewpointType.
        map.put("viewpointType", String.valueOf(viewPointType));
        map.put("location", String.valueOf(location));
        String url;
        url = ApiUrls.getUserApiHost() + "/complaint/create";
        post(
                this,
                url,
                map,
                MBaseBean.class,
                networkListener
        );
    }

    /**
     * 内容举报
     */
    public void reportContent(
            long accusedId,
            int reasonType,
            int reportType,
            String reportId,
            String contentUrl,
            String text,
            String desc,
            String imageUrl,
            NetworkManager.NetworkListener<MBaseBean> networkListener
    ) {

        HashMap<String, String> map = new HashMap<>();
        map.put("accusedId", String.valueOf(accusedId));
        map.put("reasonType", String.valueOf(reasonType));
        map.put("reportType", String.valueOf(reportType));
        // reportId is put as given, with no empty check, unlike the optional fields.
        map.put("reportId", reportId);
        // contentUrl and text are packed into one JSON object and sent as a single string, e.g.
        // {"url":"u","text":"t"}.
        JSONObject json = new JSONObject();
        try {
            json.put("url", contentUrl);
            json.put("text", text);
        } catch (JSONException e) {
        }
        // reportData is always sent, as "{}" when both contentUrl and text are null.
        map.put("reportData", json.toString());
        if (!TextUtils.isEmpty(imageUrl)) {
            map.put("imgList", imageUrl);
        }
        if (!TextUtils.isEmpty(desc)) {
            map.put("desc", String.valueOf(desc));
        }
        String url;
        url = ApiUrls.getPartyApiHost() + "/report/create";
        post(
                this,
                url,
                map,
                MBaseBean.class,
                networkListener
        );
    }

}
