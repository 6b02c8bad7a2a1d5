/*
 * Pages through the gifts the user has given, 20 per request, and appends each page to a vertical
 * XRecyclerView that has a loading footer and no pull-to-refresh. onLazyLoad starts the first
 * request once. After that, the load-more callback calls loadPage for the next page while hasMore
 * is true, and tapping the error view calls it again. On each success, networkListener advances
 * pageIndex and then appends the rows, shows the empty state when nothing has loaded yet, or marks
 * the list as having no more pages. Tapping a row opens that user's home page.
 */
package com.dravenix.lookface.ui.personal.gift.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.pay.api.GiftApi;
import com.dravenix.lookface.pay.bean.ReceiveGiveGiftListBean;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.personal.gift.GiftGiveReceiveAdapter;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.LoadingMoreFooter;

public class GiveGiftListFragment extends BaseLookFaceFragment {

    @BindView(R.id.frag_receive_gift_list)
    XRecyclerView mGiveGiftList;

    private LookfaceApi lookfaceApi;
    private GiftGiveReceiveAdapter giftAdapter;
    private GiftApi giftApi;
    /**
     * This is set right after the first loadPage call, not when its response arrives, so
     * onLazyLoad starts at most one request even if that request fails.
     */
    private boolean hasLoaded = false;
    /**
     * The next page to request. It starts at 1 and advances only in the success path, so a failed
     * or offline attempt asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * This is cleared only when an empty or null page arrives after rows are already shown. A
     * short page, such as 7 of 20 rows, leaves it true, so one more request is needed to find the
     * end.
     */
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_receive_give_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        giftApi = new GiftApi();
        lookfaceApi = new LookfaceApi();
        // ReceiveGiftListFragment builds the same adapter class with true; this list passes false.
        giftAdapter = new GiftGiveReceiveAdapter(getActivity(), false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        mGiveGiftList.setLayoutManager(layoutManager);
        mGiveGiftList.setFootView(new LoadingMoreFooter(getActivity()));
        mGiveGiftList.setPullRefreshEnabled(false);
        mGiveGiftList.setAdapter(giftAdapter);

        setLoadMoreListener();
        setItemClickListener();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onLazyLoad() {
        if (!hasLoaded) {
            loadPage();
            hasLoaded = true;
        }
    }

    private void setItemClickListener() {
        giftAdapter.setListener(new GiftGiveReceiveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a row that has no user info does nothing.
                ReceiveGiveGiftListBean.ListBean.UserInfoBean userInfo = giftAdapter.getUserInfoAt(position);
                if (userInfo != null) {
                    ActivityNavigator.openPersonalHomePage(mActivity, userInfo.getId());
                }
            }
        });
    }

    private void loadPage() {
        if (CommonUtils.isNetworkAvailable()) {
            setPageState(1);
            if (giftApi != null) {
                giftApi.fetchGivenGiftList(pageIndex, 20, networkListener);
            }
        } else {
            // Ending the load-more state lets the footer fire again later. The error state is
            // shown only when no rows are displayed, so rows already loaded stay on screen.
            mGiveGiftList.loadMoreComplete();
            MToastUtils.showShortToast(App.getInstance(),
                    R.string.TX_ERROR_CODE_NETWORK_FAIL);
            if (giftAdapter.getGiftCount() == 0) {
                setPageState(2);
            }
        }
    }

    private void setLoadMoreListener() {
        mGiveGiftList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // 加载下一页
                if (hasMore) {
                    loadPage();
                }
            }
        });
    }

    @Override
    protected void onErrorViewClick() {
        // This requests pageIndex again, which still points at the page that did not arrive.
        loadPage();
    }

    private NetworkManager.NetworkListener networkListener = new NetworkManager.NetworkListener<ReceiveGiveGiftListBean>() {
        @Override
        public void onSuccess(ReceiveGiveGiftListBean result, String showMsg) {
            onGiveGiftsLoaded(result, showMsg);
        }

        @Override
        public void onFailure(NetworkException e, String message) {
            // Unlike the offline branch of loadPage, this sets page state 2 even when rows are
            // already shown.
            setPageState(2);
            mGiveGiftList.loadMoreComplete();
        }

        void onGiveGiftsLoaded(ReceiveGiveGiftListBean result, String state) {
            setPageState(0);
            mGiveGiftList.loadMoreComplete();
            // Example: page 1 brings 20 rows, which are appended, and pageIndex becomes 2. Page 2
            // comes back empty while the adapter holds 20 rows, so hasMore turns false and the
            // footer shows no more. Had page 1 been empty, the empty state would show instead.
            pageIndex++;
            if (result != null) {
                if (result.getList() != null && result.getList().size() > 0) {
                    giftAdapter.addGifts(result.getList());
                    mGiveGiftList.setVisibility(View.VISIBLE);
                } else {
                    if (giftAdapter.getGiftCount() == 0) {
                        showEmptyState();
                    } else {
                        hasMore = false;
                        mGiveGiftList.setNoMore(true);
                    }
                }
            } else {
                // A null result is handled exactly like an empty list.
                if (giftAdapter.getGiftCount() == 0) {
                    showEmptyState();
                } else {
                    hasMore = false;
                    mGiveGiftList.setNoMore(true);
                }
            }
        }
    };

    private void showEmptyState() {
        mGiveGiftList.setVisibility(View.GONE);
        setPageState(3);
        setEmptyTitle(getResources().getString(R.string.has_not_give_gift));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (giftApi != null) {
            giftApi.cancel();
        }
    }
}
