/*
 * Turns a tapped push notification into navigation and then closes itself. onCreate reads the push
 * type from the intent. Chat pushes open a chat or the conversation list, and invite and scheme
 * pushes open their scheme URL. Any other type goes to handleMessage, which fetches message
 * details by msgId and opens the scheme URL found in them. Each path ends with hideLoading and
 * finish, so the activity never stays on screen.
 */
package com.dravenix.lookface.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.im.ImConstants;
import com.dravenix.lookface.analytics.StatisticManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理推送点击的跳板Activity
 */
public class BurrowActivity extends MBaseActivity {

    private PushApi pushApi = new PushApi();
    private MLogWriter logger = new MLogWriter("BurrowActivity");

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is shown before any branch so that it covers the network fetch in handleMessage;
        // every branch below hides it again.
        showLoading();

        Intent intent = getIntent();
        // This is 0 when the extra is absent, as with intents from JPushReceiver that carry only
        // msgId, which sends them to the default branch.
        int pushType = intent.getIntExtra("push_type", 0);

        // When offline, nothing is reported or fetched; a logged-out user is still sent home
        // before the activity closes.
        if (CommonUtils.showNetworkErrorIfOffline()) {
            if (!UserSession.getInstance().loggedIn) {
                ActivityNavigator.openMainHome(getApplication());
            }
            hideLoading();
            this.finish();
            return;
        }

        long msgId = intent.getLongExtra("msgId", 0);
        Map<String, String> businessMap = new HashMap<>();
        businessMap.put("reachID", String.valueOf(msgId));
        // The reachID business parameter is attached only when a msgId was given; for msgId 0 the
        // map is built but null is passed.
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, "appPush", "jumpPage", null, null, null, null, null, msgId == 0 ? null : businessMap);
        StatisticManager.getInstance().report(statisticPageBean);

        switch (pushType) {
            case PushUtils.TYPE_CHAT:
                int chatType = intent.getIntExtra("chat_type", 0);
                long sendFromId = intent.getLongExtra("send_from_id", 0);

                if (UserSession.getInstance().loggedIn) {
                    // A logged-in user goes straight to the chat with the sender or group id;
                    // otherwise the conversation screen is opened with the same arguments.
                    ActivityNavigator.openIMChat(getApplication(), ImConstants.ChatType.fromValue(chatType), sendFromId);
                } else {
                    ActivityNavigator.openMainConversation(getApplication(), ImConstants.ChatType.fromValue(chatType), sendFromId);
                }

                hideLoading();
                this.finish();
                break;
            case PushUtils.TYPE_INVITE:
            case PushUtils.TYPE_SCHEME_URL:
                String schemeUrl = intent.getStringExtra("scheme_url");

                logger.i("[BurrowActivity] schemeUrl = " + schemeUrl);

                // Home is started ahead of the scheme URL when the user is logged out or the app
                // is not in the foreground.
                if (!UserSession.getInstance().loggedIn || !App.isForeground) {
                    ActivityNavigator.openMainHome(getApplication());
                }

                SchemeHandler.openUrl(this, schemeUrl);

                hideLoading();
                this.finish();
                break;
            default:
                logger.i("[BurrowActivity] msgId = " + msgId);
                handleMessage(msgId);
                break;
        }
    }

    /**
     * A msgId of 0 or less skips the request and goes home. Otherwise a non-empty params list is
     * scanned for the first entry keyed schemeUrl, the reach id is reported, and the URL is
     * opened, with home opened first for a logged-out user. An empty params list or a failed
     * request only opens home. Both callbacks finish the activity, so it stays open until the
     * request returns.
     */
    private void handleMessage(final long msgId) {
        if (msgId <= 0) {
            ActivityNavigator.openMainHome(getApplication());
            hideLoading();
            this.finish();
            return;
        }

        pushApi.fetchMessageDetail(msgId, new NetworkManager.NetworkListener<MessageEntryBean>() {
            @Override
            public void onSuccess(MessageEntryBean result, String showMsg) {
                if (CollectionUtils.isNotEmpty(result.params)) {
                    logger.i("fetch 消息成功...");
                    // This stays empty if no entry has the schemeUrl key, and it is still passed
                    // to SchemeHandler.
                    String schemeUrl = "";

                    for (MessageEntryBean.MessageEntry messageEntry : result.params) {
                        if ("schemeUrl".equals(messageEntry.key)) {
                            schemeUrl = messageEntry.value;
                            break;
                        }
                    }

                    reportReachId(result.reach_id);

                    if (UserSession.getInstance().loggedIn) {
                        SchemeHandler.openUrl(getApplication(), schemeUrl);
                    } else {
                        ActivityNavigator.openMainHome(getApplication());
                        SchemeHandler.openUrl(getApplication(), schemeUrl);
                    }
                } else {
                    ActivityNavigator.openMainHome(getApplication());
                }

                hideLoading();
                BurrowActivity.this.finish();
            }

            @Override
            public void onFailure(NetworkException error, String showMsg) {
                ActivityNavigator.openMainHome(getApplication());
                hideLoading();
                logger.i("fetch 消息失败...");
                BurrowActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing 0 for both animations suppresses the transition when this activity goes away.
        overridePendingTransition(0, 0);
    }

    /**
     * Builds the appPush page bean by hand with area1 set to jumpPage, and adds reachID only when
     * the server returned a non-empty reach id.
     */
    private static void reportReachId(String reachId) {
        StatisticPageBean pageBean = new StatisticPageBean();
        pageBean.pageName = "appPush";
        pageBean.path = new HashMap<>();
        pageBean.path.put("area1", "jumpPage");
        if (!TextUtils.isEmpty(reachId)) {
            Map<String,String> businessMap = new HashMap<>();
            businessMap.put("reachID",reachId);
            pageBean.businessParam = businessMap;
        }
        StatisticManager.getInstance().report(pageBean);
    }
}
