/*
 * Shows the user's prizes as a paged list with load-more, along with share buttons, order links
 * and the user's avatar. initBundleExtra reads the invite code and binds the views, initViews
 * builds the adapter and its listeners, initDatas requests page 1, and onLoadmore raises pageIndex
 * before loadData asks UserApi.getMyPrizes for the next page. Results arrive in networkListener,
 * which appends items, caches the two coupon links and switches to the empty view when nothing was
 * ever loaded. pageIndex and hasMore are the paging state that these paths share.
 */
package com.dravenix.liveanswer;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.liveanswer.adapter.MyPrizeListAdapter;
import com.dravenix.liveanswer.bean.MyPrizeBean;
import com.dravenix.liveanswer.poster.PosterShare;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.user.UserApi;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class MyPrizeActivity extends BaseLookFaceActivity implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {
    @BindView(R.id.base_my_prize_empty_root)
    LinearLayout mBaseRoot;
    @BindView(R.id.act_my_prize_list_view)
    RecyclerView mListView;
    @BindView(R.id.act_my_prize_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.act_my_prize_user_iv)
    ImageView mUserIv;
    @BindView(R.id.act_my_prize_buy_order_layout)
    LinearLayout mBtnRoot;
    /**
     * Returned by ButterKnife.bind in initBundleExtra and released in onDestroy; it stays null
     * until binding has happened, hence the check there.
     */
    private Unbinder unbinder;

    /**
     * Created lazily by the first online loadData call; onDestroy cancels its requests only if it
     * exists.
     */
    private UserApi userService;
    private MyPrizeListAdapter adapter;

    /**
     * 1-based number of the last page requested; onLoadmore raises it and loadData lowers it again
     * when offline so that the same page is retried.
     */
    private int pageIndex = 1;
    /**
     * Becomes false once a page comes back null or empty, after which onLoadmore does nothing and
     * the footer is marked finished.
     */
    private boolean hasMore = true;

    private String inviteCode;
    /**
     * Filled from the first non-empty page that carries a non-empty link; until then the use
     * button does nothing for that coupon type.
     */
    private String movieCouponUrl;
    private String productCouponUrl;

    /**
     * Puts the code in the invite_code extra that initBundleExtra reads; a non-Activity context
     * has no task to launch into, so Android requires FLAG_ACTIVITY_NEW_TASK there.
     */
    public static void start(Context context, String inviteCode) {
        Intent intent = new Intent(context, MyPrizeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("invite_code", inviteCode);
        context.startActivity(intent);
    }

    private NetworkManager.NetworkListener networkListener = new NetworkManager.NetworkListener() {
        @Override
        public void onSuccess(Object result, String tag) {
            handleResult((MyPrizeBean) result, tag);
        }

        // finishLoadmore runs first so the footer stops whatever the outcome; page 1 replaces the
        // list (clear, then add) while later pages append.
        public void handleResult(MyPrizeBean model, String tag) {
            hideLoading();
            mRefreshLayout.finishLoadmore();
            if (pageIndex == 1) {
                adapter.getData().clear();
            }
            // A null model or an empty list marks the end of data, e.g. pages 1 and 2 return items
            // and page 3 none: hasMore turns false and the two pages stay listed, but an empty
            // page 1 hides the list and order buttons and shows the empty view.
            if (model != null && model.list.size() > 0) {
                if (TextUtils.isEmpty(movieCouponUrl)) {
                    movieCouponUrl = TextUtils.isEmpty(model.movieCouponUrl) ? "" : model.movieCouponUrl;
                }
                if (TextUtils.isEmpty(productCouponUrl)) {
                    productCouponUrl = TextUtils.isEmpty(model.productCouponUrl) ? "" : model.productCouponUrl;
                }
                adapter.addData(model.list);
            } else {
                hasMore = false;
                if (adapter.getData().size() <= 0) {
                    hasMore = false;
                    mListView.setVisibility(View.GONE);
                    mBtnRoot.setVisibility(View.GONE);
                    mBaseRoot.setVisibility(View.VISIBLE);
                }
            }
            if (!hasMore) {
                mRefreshLayout.setLoadmoreFinished(true);
            }
        }

        // Shows the error view with a retry that reloads the current pageIndex, and toasts the
        // message passed in.
        @Override
        public void onFailure(NetworkException e, String msg) {
            hideLoading();
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
            ToastUtils.showShortToast(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_prize;
    }

    @Override
    protected void initDatas() {
        setTitleShow(false);
        // pageIndex is still 1 here, so this first load shows the full loading view.
        loadData();
    }

    @Override
    protected void initViews() {
        adapter = new MyPrizeListAdapter(new ArrayList<>(), this);
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mListView.setAdapter(adapter);

        // Pull-to-refresh is off and its header collapsed to zero, so only load-more at the bottom
        // triggers requests.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setHeaderHeight(0f);
        mRefreshLayout.setOnLoadmoreListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 opens the movie coupon link and type 2 the product link; any other type,
                // or a link still empty, does nothing.
                MyPrizeBean.MyPrizeItemBean item = (MyPrizeBean.MyPrizeItemBean) ((MyPrizeListAdapter) adapter).getData().get(position);
                switch (view.getId()) {
                    case R.id.item_my_prize_use_tv:
                        if (item.type == 1 && !TextUtils.isEmpty(movieCouponUrl)) {
                            ActivityNavigator.openWebview(MyPrizeActivity.this, movieCouponUrl, getString(com.dravenix.qiniu.R.string.app_name));
                        } else if (item.type == 2 && !TextUtils.isEmpty(productCouponUrl)) {
                            ActivityNavigator.openWebview(MyPrizeActivity.this, productCouponUrl, getString(com.dravenix.qiniu.R.string.app_name));
                        }
                        break;
                }
            }
        });

        loadUserAvatar();
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        // Expects the invite_code extra that start sets; initViews and networkListener use the
        // fields bound on the next line, so they rely on this having run.
        inviteCode = getIntent().getExtras().getString("invite_code");
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.act_my_prize_back_iv, R.id.layout_share_wechat_ll, R.id.layout_share_circle_ll,
            R.id.layout_share_qq_ll, R.id.layout_share_webo_ll, R.id.act_my_prize_buy_order_tv,
            R.id.act_my_prize_goods_order_tv})
    public void onClick(View v) {
        // Share codes 1 to 4 follow the order of the four share layouts and go to PosterShare with
        // the invite code; the two order buttons open web pages titled with the app name.
        switch (v.getId()) {
            case R.id.layout_share_wechat_ll:
                shareTo(1);
                break;
            case R.id.layout_share_circle_ll:
                shareTo(2);
                break;
            case R.id.layout_share_qq_ll:
                shareTo(3);
                break;
            case R.id.layout_share_webo_ll:
                shareTo(4);
                break;
            case R.id.act_my_prize_back_iv:
                finish();
                break;
            case R.id.act_my_prize_buy_order_tv:
                ActivityNavigator.openWebview(this, ApiUrls.route("https://m.cinema.example/#!/my/account/"), getString(com.dravenix.qiniu.R.string.app_name));
                break;
            case R.id.act_my_prize_goods_order_tv:
                ActivityNavigator.openWebview(this, ApiUrls.route("https://m.cinema.example/#!/my/goodsOrders/-1/"), getString(com.dravenix.qiniu.R.string.app_name));
                break;
        }
    }

    private void shareTo(int type) {
        PosterShare.shareInvite(getApplicationContext(), inviteCode, type);
    }

    private void loadData() {
        if (CommonUtils.isNetworkAvailable()) {
            // Only the first page shows the full loading view; later pages rely on the load-more
            // footer.
            if (pageIndex == 1) {
                showLoading();
            }
            if (userService == null) {
                userService = new UserApi();
            }
            userService.getMyPrizes(pageIndex, networkListener);
        } else {
            // Offline: the footer stops and pageIndex steps back, so if onLoadmore had raised it
            // to 3 it returns to 2 and the next load-more asks for 3 again; the error view appears
            // only when nothing is listed yet.
            hideLoading();
            mRefreshLayout.finishLoadmore();
            if (pageIndex > 1) {
                pageIndex--;
            }
            ToastUtils.showShortToast(com.dravenix.game.R.string.TX_ERROR_CODE_NETWORK_FAIL);
            if (adapter.getData().size() <= 0) {
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }
        }
    }

    private void loadUserAvatar() {
        // The avatar is 90dp square in pixels; the default drawable set first stays when the user
        // is logged out or has no avatar URL, and is also the placeholder while the image loads.
        int w = ScreenUtils.dip2px(this, 90.0F);
        mUserIv.setImageResource(R.drawable.icon_round_default_avatar);
        if (UserSession.isLoggedIn()) {
            final UserBaseInfoBean model = UserSession.getInstance().getCurrentUser().userInfo;
            if (model != null && !TextUtils.isEmpty(model.avatarUrlPic)) {
                ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(w, w)
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .cropCircle()
                        .view(mUserIv)
                        .load(model.avatarUrlPic)
                        .showload();
            }
        }
    }

    // Loads the next page while more results are available.
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (hasMore) {
            // Raised before the request, and lowered again by loadData if the network is
            // unavailable.
            pageIndex++;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound view fields, and the service is asked to cancel its requests;
        // both null checks cover a screen destroyed before binding or before any online load.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (userService != null) {
            userService.cancelRequests();
        }
    }
}
