/*
 * Holds the statistics callback and a few page fields in one lazily created, double-checked
 * singleton. GameFacade fills the fields and the callback before it opens the game screen.
 * reportPage and reportEvent pass their argument to the callback and do nothing while none is set.
 * The enabled flag is static, so it sits outside the instance, and enable and reset change it for
 * every caller.
 */
package com.dravenix.game;

import android.text.TextUtils;

import com.dravenix.base.statistic.bean.StatisticPageBean;

public class StatisticManager {
    /**
     * volatile lets the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    private volatile static StatisticManager instance = null;
    private String pageName;
    private String refPage;
    private long duration;
    private int pageFlag;
    static boolean enabled = false;
    private StatisticCallback callback;

    private StatisticManager() {
    }

    public static StatisticManager getInstance() {
        if (instance == null) {
            synchronized (StatisticManager.class) {
                if (instance == null) {
                    instance = new StatisticManager();
                }
            }
        }
        return instance;
    }

    public String getPageName() {
        // Null and empty both read back as the empty string.
        return TextUtils.isEmpty(pageName) ? "" : pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getRefPage() {
        return TextUtils.isEmpty(refPage) ? "" : refPage;
    }

    public void setRefPage(String refPage) {
        this.refPage = refPage;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }

    public void setCallback(StatisticCallback callback) {
        this.callback = callback;
    }

    public void reportPage(StatisticPageBean bean) {
        if (callback != null) {
            callback.onPageStatistic(bean);
        }
    }

    public void reportEvent(String eventId) {
        if (callback != null) {
            callback.onEvent(eventId);
        }
    }

    public void enable() {
        enabled = true;
    }

    public void reset() {
        // Clears the static flag and the shared reference, so the next getInstance builds a new
        // object with empty fields. Callers that still hold this object also see its callback
        // cleared.
        enabled = false;
        instance = null;
        callback = null;
    }
}
