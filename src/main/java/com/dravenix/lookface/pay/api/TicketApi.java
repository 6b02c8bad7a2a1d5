/*
 * Fetches the user's ticket balance and the list of ticket goods, neither with query parameters.
 * Requests pass bare endpoint paths, while host() returns the payment API host. Replies arrive as
 * beans through the listener, and cancel() drops requests tagged with this instance.
 */
package com.dravenix.lookface.pay.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.pay.bean.TicketGoodsListBean;
import com.dravenix.lookface.pay.bean.TicketNumBean;

public class TicketApi extends BaseApi {
    /**
     * 取消所有请求
     */
    public void cancel() {
        NetworkManager.getInstance().cancel(this);
    }

    /**
     * 用户印票数量接口
     */
    public void fetchUserTicketNum(NetworkManager.NetworkListener<TicketNumBean> networkListener){
        get(this, "/payment/userTicketNum", null, TicketNumBean.class, networkListener);
    }

    /**
     * 印票商品列表接口
     */
    public void fetchTicketGoodsList(NetworkManager.NetworkListener<TicketGoodsListBean> networkListener){
        get(this, "/ticket/goodsList", null, TicketGoodsListBean.class, networkListener);
    }

    @Override
    protected String host() {
        return ApiUrls.getPaymentApiHost();
    }
}
