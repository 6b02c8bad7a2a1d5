/*
 * A menu screen of wallet links. Three of its four rows open a web page through ActivityNavigator,
 * with each address first passed through ApiUrls.route; the fourth, the cash row, shows a toast.
 * start() launches the screen from any Context.
 */
package com.dravenix.lookface.pay.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.util.ToastUtils;

public class IncomeExpenseDetailActivity extends BaseLookFaceActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, IncomeExpenseDetailActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_wallet_more;
    }

    @Override
    protected void initDatas() {
        // The generated binder wires the four row clicks to onClick here, so the rows react only
        // after initDatas has run.
        ButterKnife.bind(this);
        setBack();
        setTitle(getResources().getString(R.string.has_more));
    }

    @OnClick({R.id.act_wallet_more_rl, R.id.act_wallet_more_movie_coupons_rl, R.id.act_wallet_more_movie_order_rl, R.id.act_wallet_more_cash_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_wallet_more_rl:
                // The bill list opens with an empty title, while both movie pages pass the app
                // name as title.
                ActivityNavigator.openWebview(this, ApiUrls.route("http://party.example/billList"), "");
                break;
            case R.id.act_wallet_more_movie_coupons_rl:
                ActivityNavigator.openWebview(this, ApiUrls.route("https://ticket-m.example/my/voucher"), getString(R.string.app_name));
                break;
            case R.id.act_wallet_more_movie_order_rl:
                ActivityNavigator.openWebview(this, ApiUrls.route("https://m.example/#!/my/account/"),  getString(R.string.app_name));
                break;
            case R.id.act_wallet_more_cash_rl:
                ToastUtils.showShortToast(getResources().getString(R.string.cash_developing));
                break;
        }
    }
}
