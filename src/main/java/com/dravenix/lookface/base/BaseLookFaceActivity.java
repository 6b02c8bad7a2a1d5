/*
 * Shared base for app screens. onCreate styles the title bar and status bar, and onDestroy calls
 * cancel on the gift API and turns a light status bar back to dark. While statisticsEnabled is on
 * (the default), each resume reports an open event and records the time, and each pause reports a
 * close event and the time shown; both use the page name, page group and extraParams. loadGifts
 * keeps fetching the gift list until every gift's small and big pictures are cached, then marks
 * the user session initialized so later calls return at once. Helpers show error or empty states
 * in the layout's loading view and set the title bar's right button.
 */
package com.dravenix.lookface.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.bean.event.ReLoginEvent;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.pay.api.GiftApi;
import com.dravenix.lookface.pay.bean.GiftBean;
import com.dravenix.lookface.pay.bean.GiftListBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseLookFaceActivity extends MBaseActivity {

    /**
     * Starts null, unlike pageFrom and pageGroup, which start empty.
     */
    public String pageName;
    /** The page the user came from, for statistics. */
    public String pageFrom = "";
    public String pageGroup = "";
    /**
     * Extra statistics parameters. onResume removes entries with a null or empty value from this
     * map in place, so the map the caller assigned changes too.
     */
    public Map<String, String> extraParams;
    /**
     * Set on each resume while statistics are on; onPause subtracts it to get the time shown.
     */
    public long resumeTime;
    //是否打开统计
    protected boolean statisticsEnabled = true;
    private GiftApi giftApi;
    /**
     * When null, no page start or page end is sent to the analytics SDK.
     */
    private String umengPageName;
    /**
     * One listener serves every fetch; it uses giftApi, which initViews or loadGifts sets
     * before any fetch runs.
     */
    private NetworkManager.NetworkListener giftListener = new NetworkManager.NetworkListener() {
        @Override
        public void onSuccess(Object result, String showMsg) {
            handleGiftList((GiftListBean) result, showMsg);
        }

        private void handleGiftList(GiftListBean result, String message) {
            // A null or empty list leaves the session flag untouched.
            if (result.list == null || result.list.size() == 0) {
                return;
            }
            ArrayList<GiftBean> entries = result.list;
            boolean hasMissingGiftImage = hasMissingGiftImages(entries);
            // If any picture is missing, every missing small and big picture is downloaded and the
            // session stays uninitialized, so the next loadGifts fetches and checks again.
            // Example: with three gifts where one lacks its big picture, one download starts; once
            // that picture is cached, a later fetch finds nothing missing and sets the flag.
            if (hasMissingGiftImage) {
                for (int i = 0; i < entries.size(); i++) {
                    if (!CommonUtils.hasCachedPicture(entries.get(i).id, "small")) {
                        giftApi.downloadGiftImage(entries.get(i).id, "small", entries.get(i).thumbnail);
                    }
                    if (!CommonUtils.hasCachedPicture(entries.get(i).id, "big")) {
                        giftApi.downloadGiftImage(entries.get(i).id, "big", entries.get(i).gifPic);
                    }

                }
            } else {
                //标志一切准备就绪
                UserSession.getInstance().setInitialized(true);
            }
        }

        @Override
        public void onFailure(NetworkException e, String showMsg) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActionBar != null) {
            mActionBar.setBackIcon(R.drawable.g_icon_title_bar_back);
        }

        getTitleTv().setTextColor(getResources().getColor(R.color.color_47403b));
        getTitleTv().getPaint().setFakeBoldText(true);
        getRightTv().setTextColor(getResources().getColor(R.color.color_47403b));

        // isLightStatusBar returns true by default, so screens get light status bar mode unless
        // they override it; onDestroy reverses this.
        if (isLightStatusBar()) {
            StatusBarHelper.setStatusBarLightMode(this);
        } else {
            StatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    @Override
    protected void initViews() {
        giftApi = new GiftApi();
    }

    protected void loadGifts() {
        // The session is a shared singleton, so once it is initialized no screen built on this
        // base fetches again.
        if (UserSession.getInstance().isInitialized()) {
            return;
        }
        // Creates the API here if initViews has not, so the listener finds giftApi set.
        if (giftApi == null) {
            giftApi = new GiftApi();
        }
        giftApi.fetchGiftList("", 0, giftListener);
    }

    private boolean hasMissingGiftImages(ArrayList<GiftBean> entries) {
        boolean result = false;
        for (int i = 0; i < entries.size(); i++) {
            // Returns true at the first gift missing either picture size; if every picture is
            // cached, it returns false.
            if (!CommonUtils.hasCachedPicture(entries.get(i).id, "small")
                    || !CommonUtils.hasCachedPicture(entries.get(i).id, "big")) {
                return true;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (giftApi != null) {
            giftApi.cancel();
        }

        if (isLightStatusBar()) {
            StatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    public StatisticPageBean buildStatisticBean(String actionCode, String btnCode, String contentCode,
                                                String contentId, String linkTo, String navigatorCode, Map<String, String> extraParams) {
        // Calls getPageName, so a subclass's override of the name applies to every event.
        return StatisticDataBuild.assemble(getPageName(), pageGroup, actionCode, btnCode, contentCode, contentId, linkTo, navigatorCode, extraParams);
    }

    @Override
    protected void onPause() {
        if (umengPageName != null) {
            MobclickAgent.onPageEnd(umengPageName);
        }
        if (statisticsEnabled) {
            StatisticManager.getInstance().report(buildStatisticBean("close", null, null, null, null, null, extraParams));
            Map<String, String> paramsTime = new HashMap<>();
            // Example: a screen resumed at 1000 ms and paused at 4500 ms gives the duration
            // "3500".
            paramsTime.put("duration", String.valueOf(System.currentTimeMillis() - resumeTime));
            if (extraParams != null && !extraParams.isEmpty()) {
                // extraParams is copied into the new map after the duration is put, so a
                // "duration" key in extraParams replaces the measured value, and extraParams
                // itself is left unchanged.
                paramsTime.putAll(extraParams);
            }
            StatisticPageBean duration = buildStatisticBean("timing", null, null, null, null, null, paramsTime);
            StatisticManager.getInstance().report(duration);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (umengPageName != null) {
            MobclickAgent.onPageStart(umengPageName);
        }
        if (statisticsEnabled) {
            resumeTime = System.currentTimeMillis();
            if (extraParams != null) {
                // Entries are removed through the iterator, because removing from the map while
                // looping over it would throw ConcurrentModificationException. TextUtils.isEmpty
                // treats null as empty.
                Iterator<Map.Entry<String, String>> it = extraParams.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    if (TextUtils.isEmpty(entry.getValue())) {
                        it.remove();
                    }
                }
            }
            StatisticManager.getInstance().report(buildStatisticBean("open", null, null, null, null, null, extraParams));
        }
    }

    @Override
    public void onEvent(ReLoginEvent event) {
    }

    /**
     * 是否是亮色状态栏
     */
    protected boolean isLightStatusBar() {
        return true;
    }

    /** The page name the analytics SDK records while this screen is shown. */
    /** The page's name in statistics; screens that report under a fixed name override it. */
    protected String getPageName() {
        return pageName;
    }

    /** Whether the screen may be closed by a swipe from the edge; screens that must not override it. */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public void setUmengPageName(String name) {
        umengPageName = name;
    }

    /** Text button at the right of the title bar (the same text again asks no new layout: callers set it on each layout pass). */
    public void setRight(String text, View.OnClickListener listener) {
        if (!android.text.TextUtils.equals(getRightTv().getText(), text)) {
            getRightTv().setText(text);
        }
        getRightTv().setVisibility(View.VISIBLE);
        getRightTv().setOnClickListener(listener);
    }

    private MDataErrorView pageStateView() {
        // Looked up on each call. The layout must contain this view, or showError, showEmpty and
        // setEmptyTitle fail with a null reference.
        return (MDataErrorView) findViewById(R.id.m_act_base_loading_view);
    }

    /** Covers the content with the load-failed state; tapping it calls retry. */
    public void showError(View.OnClickListener retry) {
        MDataErrorView view = pageStateView();
        view.setVisibility(View.VISIBLE);
        view.showError(retry);
    }

    /** Covers the content with the empty state. */
    public void showEmpty() {
        MDataErrorView view = pageStateView();
        view.setVisibility(View.VISIBLE);
        view.showEmptyView();
    }

    public void setEmptyTitle(String title) {
        // Only sets the text; call showEmpty to make the view visible.
        pageStateView().setEmptyTitle(title);
    }
}
