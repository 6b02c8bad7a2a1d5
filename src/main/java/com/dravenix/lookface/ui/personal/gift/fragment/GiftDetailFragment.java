/*
 * Requests the current user's gifts through GiftApi and shows them in a three-column RecyclerView
 * grid with drawable dividers. initView builds the API, the adapter, the layout manager and the
 * divider. onResume then calls loadData, which checks the network, sets page state 1 and asks for
 * page 1 with networkListener. A successful response marks the fragment as loaded, fills the
 * adapter or switches to the empty state, and posts the show-all-gift event. A failure sets page
 * state 2, and onErrorViewClick sends the same request again; any request still running is
 * cancelled in onPause and onDestroyView.
 */
package com.dravenix.lookface.ui.personal.gift.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceFragment;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.pay.api.GiftApi;
import com.dravenix.lookface.pay.bean.PersonalGiftBean;
import com.dravenix.lookface.pay.wallet.WalletGridDividerDecoration;
import com.dravenix.lookface.ui.personal.gift.GiftHistoryAdapter;
import com.dravenix.lookface.util.CommonUtils;

/**
 * Shows the current user's gifts in a three-column grid. The grid is loaded on resume until a
 * response has arrived.
 */
public class GiftDetailFragment extends BaseLookFaceFragment {

    /**
     * ButterKnife.bind in initView sets this through GiftDetailFragment_ViewBinding, so the field
     * stays package-visible. It is null before that call and after unbinding.
     */
    @BindView(R.id.frag_receive_gift_detail)
    RecyclerView mReceiveGiftDetail;

    private GiftHistoryAdapter giftAdapter;
    /**
     * Set once a response has arrived. Once it is true, onResume never requests again.
     */
    private boolean hasLoaded = false;
    private GiftApi giftApi;

    public GiftDetailFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_receive_gift_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        giftApi = new GiftApi();
        giftAdapter = new GiftHistoryAdapter(getActivity());
        // Three items per row.
        mReceiveGiftDetail.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        WalletGridDividerDecoration divider = new WalletGridDividerDecoration(getActivity().getApplicationContext(), 1);
        divider.setHorizontalDivider(getResources().getDrawable(R.drawable.shape_grid_divider));
        divider.setVerticalDivider(getResources().getDrawable(R.drawable.shape_grid_divider));
        mReceiveGiftDetail.addItemDecoration(divider);
        mReceiveGiftDetail.setAdapter(giftAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes load only until a response has arrived, so returning to this screen keeps the
        // grid that is already shown.
        if (!hasLoaded) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (giftApi != null) {
            // Cancelling here can drop a pending response; hasLoaded then stays false, so the next
            // onResume requests page 1 again.
            giftApi.cancel();
        }
    }

    private void loadData() {
        if (CommonUtils.isNetworkAvailable()) {
            setPageState(1);
            if (giftApi != null) {
                // Only page 1 is ever requested here; this screen has no paging.
                giftApi.fetchPersonalGift(1, networkListener);
            }
        } else {
            // Offline, no request is sent and hasLoaded stays false, so the next onResume tries
            // again.
            setPageState(2);// 数据加载失败
            MToastUtils.showShortToast(App.getInstance(),
                    R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }

    @Override
    protected void onErrorViewClick() {
        // Unlike loadData, this retry sends the request without checking the network first.
        setPageState(1);
        giftApi.fetchPersonalGift(1, networkListener);
    }

    /**
     * The same listener instance serves both loadData and onErrorViewClick, so both paths end in
     * onGiftsLoaded or the failure branch.
     */
    private NetworkManager.NetworkListener networkListener = new NetworkManager.NetworkListener<PersonalGiftBean>() {
        @Override
        public void onSuccess(PersonalGiftBean result, String showMsg) {
            onGiftsLoaded(result, showMsg);
        }

        @Override
        public void onFailure(NetworkException e, String message) {
            // Shows the error state; tapping it sends the request again.
            setPageState(2);
        }

        void onGiftsLoaded(PersonalGiftBean result, String state) {
            // This is set on any successful response, including an empty or null one, so an empty
            // result is not requested again on resume.
            hasLoaded = true;
            setPageState(0);
            if (result != null) {
                // A null bean, a null list and an empty list all lead to showEmptyState; only a
                // list with at least one gift reaches the adapter.
                if (result.paymentUserGiftList != null && result.paymentUserGiftList.size() > 0) {
                    giftAdapter.setGifts(result.paymentUserGiftList);
                    mReceiveGiftDetail.setVisibility(View.VISIBLE);
                } else {
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }

            // This is posted after every successful response, whether gifts were shown or the
            // empty state was.
            EventPoster.postShowAllGift();
        }
    };

    private void showEmptyState() {
        mReceiveGiftDetail.setVisibility(View.GONE);
        setPageState(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (giftApi != null) {
            giftApi.cancel();
        }
    }
}
