package com.dravenix.lookface.analytics;

import android.text.TextUtils;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticApi;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.lookface.user.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends page statistics (open, close, timing, clicks, reach of a pushed link) to the statistics
 * server through StatisticApi, each with the device, user and last location.
 */
public class StatisticManager {

    private static final StatisticManager INSTANCE = new StatisticManager();

    private StatisticApi api;
    private String latitude = "0";
    private String longitude = "0";

    private StatisticManager() {
    }

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    /** Takes the coordinates the next reports carry from UserSession. */
    public void updateLocation() {
        latitude = String.valueOf(UserSession.latitude);
        longitude = String.valueOf(UserSession.longitude);
    }

    /** A link opened from a push or a page with a reach id. */
    public void reportReach(String reachId) {
        if (TextUtils.isEmpty(reachId)) {
            return;
        }
        StatisticPageBean bean = new StatisticPageBean();
        bean.pageName = "reach";
        bean.path = new HashMap<>();
        bean.path.put("reachId", reachId);
        report(bean);
    }

    /**
     * Sends one page record; a bean without a page name is not sent.
     */
    public void report(StatisticPageBean bean) {
        String record = buildRecord(bean);
        if (record == null) {
            return;
        }
        if (api == null) {
            api = new StatisticApi();
        }
        api.submitMulti(record, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String msg) {
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
            }
        });
    }

    /** The JSON array of one record as the server takes it, or null for an empty bean. */
    String buildRecord(StatisticPageBean bean) {
        if (bean == null) {
            return null;
        }
        String page = bean.toString();
        if (TextUtils.isEmpty(page)) {
            return null;
        }
        try {
            JSONObject record = new JSONObject(page);
            record.put("udid", String.valueOf(UserSession.udid));
            record.put("uid", String.valueOf(UserSession.getInstance().getUserId()));
            record.put("lat", latitude);
            record.put("lon", longitude);
            record.put("ts", String.valueOf(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(bean.refer)) {
                record.put("refer", bean.refer);
            }
            return new JSONArray().put(record).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
