package com.dravenix.lookface.pay.wallet;

import android.content.Context;

import com.dravenix.lookface.R;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.webview.base.BaseWebviewActivity;

/**
 * 提现详情
 */
public class WithdrawDepositActivity extends BaseWebviewActivity {

    /**
     * 启动activity
     *
     * @param context
     */
    public static void start(Context context) {
        //内嵌webview
        startWebviewWithTitle(context, context.getString(R.string.wallet_withdraw_deposit_title),
                ApiUrls.route("http://party.example/explain?qq=100000000&date=2017-09-01"));
    }

}
