/*
 * Runs the wallet screen: a ticket count, a three-page gift pager under a tab strip, a "more"
 * header action, and buttons for recharge and the new-user gift page. initViews binds views,
 * builds the header and tabs and creates the TicketApi. The count is loaded from initDatas and
 * again from onResume on every return after the first. onPause cancels the pending request, and
 * onDestroy reports time on screen from the latest resume. The pager adapter hands out fragments
 * built once in setupTabs and only shows or hides them, so each page keeps its state.
 */
package com.dravenix.lookface.pay.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.manager.scheme.SchemeHandler;
import com.dravenix.lookface.pay.api.TicketApi;
import com.dravenix.lookface.pay.bean.SmartTabInfoBean;
import com.dravenix.lookface.pay.bean.TicketNumBean;
import com.dravenix.lookface.ui.personal.gift.fragment.GiftDetailFragment;
import com.dravenix.lookface.ui.personal.gift.fragment.GiveGiftListFragment;
import com.dravenix.lookface.ui.personal.gift.fragment.ReceiveGiftListFragment;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.CommonUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseLookFaceActivity {

    /**
     * Filled by loadTicketNum with the server's ticketNumShow value.
     */
    @BindView(R.id.act_wallet_gift_count_tv)
    TextView mCountTv;
    @BindView(R.id.act_wallet_gift_tab)
    SmartTabLayout mGiftTab;
    @BindView(R.id.act_wallet_gift_view_pager)
    ViewPager mViewpager;

    /**
     * Created in initViews and recreated in loadTicketNum if null; cancelled in onPause but kept
     * for reuse on the next load.
     */
    private TicketApi ticketRequest;
    /**
     * Milliseconds of the latest initViews or onResume, used as the start of the stay reported in
     * onDestroy.
     */
    private long lastResumeTime;
    /**
     * Stays true until the first onResume ends, so that resume does not repeat the load initDatas
     * already made.
     */
    private boolean firstResume = true;

    private GiftPagerAdapter pagerAdapter;

    /**
     * Each tab bean holds one fragment instance created in setupTabs, so every position maps to
     * the same fragment object for the adapter's whole life.
     */
    private class GiftPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<SmartTabInfoBean> tabs;

        public GiftPagerAdapter(FragmentManager fm, ArrayList<SmartTabInfoBean> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        // 返回对应位置的Fragment
        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built fragment instead of a new one; FragmentPagerAdapter only calls
            // getItem when no fragment is attached for that position.
            return tabs.get(position).getmClazz();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).mTitle;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super attaches or reuses the fragment; showing it undoes any hide done by
            // destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(fragment)
                    .commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super is not called, so the fragment stays attached and is only hidden;
            // tabs.get(position) yields the same instance that instantiateItem returned.
            Fragment fragment = tabs.get(position).getmClazz();
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(fragment)
                    .commit();
        }
    }

    /**
     * 启动activity
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initViews() {
        // Must run before setupTabs, which uses mViewpager and mGiftTab.
        ButterKnife.bind(this);
        // Sets the inherited page group name for this screen.
        pageGroup = "myWallet";
        setTitle(getString(R.string.wallet_title));
        setBack();
        setRight(getResources().getString(R.string.has_more), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openIncomeExpenseDetail(WalletActivity.this);
            }
        });
        // Right header text is forced to 15sp after setRight creates it.
        getRightTv().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 友盟
        setUmengPageName("mine_purse");
        lastResumeTime = System.currentTimeMillis();
        setupTabs();
        ticketRequest = new TicketApi();
    }

    /**
     * 加载tabs
     */
    protected void setupTabs() {
        // Insertion order is tab order: gift detail, received list, given list.
        ArrayList<SmartTabInfoBean> tabs = new ArrayList<>();
        SmartTabInfoBean item = new SmartTabInfoBean(
                getResources().getString(R.string.my_receive_gift_detail), new GiftDetailFragment());
        tabs.add(item);
        tabs.add(new SmartTabInfoBean(
                getResources().getString(R.string.my_receive_gift_list), new ReceiveGiftListFragment()));
        tabs.add(new SmartTabInfoBean(
                getResources().getString(R.string.my_give_gift_list), new GiveGiftListFragment()));

        pagerAdapter = new GiftPagerAdapter(getSupportFragmentManager(), tabs);

        // A limit of 3 with 3 tabs keeps every page within range of any current page, so pages are
        // not torn down while swiping.
        mViewpager.setOffscreenPageLimit(tabs.size());

        mViewpager.setAdapter(pagerAdapter);
        // Called after setAdapter because the tab strip builds its tabs from the adapter's page
        // titles.
        mGiftTab.setViewPager(mViewpager);
    }

    @Override
    protected void initDatas() {
        loadTicketNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the stay timer on each return to the screen.
        lastResumeTime = System.currentTimeMillis();
        // 再次回到页面时重新加载
        if (!firstResume) {
            loadTicketNum();
        }
        firstResume = false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (ticketRequest != null) {
            ticketRequest.cancel();
        }
    }

    /**
     * 加载送票数
     */
    private void loadTicketNum() {
        // Fetches only when logged in and the network is up; otherwise the count text keeps its
        // current value.
        if (UserSession.isLoggedIn() && CommonUtils.isNetworkAvailable()) {
            if (ticketRequest == null) {
                ticketRequest = new TicketApi();
            }
            ticketRequest.fetchUserTicketNum(new NetworkManager.NetworkListener<TicketNumBean>() {
                @Override
                public void onSuccess(TicketNumBean result, String showMsg) {
                    // On failure the callback below does nothing, so the previous count stays
                    // shown.
                    mCountTv.setText(String.valueOf(result.ticketNumShow));
                }

                @Override
                public void onFailure(NetworkException e, String showMsg) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // 页面停留统计
        AnalyticsTracker.trackMineInfo(getApplicationContext(), (int) lastResumeTime, (int) System.currentTimeMillis());
        super.onDestroy();
    }

    @OnClick({R.id.act_wallet_gift_buy_tv, R.id.act_wallet_gift_package_tv})
    public void onClick(View view) {
        // Handles the buy and new-user-gift buttons, wired by @OnClick and the binding class.
        switch (view.getId()) {
            case R.id.act_wallet_gift_buy_tv://购买门票
                ActivityNavigator.openRecharge(WalletActivity.this);
                break;
            case R.id.act_wallet_gift_package_tv://新手礼包
                // The page path goes through ApiUrls.route and opens via SchemeHandler.
                SchemeHandler.openUrl(this, ApiUrls.route("http://party.example/newbiegift"));
                break;
        }
    }
}
