/*
 * Shows the user's remaining ticket balance, with buttons for recharge and withdrawal. Views are
 * bound and a TicketNumApi is created in initViews. Each onResume then fetches the balance again,
 * so coming back from recharge shows the current amount. onDestroy unbinds the views and cancels
 * pending requests.
 */
package com.dravenix.lookface.pay.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.pay.bean.TicketNumBean;
import com.dravenix.lookface.pay.wallet.ticket.TicketNumApi;
import com.dravenix.lookface.util.ToastUtils;

public class SurplusTicketActivity extends BaseLookFaceActivity {

    @BindView(R.id.surplus_ticket_act_surplus_ticket_tv)
    TextView mSurplusTicketTv;
    private Unbinder unbinder;
    private TicketNumApi surplusTicketApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_surplus_ticket;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.wallet_surplus_ticket_title));
        setBack();
        // onResume calls surplusTicketApi, so this assignment has to run before onResume.
        unbinder = ButterKnife.bind(this);
        surplusTicketApi = new TicketNumApi();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        surplusTicketApi.fetchTicketNum(new NetworkManager.NetworkListener<TicketNumBean>() {
            @Override
            public void onSuccess(TicketNumBean ticketNumBean, String msg) {
                // The null check covers a reply that arrives after unbind in onDestroy has cleared
                // the view field.
                if (mSurplusTicketTv != null) {
                    mSurplusTicketTv.setText(ticketNumBean.ticketNumShow);
                }
            }

            @Override
            public void onFailure(NetworkException e, String errMsg) {
                // On failure the server message is shown as a toast, and the balance shows "--"
                // instead of a stale or empty value.
                ToastUtils.showShortToast(errMsg);
                if (mSurplusTicketTv != null) {
                    mSurplusTicketTv.setText("--");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets mSurplusTicketTv to null, which is why both callbacks check it;
        // cancelRequests then drops any fetch still pending.
        unbinder.unbind();
        surplusTicketApi.cancelRequests();
    }

    @OnClick({R.id.surplus_ticket_act_recharge_tv, R.id.surplus_ticket_act_withdraw_deposit_tv})
    public void onBtnClick(View view) {
        // Both buttons share this handler, and the binder routes clicks to it by view id.
        switch (view.getId()) {
            case R.id.surplus_ticket_act_recharge_tv:
                ActivityNavigator.openRecharge(this);
                break;
            case R.id.surplus_ticket_act_withdraw_deposit_tv:
                ActivityNavigator.openWithdrawDeposit(this);
                break;
            default:
                break;
        }
    }
}
