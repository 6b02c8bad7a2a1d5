/*
 * Bottom sheet for sending gifts in a room. It loads the room's gift list into pages of eight,
 * tracks the selected gift and the user's ticket balance, and sends the chosen gift through
 * GiftApi. setRoomInfo must be called before the view is bound, because bindView immediately
 * fetches gifts using the stored UserRelativeBean. The balance is fetched at bind time and after
 * each PaySuccessEvent, and it is also taken from each send response. A send that costs more than
 * the cached balance, or that fails with code 501, opens the recharge prompt instead.
 */
package com.dravenix.lookface.view.room;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.bean.event.PaySuccessEvent;
import com.dravenix.lookface.gift.AnimMessage;
import com.dravenix.lookface.gift.GiftAnimationController;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.pay.api.GiftApi;
import com.dravenix.lookface.pay.api.TicketApi;
import com.dravenix.lookface.pay.bean.GiftBean;
import com.dravenix.lookface.pay.bean.GiftListBean;
import com.dravenix.lookface.pay.bean.TicketNumBean;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveGiftDialog extends BaseBottomFragment {

    @BindView(R.id.dialog_gift_part_ll)
    LinearLayout mGiftPartLl;
    @BindView(R.id.dialog_gift_panel_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.dialog_remain_ticket)
    TextView mRemainTicketTv;
    @BindView(R.id.dialog_gift_viewpager_indicator)
    LinearLayout mViewpagerIndicatorLl;
    @BindView(R.id.dialog_send_gift_btn)
    Button mSendGiftBtn;

    Unbinder unbinder;

    private UserRelativeBean userRelative;
    /**
     * Number of gift pages, ceil(gift count / 8); it also decides whether indicator dots are
     * shown.
     */
    private int pageCount;
    /**
     * One adapter per page, kept so that a selection can be passed to every page.
     */
    private ArrayList<GiftPanelAdapter> gridAdapters = new ArrayList<>();
    private ArrayList<GiftBean> giftList = new ArrayList<>();
    private ArrayList<GridView> gridViews = new ArrayList<>();
    private GridPagerAdapter pagerAdapter;
    private GiftApi giftApi;
    private TicketApi ticketApi;
    /**
     * Gift picked on any page; null until a pick is made, and reset when the view is destroyed.
     */
    private GiftBean selectedGift;
    private long roomId;
    /**
     * Cached ticket balance used for the affordability check before sending; it is 0 until the
     * first fetch returns.
     */
    private int ticketNum;
    private CommonTwoButtonDialog insufficientDialog;
    private UserBean currentUser;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_gift_only;
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        giftApi = new GiftApi();
        ticketApi = new TicketApi();
        // Prompt shown when the balance is too low: the negative button only closes it, and the
        // positive button opens recharge and then closes it.
        insufficientDialog = new CommonTwoButtonDialog(getContext(), R.style.LookFaceDialogStyle);
        insufficientDialog.setMessageText(getString(R.string.not_sufficient_funds_dialog));
        insufficientDialog.setNegativeButton(getString(R.string.give_up_send), view -> onCancelClick(view));
        insufficientDialog.setPositiveButton(getString(R.string.ok), view -> onRechargeClick(view));
        currentUser = PreferenceUtils.getUserBean(getContext());
        // Registered here and unregistered in onDestroyView, so payment events refresh the balance
        // only while the view exists.
        EventBus.getDefault().register(this);
        loadGiftList();
        refreshTicketCount();
    }

    final void onCancelClick(View view) {
        insufficientDialog.dismiss();
    }

    final void onRechargeClick(View view) {
        ActivityNavigator.openRecharge(getContext());
        insufficientDialog.dismiss();
    }

    private void loadGiftList() {
        // The gift list is fetched with the room number and type from userRelative, which must not
        // be null at this point.
        giftApi.fetchGiftList(userRelative.roomNum, userRelative.roomType, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String msg) {
                onGiftListLoaded((GiftListBean) result, msg);
            }

            public void onGiftListLoaded(GiftListBean result, String msg) {
                // A null list leaves the current gifts untouched; an empty list clears them
                // without building any pages.
                if (null != result.list) {
                    giftList.clear();
                    giftList.addAll(result.list);
                    if (giftList.size() != 0) {
                        setupGridPages();
                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                ToastUtils.showShortToast(msg);
            }
        });
    }

    private void setupGridPages() {
        // Example: 19 gifts give ceil(19 / 8.0) = 3 pages, and the last page holds 3 gifts.
        pageCount = (int) Math.ceil(giftList.size() * 1.0 / 8);
        // Shared size for each indicator dot: 5dp square, spaced by a 5dp left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                MScreenUtils.dp2px(getContext(), 5), MScreenUtils.dp2px(getContext(), 5));
        params.leftMargin = MScreenUtils.dp2px(getContext(), 5);
        gridViews.clear();
        gridAdapters.clear();
        for (int i = 0; i < pageCount; i++) {
            // Inflated with the pager as parent only to get its layout params (attach is false);
            // the pager adapter attaches the grid later.
            GridView grid = (GridView) LayoutInflater.from(getContext()).inflate(
                    R.layout.item_dialog_gift_gridview, mViewpager, false);
            // Each adapter receives its page index, the full gift list and the page size of 8.
            GiftPanelAdapter adapter = new GiftPanelAdapter(i, giftList, getContext(), 8);
            grid.setAdapter(adapter);
            gridAdapters.add(adapter);
            adapter.setSelectListener((gifts, gift) -> updateGiftSelection(gifts, gift));
            gridViews.add(grid);
            // Dots appear only with two or more pages, and the first dot starts selected.
            if (pageCount > 1) {
                //需要显示viewpager indicator
                ImageView indicator = new ImageView(getContext());
                if (i == 0) {
                    indicator.setImageResource(R.drawable.icon_indicator_select);
                } else {
                    indicator.setImageResource(R.drawable.icon_indicator_not_select);
                }
                indicator.setLayoutParams(params);
                mViewpagerIndicatorLl.addView(indicator);
            }

        }

        pagerAdapter = new GridPagerAdapter(gridViews);
        mViewpager.setAdapter(pagerAdapter);
        // Keeps the dot at the selected position highlighted and sets all the others to plain.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (pageCount > 1) {
                    int count = mViewpagerIndicatorLl.getChildCount();
                    for (int i = 0; i < count; i++) {
                        ImageView view = (ImageView) mViewpagerIndicatorLl.getChildAt(i);
                        if (i == position) {
                            view.setImageResource(R.drawable.icon_indicator_select);
                        } else {
                            view.setImageResource(R.drawable.icon_indicator_not_select);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Called by any page's adapter on a pick. It stores the gift and gives the list reported by
     * the picking page to every page's adapter.
     */
    void updateGiftSelection(ArrayList gifts, GiftBean gift) {
        this.selectedGift = gift;
        for (int i = 0; i < gridAdapters.size(); i++) {
            gridAdapters.get(i).setGifts(gifts);
        }
    }

    /**
     * Must be called before the dialog's view is bound; both loadGiftList and sending read
     * userRelative.
     */
    public void setRoomInfo(long roomId, UserRelativeBean userRelativeBean) {
        this.roomId = roomId;
        this.userRelative = userRelativeBean;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending gift and ticket requests are cancelled before the views are unbound.
        giftApi.cancel();
        ticketApi.cancel();
        unbinder.unbind();
        selectedGift = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public float getDimAmount() {
        return 0;
    }

    @OnClick({R.id.dialog_send_gift_btn, R.id.dialog_remain_ticket})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_remain_ticket:
                ActivityNavigator.openRecharge(getContext());
                break;
            case R.id.dialog_send_gift_btn:
                // Sending checks two things in order: first that a gift is selected, then that the
                // cached balance covers its price. Example: a balance of 50 and a price of 100
                // open the recharge prompt without sending a request.
                if (null == selectedGift) {
                    MToastUtils.showShortToast(App.getInstance(), R.string.pls_select_gift);
                } else {
                    if (ticketNum < selectedGift.price) {
                        insufficientDialog.show();
                    } else {
                        // The button stays disabled until the request answers, so repeated taps
                        // cannot send the same gift twice; both callbacks enable it again.
                        mSendGiftBtn.setEnabled(false);
                        giftApi.giveGift(userRelative.userInfo.id, selectedGift.id, userRelative.standPoint, userRelative.roomNum, new NetworkManager.NetworkListener() {
                            @Override
                            public void onSuccess(Object result, String msg) {
                                onGiftSent((TicketNumBean) result, msg);
                            }

                            public void onGiftSent(TicketNumBean result, String msg) {
                                AnimMessage mAnimMessage = new AnimMessage();
                                // Prefers the locally cached small picture of the gift and falls
                                // back to selectedGift.thumbnail when the cache returns null.
                                String path = CommonUtils.getCachedPicturePath(String.valueOf(selectedGift.id), "small");
                                // The animation is queued only when a user was read from
                                // preferences at bind time.
                                if (null != currentUser) {
                                    mAnimMessage.setUserName(currentUser.userInfo.nickname);
                                    mAnimMessage.setHeadUrl(currentUser.userInfo.avatarUrlPic);
                                    mAnimMessage.setGiftName(selectedGift.name);
                                    mAnimMessage.setToUserName(userRelative.userInfo.nickname);
                                    mAnimMessage.setImagePath(null == path ? selectedGift.thumbnail : path);
                                    GiftAnimationController.enqueue(mAnimMessage);
                                }
                                mSendGiftBtn.setEnabled(true);
                                // The balance comes from the server response and is narrowed to
                                // int by the cast.
                                ticketNum = (int) result.ticketNum;
                                mRemainTicketTv.setText(String.format(getContext().getString(R.string.remaining_ticket), String.valueOf(result.ticketNum)));
                            }

                            @Override
                            public void onFailure(NetworkException e, String msg) {
                                // Code 501 is handled like a low balance and opens the recharge
                                // prompt; any other error only shows the message.
                                if (e.getCode() == 501) {
                                    insufficientDialog.show();
                                } else {
                                    ToastUtils.showShortToast(msg);
                                }
                                mSendGiftBtn.setEnabled(true);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so the balance label can be updated directly; a recharge
     * started from this dialog then shows the new balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        refreshTicketCount();
    }

    private void refreshTicketCount() {
        ticketApi.fetchUserTicketNum(new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String msg) {
                onTicketLoaded((TicketNumBean) result, msg);
            }

            public void onTicketLoaded(TicketNumBean result, String msg) {
                ticketNum = (int) result.ticketNum;
                // The label may already be unbound when the response arrives; the cached balance
                // is still updated.
                if (null != mRemainTicketTv) {
                    mRemainTicketTv.setText(String.format(getContext().getString(R.string.remaining_ticket), String.valueOf(ticketNum)));
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                ToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * Pager over prebuilt GridView pages. instantiateItem returns the page view itself as the key,
     * so isViewFromObject compares by identity. destroyItem only detaches the view and leaves it
     * in the list for reuse.
     */
    private static class GridPagerAdapter extends PagerAdapter {

        private ArrayList<GridView> pages;

        private GridPagerAdapter(ArrayList<GridView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }
    }
}
