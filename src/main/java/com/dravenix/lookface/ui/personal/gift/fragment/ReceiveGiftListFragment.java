/*
 * Pages through the gifts the user has received and appends them, 20 per request, to a vertical
 * XRecyclerView with a loading footer. onLazyLoad sends the first request once. Scrolling to the
 * end calls loadPage while hasMore holds, and the error view retries the same page. Each
 * successful response moves pageIndex forward and then adds rows, shows the empty state when the
 * adapter is still empty, or ends paging with the no-more footer. A tapped row opens the home page
 * of the user in it, and a request still in flight is cancelled when the view is destroyed.
 */
package com.dravenix.lookface.ui.personal.gift.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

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
import com.dravenix.lookface.ui.personal.gift.GiftGiveReceiveAdapter;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.view.LoadingMoreFooter;

public class ReceiveGiftListFragment extends BaseLookFaceFragment {

    @BindView(R.id.frag_receive_gift_list)
    XRecyclerView mReceiveGiftList;

    private GiftGiveReceiveAdapter giftAdapter;
    private GiftApi giftApi;
    /**
     * This is flipped in onLazyLoad as soon as the first request is sent, so a failed first load
     * is retried only through the error view or load-more, not by onLazyLoad.
     */
    private boolean hasLoaded = false;
    /**
     * This is used as the page number of the next request. It is incremented only after a
     * successful response, so after pages 1 and 2 arrive it is 3.
     */
    private int pageIndex = 1;
    /**
     * This becomes false once a response with no rows arrives while the adapter already holds
     * rows. A page with fewer than 20 rows does not clear it.
     */
    private boolean hasMore = true;

    public ReceiveGiftListFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_receive_give_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        giftApi = new GiftApi();
        // GiveGiftListFragment passes false to this same adapter class; this list passes true.
        giftAdapter = new GiftGiveReceiveAdapter(getActivity(), true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        mReceiveGiftList.setLayoutManager(layoutManager);
        mReceiveGiftList.setFootView(new LoadingMoreFooter(getActivity()));
        mReceiveGiftList.setAdapter(giftAdapter);
        // Load-more drives paging here; pull-to-refresh is off and onRefresh does nothing.
        mReceiveGiftList.setLoadingMoreEnabled(true);
        mReceiveGiftList.setPullRefreshEnabled(false);

        setLoadMoreListener();
        setItemClickListener();
    }

    private void setItemClickListener() {
        giftAdapter.setListener(new GiftGiveReceiveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row position without user info leaves the tap without effect.
                ReceiveGiveGiftListBean.ListBean.UserInfoBean userInfo = giftAdapter.getUserInfoAt(position);
                if (userInfo != null) {
                    ActivityNavigator.openPersonalHomePage(mActivity, userInfo.getId());
                }
            }
        });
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

    private void loadPage() {
        if (CommonUtils.isNetworkAvailable()) {
            setPageState(1);
            if (giftApi != null) {
                giftApi.fetchReceivedGiftList(pageIndex, 20, networkListener);
            }
        } else {
            // Offline, the footer's loading state is ended so load-more can fire again. Rows
            // already shown stay visible, and only an empty list switches to page state 2.
            mReceiveGiftList.loadMoreComplete();
            MToastUtils.showShortToast(App.getInstance(),
                    R.string.TX_ERROR_CODE_NETWORK_FAIL);
            if (giftAdapter.getGiftCount() == 0) {
                setPageState(2);
            }
        }
    }

    private void setLoadMoreListener() {
        mReceiveGiftList.setLoadingListener(new XRecyclerView.LoadingListener() {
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
        // pageIndex did not advance on the failed attempt, so this asks for the same page again.
        loadPage();
    }

    private NetworkManager.NetworkListener networkListener = new NetworkManager.NetworkListener<ReceiveGiveGiftListBean>() {
        @Override
        public void onSuccess(ReceiveGiveGiftListBean result, String showMsg) {
            onGiveGiftsLoaded(result, showMsg);
        }

        @Override
        public void onFailure(NetworkException e, String message) {
            // Page state 2 is set here regardless of how many rows are already shown.
            setPageState(2);
            mReceiveGiftList.loadMoreComplete();
        }

        void onGiveGiftsLoaded(ReceiveGiveGiftListBean result, String state) {
            setPageState(0);
            mReceiveGiftList.loadMoreComplete();
            // Example: page 1 returns 20 rows, so they are added and pageIndex becomes 2. Page 2
            // returns no rows while 20 are shown, so hasMore becomes false and setNoMore stops
            // further loading. An empty page 1 would show the empty state instead.
            pageIndex++;
            if (result != null) {
                if (result.getList() != null && result.getList().size() > 0) {
                    giftAdapter.addGifts(result.getList());
                    mReceiveGiftList.setVisibility(View.VISIBLE);
                } else {
                    if (giftAdapter.getGiftCount() == 0) {
                        showEmptyState();
                    } else {
                        hasMore = false;
                        mReceiveGiftList.setNoMore(true);
                    }
                }
            } else {
                // A null response takes the same path as an empty list.
                if (giftAdapter.getGiftCount() == 0) {
                    showEmptyState();
                } else {
                    hasMore = false;
                    mReceiveGiftList.setNoMore(true);
                }
            }
        }
    };

    private void showEmptyState() {
        mReceiveGiftList.setVisibility(View.GONE);
        setPageState(3);
        setEmptyTitle(getResources().getString(R.string.has_not_receive_gift));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (giftApi != null) {
            giftApi.cancel();
        }
    }
}
