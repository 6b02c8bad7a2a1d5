/*
 * Buys a ticket bundle whose goods id, price and ticket count arrive as intent extras. A tap on
 * one of the two pay-method rows asks GiftApi for an order. The reply's JSON payload is parsed
 * into ThirdPayInfoBean and passed to payWithWechat or payWithAlipay. When onPaySuccess fires, the
 * stored paySn is polled once a second until a final status arrives. The loader shown at order
 * time stays up through polling.
 */
package com.dravenix.lookface.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.dravenix.base.bean.event.ReLoginEvent;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.payment.PaymentActivity;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.R;
import com.dravenix.lookface.dialog.ReloginHelper;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.pay.api.GiftApi;
import com.dravenix.lookface.pay.bean.PayStatusBean;
import com.dravenix.lookface.pay.bean.ThirdPayInfoBean;
import com.dravenix.lookface.pay.bean.TicketOrderBean;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

/**
 * 支付页面
 */

public class PayActivity extends PaymentActivity {

    private GiftApi payRepository;

    @BindView(R.id.pay_act_buy_ticket_num_tv) TextView mTicketNumView;
    @BindView(R.id.pay_act_buy_ticket_price_tv) TextView mTicketPriceView;
    @BindView(R.id.pay_act_wechat_pay_ll) ViewGroup mWechatPayLayout;
    @BindView(R.id.pay_act_alipay_pay_ll) ViewGroup mAliPayLayout;
    /**
     * Filled by loadIntentExtras, which falls back to -1, 0 and 0 when an extra is missing;
     * onPayWayClick will not order while any of them holds its fallback.
     */
    private int goodsId;
    private double price;
    private int ticketNum;
    /**
     * Order serial number saved from the order reply and read by every queryPayStatus poll; it
     * stays null until an order reply arrives.
     */
    private String paySn;
    private Unbinder unbinder;
    /**
     * Created on the first ReLoginEvent and reused for later ones.
     */
    protected ReloginHelper reLoginHandler;

    @Override
    public void onEvent(ReLoginEvent event) {
        if (reLoginHandler == null) {
            reLoginHandler = new ReloginHelper();
        }
        reLoginHandler.showReloginDialog(this);
    }

    /**
     * The keys must match the ones loadIntentExtras reads. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK for Android to start the activity.
     */
    public static void start(Context context, int goodsId, double price, int num) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("price", price);
        intent.putExtra("ticket_num", num);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        loadIntentExtras();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because loadIntentExtras reads getIntent() and would
        // otherwise reload the extras of the first launch.
        setIntent(intent);
        loadIntentExtras();
    }

    private void loadIntentExtras() {
        goodsId = getIntent().getIntExtra("goods_id", -1);
        price = getIntent().getDoubleExtra("price", 0);
        ticketNum = getIntent().getIntExtra("ticket_num", 0);
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.recharge_title));
        setBack();
        mActionBar.setTransparent(true);
        mActionBar.setBackIcon(R.drawable.g_icon_title_bar_back);
        getTitleTv().setTextColor(Color.WHITE);
        getRightTv().setTextColor(Color.WHITE);
        // Binding fills mTicketPriceView and mTicketNumView, so it must run before the two setText
        // calls below.
        unbinder = ButterKnife.bind(this);
        // Reads the field this.price, which the local name shadows; an extra of 600 reaches
        // formatDecimal as 6.0.
        String price = CommonUtils.formatDecimal(this.price / 100);
        mTicketPriceView.setText(getString(R.string.pay_ticket_price, price));
        mTicketNumView.setText(getString(R.string.pay_ticket_num, ticketNum));
    }

    @Override
    protected void initDatas() {
        payRepository = new GiftApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.pay_act_wechat_pay_ll,R.id.pay_act_alipay_pay_ll})
    public void onPayWayClick(View v){
        if (CommonUtils.showNetworkErrorIfOffline()) {
            return;
        }
        // The row's id picks the pay type sent to the server: "1" for pay_act_wechat_pay_ll and
        // "2" for pay_act_alipay_pay_ll.
        String payType = null;
        switch (v.getId()){
            case R.id.pay_act_wechat_pay_ll:
                payType = "1";
                break;
            case R.id.pay_act_alipay_pay_ll:
                payType = "2";
                break;
        }
        // For example, a launch without a price extra leaves price at 0, so the tap ends in
        // showPayFailure without any request.
        if (!TextUtils.isEmpty(payType) && goodsId != -1 && ticketNum != 0 && price != 0) {
            showLoading();
            payRepository.buyTicket(String.valueOf(goodsId), payType, new NetworkManager.NetworkListener<TicketOrderBean>() {
                @Override
                public void onSuccess(TicketOrderBean result, String showMsg) {
                    handleOrderResponse(result, showMsg);
                }

                public void handleOrderResponse(TicketOrderBean result, String showMsg) {
                    if (result == null || TextUtils.isEmpty(result.returnMsg)) {
                        showPayFailure();
                        return;
                    }
                    MLogWriter.e(TAG, "order returnMsg=" + result.returnMsg);
                    // Saved before the payment starts, because onPaySuccess polls with it once the
                    // payment method returns.
                    paySn = result.paySn;
                    ThirdPayInfoBean payInfo = new Gson().fromJson(result.returnMsg, ThirdPayInfoBean.class);
                    // Dispatch follows the payType echoed in the reply, not the tapped row; any
                    // other value fails.
                    if (TextUtils.equals("1", result.payType)) {
                        payWithWechat(payInfo.data2JsonString());
                    } else if (TextUtils.equals("2", result.payType)) {
                        payWithAlipay(payInfo.payStr);
                    } else {
                        showPayFailure();
                    }
                }

                @Override
                public void onFailure(NetworkException exception, String errorMsg) {
                    showPayFailure();
                }
            });
        } else {
            showPayFailure();
        }
    }

    @Override
    protected void onPaySuccess() {
        queryPayStatus();
    }

    @Override
    protected void onPayCancel() {
        hideLoading();
    }

    @Override
    protected void onPayError(int errorCode, String errorInfo) {
        hideLoading();
        ToastUtils.showShortToast(errorInfo);
    }

    /**
     * A status of 2 finishes with the success toast and event; -1 fails; any other value polls
     * again after 1000 ms, until a final status or a request failure. A missing paySn fails at
     * once.
     */
    final void queryPayStatus() {
        if (!TextUtils.isEmpty(paySn)) {
            payRepository.queryPayStatus(paySn, new NetworkManager.NetworkListener<PayStatusBean>() {
                @Override
                public void onSuccess(PayStatusBean result, String showMsg) {
                    handlePayStatus(result, showMsg);
                }

                public void handlePayStatus(PayStatusBean result, String showMsg) {
                    if (result.payStatus == 2) {
                        ToastUtils.showShortToast(R.string.pay_success);
                        EventPoster.postPaySuccess();
                        finish();
                    } else if (result.payStatus == -1) {
                        hideLoading();
                        showPayFailure();
                    } else {
                        retryQueryPayStatus();
                    }
                }

                public void retryQueryPayStatus() {
                    // After onDestroy unbinds the views this field is null, so no further poll is
                    // queued.
                    if (mTicketNumView != null) {
                        mTicketNumView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryPayStatus();
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onFailure(NetworkException exception, String errorMsg) {
                    ToastUtils.showShortToast(errorMsg);
                    showPayFailure();
                }
            });
        } else {
            MLogWriter.e(TAG, "mPaySn is null !!!!");
            showPayFailure();
        }
    }

    /**
     * Common failure path: hides the loader shown in onPayWayClick and shows the generic failure
     * toast.
     */
    final void showPayFailure() {
        hideLoading();
        ToastUtils.showShortToast(R.string.pay_failure);
    }
}
