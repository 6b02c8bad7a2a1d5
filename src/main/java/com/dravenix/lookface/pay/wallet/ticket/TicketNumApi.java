/*
 * Requests the user's ticket count from the payment host with a GET and no parameters, and hands a
 * TicketNumBean to the listener. cancelRequests cancels the requests registered under this object.
 */
package com.dravenix.lookface.pay.wallet.ticket;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.pay.bean.TicketNumBean;

public class TicketNumApi extends BaseApi {
    @Override
    protected String host() {
        return ApiUrls.getPaymentApiHost();
    }

    //取消网络请求
    public void cancelRequests() {
        NetworkManager.getInstance().cancel(this);
    }

    public void fetchTicketNum(final NetworkManager.NetworkListener<TicketNumBean> listener) {
        get(this, "/payment/userTicketNum", null, TicketNumBean.class, listener);
    }
}
