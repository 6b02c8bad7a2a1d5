/*
 * Recharge screen: shows the logged-in user's nickname, avatar and ticket count, and a
 * three-column grid of ticket bundles. RechargeListAdapter reports a tap through onGoodsSelected,
 * which stores the bundle and enables the buy button. onBuyClick then passes the bundle's id,
 * price and ticket count to ActivityNavigator.openPay. A PaySuccessEvent closes the screen.
 */
package com.dravenix.lookface.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.decoration.GridOffsetsItemDecoration;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.PaySuccessEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.pay.api.TicketApi;
import com.dravenix.lookface.pay.bean.TicketGoodsListBean;
import com.dravenix.lookface.pay.bean.TicketNumBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值页
 */

public class RechargeActivity extends BaseLookFaceActivity implements RechargeListAdapter.GoodsSelectListener {

    /**
     * Created lazily in initDatas; loadGoods and onDestroy both rely on it existing.
     */
    private TicketApi ticketApi;
    @BindView(R.id.recharge_act_user_head_iv) ImageView mUserHeader;
    @BindView(R.id.recharge_act_user_id_tv) TextView mUserId;
    @BindView(R.id.recharge_act_user_cur_ticket_tv) TextView mUserCurTicket;
    @BindView(R.id.recharge_act_recharge_list) RecyclerView mRechargeList;
    @BindView(R.id.recharge_act_recharge_btn) Button mBtnBuy;
    private Unbinder unbinder;
    /**
     * Null until a grid item is tapped; onBuyClick does nothing while it is null.
     */
    private TicketGoodsListBean.TicketGoodsBean selectedGoods;
    RechargeListAdapter goodsAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.recharge_title));
        setBack();
        unbinder = ButterKnife.bind(this);
        // Three columns with 6 dp gaps between rows and between columns, converted to pixels for
        // the screen density.
        mRechargeList.setLayoutManager(new GridLayoutManager(this, 3));
        GridOffsetsItemDecoration itemDecoration = new GridOffsetsItemDecoration(GridLayoutManager.VERTICAL);
        itemDecoration.setVerticalItemOffsets(ScreenUtils.dip2px(this, 6));
        itemDecoration.setHorizontalItemOffsets(ScreenUtils.dip2px(this, 6));
        mRechargeList.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initDatas() {
        if (ticketApi == null) {
            ticketApi = new TicketApi();
        }
        // The ticket count is fetched only here, not on resume; on failure the text is left as it
        // was.
        ticketApi.fetchUserTicketNum(new NetworkManager.NetworkListener<TicketNumBean>() {
            @Override
            public void onSuccess(TicketNumBean result, String showMsg) {
                // The formatted resource is parsed as HTML, so markup in the string resource is
                // rendered around the server's display text.
                mUserCurTicket.setText(Html.fromHtml(getString(R.string.recharge_user_cur_ticket, result.ticketNumShow)));
            }

            @Override
            public void onFailure(NetworkException exception, String errorMsg) {

            }
        });
        loadGoods();
    }

    /**
     * Each success installs a fresh adapter over the returned list. Each failure shows the error
     * view, whose click calls loadGoods again, so retries have no limit.
     */
    final void loadGoods() {
        showLoading();
        ticketApi.fetchTicketGoodsList(new NetworkManager.NetworkListener<TicketGoodsListBean>() {
            @Override
            public void onSuccess(TicketGoodsListBean result, String showMsg) {
                handleGoodsList(result, showMsg);
            }

            public void handleGoodsList(TicketGoodsListBean result, String showMsg) {
                hideLoading();
                goodsAdapter = new RechargeListAdapter(RechargeActivity.this, result.ticketGoodsList);
                // The listener is set before the adapter is attached, because the adapter ignores
                // taps while it has no listener.
                goodsAdapter.setGoodsSelectListener(RechargeActivity.this);
                mRechargeList.setAdapter(goodsAdapter);
            }

            @Override
            public void onFailure(NetworkException exception, String errorMsg) {
                hideLoading();
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetryClick(v);
                    }
                });
            }

            public void onRetryClick(View v) {
                loadGoods();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header reflects the current session each time the screen
        // returns to the front.
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        ticketApi.cancel();
    }

    private void loadUserInfo() {
        // Without a logged-in session the header views keep whatever they showed before.
        if (UserSession.isLoggedIn()) {
            UserBean mCurrentUser = UserSession.getInstance().getCurrentUser();
            mUserId.setText(getString(R.string.recharge_user_id, mCurrentUser.userInfo.nickname));
            // Requests a 40 dp square avatar cropped to a circle, with the default avatar shown
            // while loading and on error.
            int avatarSize = ScreenUtils.dip2px(this, 40f);
            ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .view(mUserHeader)
                    .override(avatarSize,avatarSize)
                    .load(mCurrentUser.userInfo.avatarUrlPic)
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .cropCircle()
                    .showload();
        }
    }

    @Override
    public void onGoodsSelected(TicketGoodsListBean.TicketGoodsBean goods, int position) {
        this.selectedGoods = goods;
        // Selection can only be replaced, never cleared, so the button stays enabled once any item
        // was tapped.
        mBtnBuy.setEnabled(true);
    }


    @OnClick({R.id.recharge_act_recharge_btn})
    public void onBuyClick(View v) {
        // Ignores taps made before any bundle has been selected.
        if (selectedGoods != null) {
            // 跳转支付页面
            ActivityNavigator.openPay(this, selectedGoods.id,
                    selectedGoods.price,selectedGoods.ticketNum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        finish();
    }
}
