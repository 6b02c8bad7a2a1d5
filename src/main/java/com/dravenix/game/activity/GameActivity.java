/*
 * Game hub screen that lists themes in a vertical list and can hand off straight to an invited
 * round. The launchers put a refresh flag and optional invite extras in the intent, and
 * initBundleExtra and initViews read them. initDatas then sends player-info, theme and ad
 * requests, and the listeners built in initListeners feed the results into the shared
 * GameThemeAdapter. A failed player-info or theme request shows an error view whose retry reruns
 * initDatas. Player and theme requests share one lazily created GameThemeApi, which onDestroy
 * cancels together with the ad loader.
 */
package com.dravenix.game.activity;

import butterknife.internal.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.game.adapter.GameThemeAdapter;
import com.dravenix.game.api.GameThemeApi;
import com.dravenix.game.api.MovieDownloadApi;
import com.dravenix.game.bean.GamePlayerInfoBean;
import com.dravenix.game.bean.GameThemeBean;
import com.dravenix.game.viewbean.GameThemeViewBean;
import com.dravenix.game.viewbean.GameUserViewBean;
import com.dravenix.game.widget.SlantDrawable;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.common.api.AdApi;
import com.dravenix.lookface.ui.common.bean.CommonAdBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameActivity extends BaseLookFaceActivity implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {

    @BindView(R.id.act_game_refresh_srf)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.act_game_recyclerView_rcy)
    RecyclerView mRecyclerView;
    @BindView(R.id.act_film_container_ll)
    LinearLayout mContainer;
    @BindView(R.id.act_game_back)
    ImageView mBackIv;
    @BindView(R.id.act_center_title_tv)
    TextView mTitleTv;
    @BindView(R.id.act_game_title_ruler_iv)
    ImageView mActivityRulerIv;

    GameThemeAdapter themeAdapter;

    private GameThemeApi themeApi;
    private NetworkManager.NetworkListener<GameThemeBean> themeListener;
    private NetworkManager.NetworkListener<GamePlayerInfoBean> playerInfoListener;
    private AdApi adLoader;
    private boolean needRefresh;
    private String inviteId;
    private String inviteUserId;

    /**
     * Launches the hub without invite extras; the refresh flag decides whether initDatas loads the
     * theme list. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity.
     */
    public static void start(Context context, boolean refresh) {
        Intent intent = new Intent(context, GameActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("refresh", refresh);
        context.startActivity(intent);
    }

    /**
     * Opens the hub from outside the game; with an invite id the invited round starts once the
     * themes are loaded.
     */
    public static void startWithInvite(Context context, String inviteUserId, String inviteId) {
        Intent intent = new Intent(context, GameActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Invite launches always reload themes. A null inviteId leaves the hub in plain mode,
        // because initDatas checks it with TextUtils.isEmpty.
        intent.putExtra("refresh", true);
        intent.putExtra("intent_in_inviteid", inviteId);
        intent.putExtra("intent_in_inviteuserid", inviteUserId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_game;
    }

    @Override
    protected void initBundleExtra(Bundle extras) {
        super.initBundleExtra(extras);
        // The invite extras are read here from the launch intent only; onNewIntent reads just the
        // refresh extra from a later intent.
        inviteId = getIntent().getStringExtra("intent_in_inviteid");
        inviteUserId = getIntent().getStringExtra("intent_in_inviteuserid");
    }

    @Override
    protected void initViews() {
        pageGroup = "guessMovie";
        ButterKnife.bind(this);

        // Without this extra no theme request is sent, so the adapter keeps the empty list it was
        // created with and only player info and ads arrive.
        needRefresh = getIntent().getBooleanExtra("refresh", false);

        setTitleShow(false);
        initTitleAndBack();
        initRecyclerView();
        initRefresh();
        initContainerBackground();
    }

    private void initContainerBackground() {
        int frontColor = android.support.v4.content.ContextCompat.getColor(this, R.color.color_fec435);
        int backColor = android.support.v4.content.ContextCompat.getColor(this, com.dravenix.base.R.color.white);
        SlantDrawable slantDrawable = SlantDrawable.newBuilder()
                .setStartPercent(72)
                .setEndPercent(30)
                .setBackColor(backColor)
                .setFrontColor(frontColor)
                .build();
        mContainer.setBackground(slantDrawable);
    }

    private void initTitleAndBack() {
        mTitleTv.setText(getString(R.string.game_title));
        mBackIv.setOnClickListener(this::onBackClick);
    }

    void onBackClick(View v) {
        GameActivity.this.finish();
    }

    private void initRefresh() {
        // Both pull-to-refresh and load-more are switched off, so the registered onLoadmore is not
        // expected to be driven by the layout.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
        mSmartRefreshLayout.setEnableLoadmore(false);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        themeAdapter = new GameThemeAdapter(new ArrayList<>(), this);
        // The adapter's reset action shows the loader and refetches only the theme list, not
        // player info or ads.
        themeAdapter.setResetListener(this::reload);
        mRecyclerView.setAdapter(themeAdapter);
    }

    final void reload() {
        showLoading();
        loadThemes();
    }

    @Override
    protected void initListeners() {
        // Both listeners call hideLoading, so the loader started in initDatas goes away on the
        // first response of the two, whether or not the other has arrived. A failure's retry
        // reruns the whole initDatas, not just the failed request.
        playerInfoListener = new NetworkManager.NetworkListener<GamePlayerInfoBean>() {
            @Override
            public void onSuccess(GamePlayerInfoBean result, String showMsg) {
                GameActivity.this.hideLoading();
                themeAdapter.setGameUser(GameUserViewBean.build(result));
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                GameActivity.this.hideLoading();
                showError(v -> initDatas());
            }
        };
        themeListener = new NetworkManager.NetworkListener<GameThemeBean>() {
            @Override
            public void onSuccess(GameThemeBean result, String showMsg) {
                // 拿到主题列表
                GameActivity.this.hideLoading();
                // Clearing before adding stops a second load from appending a duplicate list.
                themeAdapter.clear();
                themeAdapter.addThemes(GameThemeViewBean.build(result));
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                GameActivity.this.hideLoading();
                // 清空列表
                themeAdapter.clear();
                showError(v -> initDatas());
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        needRefresh = intent.getBooleanExtra("refresh", false);
        // A relaunch with refresh set empties the list first, so the reload in initDatas does not
        // show old themes. Without it the old list stays, and only player info and ads are fetched
        // again.
        if (needRefresh && themeAdapter != null) {
            themeAdapter.clear();
        }
        initDatas();
    }

    private void loadPlayerInfo() {
        if (themeApi == null) {
            themeApi = new GameThemeApi();
        }
        themeApi.getPlayerInfo(playerInfoListener);
    }

    private void loadAds() {
        if (adLoader == null) {
            adLoader = new AdApi();
        }
        adLoader.requestAds("ad_kkx_image_guess_1", new NetworkManager.NetworkListener<List<CommonAdBean>>() {
            @Override
            public void onSuccess(List<CommonAdBean> result, String showMsg) {
                themeAdapter.setAdBeans(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // Ad failures only toast the server message and leave the list and the loader as
                // they are.
                ToastUtils.showShortToast(showMsg);
            }
        });
    }

    private void loadThemes() {
        if (themeApi == null) {
            themeApi = new GameThemeApi();
        }
        // This screen always asks for theme type 0.
        themeApi.getTheme(0, themeListener);
    }

    @Override
    protected void initDatas() {
        showLoading();
        loadPlayerInfo();
        if (needRefresh) {
            loadThemes();
        }
        loadAds();
        // Each data load deletes the guss_movie folder that MovieDownloadApi writes into, so
        // downloaded clips are not kept between loads of the hub.
        CommonUtils.deleteRecursively(new File(MovieDownloadApi.cacheDir));
        // The invited round starts in this same call, right after the requests are sent, without
        // waiting for their replies. The player is built from the stored UserBean; with no stored
        // user or no userInfo, a bare GameUserViewBean is passed.
        if (!TextUtils.isEmpty(inviteId)) {
            GameUserViewBean user = new GameUserViewBean();
            UserBean entity = PreferenceUtils.getUserBean(this);
            if (entity != null) {
                UserBaseInfoBean userInfo = entity.userInfo;
                if (userInfo != null) {
                    user.setUserId(userInfo.id);
                    user.setSex(userInfo.gender);
                    user.setNickName(userInfo.nickname);
                    user.setHeadImage(userInfo.avatarUrlPic);
                }
            }
            GamePlayingActivity.start(GameActivity.this, user, 3, inviteUserId, inviteId);
            // Emptying the id makes the launch one-shot: a retry from the error view or a new
            // intent reruns initDatas without starting the round again.
            inviteId = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both loaders are created lazily, so either is still null if its request never ran.
        if (adLoader != null) {
            adLoader.cancelRequests();
        }
        if (themeApi != null) {
            themeApi.cancelRequests();
        }
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
    }
}
