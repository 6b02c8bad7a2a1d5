/*
 * A bottom sheet with two tabs for another user in a room: an info tab showing the user's profile,
 * like button and report entry, and a gift tab with a paged gift grid and a send button. Callers
 * call setUserInfo and setOnMic, often before the views exist. Those setters store their values,
 * and bindView applies them once ButterKnife has bound the layout. bindView then fetches the gift
 * list and the ticket balance. A gift is sent only if one is selected and the local balance covers
 * its price, and each reply updates the balance. onDestroyView cancels pending requests, unbinds
 * the views and unregisters from EventBus.
 */
package com.dravenix.lookface.view.room;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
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

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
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
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.pay.api.GiftApi;
import com.dravenix.lookface.pay.api.TicketApi;
import com.dravenix.lookface.pay.bean.GiftBean;
import com.dravenix.lookface.pay.bean.GiftFollowerBean;
import com.dravenix.lookface.pay.bean.GiftListBean;
import com.dravenix.lookface.pay.bean.TicketNumBean;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.room.film.VideoLayout;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.DeviceUtils;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonTwoButtonDialog;
import com.dravenix.lookface.view.ForegroundImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BlockReportListener so that the ReportBlockDialog opened from the "more" entry can
 * call onReport back on this dialog.
 */
public class RoomInfoGiftDialog extends BaseBottomFragment implements ReportBlockDialog.BlockReportListener {

    @BindView(R.id.dialog_info_ll)
    LinearLayout mInfoLl;
    @BindView(R.id.dialog_gift_ll)
    LinearLayout mGiftLl;
    @BindView(R.id.dialog_room_info_tv)
    TextView mRoomInfoTv;
    @BindView(R.id.dialog_room_info_line)
    View mRoomInfoLine;
    @BindView(R.id.dialog_room_gift_tv)
    TextView mRoomGiftTv;
    @BindView(R.id.dialog_room_gift_line)
    View mRoomGiftLine;
    @BindView(R.id.dialog_info_part_ll)
    LinearLayout mInfoPartLl;
    @BindView(R.id.dialog_gift_part_ll)
    LinearLayout mGiftPartLl;
    @BindView(R.id.dialog_user_info_more_ll)
    LinearLayout mMoreLl;
    @BindView(R.id.dialog_invite_mic_btn)
    TextView mDownMicBtn;
    @BindView(R.id.dialog_button_divider)
    View mButtonDivider;
    @BindView(R.id.dialog_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.dialog_viewpager_indicator)
    LinearLayout mViewpagerIndicatorLl;

    @BindView(R.id.dialog_icon_iv)
    ForegroundImageView mIconIv;
    @BindView(R.id.dialog_nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.dialog_sex_tv)
    TextView mAgeTv;
    @BindView(R.id.dialog_pay_ticket_num_tv)
    TextView mGiftNumTv;
    @BindView(R.id.dialog_be_like_num_tv)
    TextView mBeLikeNumTv;
    @BindView(R.id.dialog_signature_tv)
    TextView mSignatureTv;
    @BindView(R.id.dialog_like_btn)
    TextView mLikeBtn;
    @BindView(R.id.dialog_send_info_right_ll)
    LinearLayout mSendInfoRightLl;
    @BindView(R.id.dialog_send_icon_right_iv)
    ImageView mSendIconRightIv;
    @BindView(R.id.dialog_send_nickname_right_tv)
    TextView mSendNicknameRightTv;
    @BindView(R.id.dialog_remain_ticket)
    TextView mRemainTicketTv;
    @BindView(R.id.dialog_send_gift_btn)
    Button mSendGiftBtn;

    /**
     * Kept so that bindView can apply a value set before the views were bound, through setOnMic.
     */
    private boolean isOnMic;
    /**
     * Read from preferences in bindView and used as the sender in the gift animation; when it is
     * null, a successful send shows no animation.
     */
    private UserBean selfUserBean;
    /**
     * The target user, set through setUserInfo. The dialog writes to it: the default signature is
     * stored here, and a successful like sets liked and isBlackUser.
     */
    private UserRelativeBean relativeBean;
    /**
     * Only its size is read, for the like analytics event, and that event is skipped while it is
     * null.
     */
    private SparseArray<VideoLayout> videoLayouts;

    /**
     * One adapter per page, kept so that a selection on one page can be pushed to the adapters of
     * every page.
     */
    private ArrayList<GiftPanelAdapter> gridAdapters = new ArrayList<>();
    private GiftPagerAdapter pagerAdapter;
    private ArrayList<GiftBean> giftList = new ArrayList<>();
    /**
     * Number of gift pages at eight gifts each, worked out in setupGiftPages.
     */
    private int pageCount;
    /**
     * Passed to ReportBlockDialog and to GiftTargetListener; the network calls use
     * relativeBean.userInfo.id instead.
     */
    private long userId;

    private GiftBean selectedGift;
    private FollowApi likePresenter;
    private GiftApi giftApi;
    private TicketApi ticketApi;
    /**
     * Last known ticket balance, narrowed to int by the cast. Send checks selectedGift.price
     * against it before making any request.
     */
    private int ticketNum;
    private CommonTwoButtonDialog notEnoughFundsDialog;

    /**
     * Released in onDestroyView; after that, every bound view field is unusable.
     */
    Unbinder unbinder;
    private GiftTargetListener giftTargetListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_room_info_gift;
    }

    /**
     * The order matters: views are bound before anything touches them, and setOnMic(isOnMic)
     * re-runs the stored state now that mDownMicBtn exists. The gift list is requested only if
     * setUserInfo was called before the dialog was shown.
     */
    @Override
    public void bindView(View view) {
        // Needed for onPaySuccessEvent to receive events; onDestroyView pairs it with unregister.
        EventBus.getDefault().register(this);

        unbinder = ButterKnife.bind(this, view);

        likePresenter = new FollowApi();
        giftApi = new GiftApi();
        ticketApi = new TicketApi();

        // Built once per view binding and shown both by the local balance check and by a server
        // rejection of a send.
        notEnoughFundsDialog = new CommonTwoButtonDialog(getContext(), R.style.LookFaceDialogStyle);
        notEnoughFundsDialog.setMessageText(getString(R.string.not_sufficient_funds_dialog));
        notEnoughFundsDialog.setNegativeButton(getString(R.string.give_up_send), this::onGiveUpClicked);
        notEnoughFundsDialog.setPositiveButton(getString(R.string.ok), this::onConfirmClicked);

        selfUserBean = PreferenceUtils.getUserBean(getContext());
        setOnMic(isOnMic);
        if (relativeBean != null) {
            bindUserInfo(relativeBean);

            giftApi.fetchGiftList(relativeBean.roomNum, relativeBean.roomType, new NetworkManager.NetworkListener<GiftListBean>() {

                @Override
                public void onSuccess(GiftListBean data, String msg) {
                    // A null list keeps the current gifts, and an empty list clears them without
                    // building any pages.
                    if (data.list != null) {
                        giftList.clear();
                        giftList.addAll(data.list);
                        if (giftList.size() != 0) {
                            setupGiftPages();
                        }
                    }
                }

                @Override
                public void onFailure(NetworkException e, String msg) {
                    ToastUtils.showShortToast(msg);
                }
            });
        }

        // Runs whether or not a target user is set, so the balance text is always requested.
        loadTicketNum();
    }

    /**
     * Negative button of the funds dialog: closes it without recharging.
     */
    void onGiveUpClicked(View view) {
        notEnoughFundsDialog.dismiss();
    }

    /**
     * Positive button: opens the recharge screen, then closes the prompt.
     */
    void onConfirmClicked(View view) {
        ActivityNavigator.openRecharge(getContext());
        notEnoughFundsDialog.dismiss();
    }

    /**
     * The reply may arrive after the dialog is gone, so the text is set only while mRemainTicketTv
     * is still bound. onPaySuccessEvent calls this again after a payment.
     */
    private void loadTicketNum() {
        ticketApi.fetchUserTicketNum(new NetworkManager.NetworkListener<TicketNumBean>() {
            @Override
            public void onSuccess(TicketNumBean data, String msg) {
                ticketNum = (int) data.ticketNum;
                if (mRemainTicketTv != null) {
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
     * Builds one GridView per page of eight gifts and puts them in the ViewPager. For example, 17
     * gifts give ceil(17/8.0) = 3 pages holding 8, 8 and 1. The mLikeBtn check skips everything if
     * the list arrives after the views were unbound.
     */
    private void setupGiftPages() {
        if (mLikeBtn != null) {
            pageCount = (int) Math.ceil(giftList.size() * 1.0 / 8);
            // Each indicator dot is a 5dp square with a 5dp left gap.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MScreenUtils.dp2px(getContext(), 5),
                    MScreenUtils.dp2px(getContext(), 5));
            params.leftMargin = MScreenUtils.dp2px(getContext(), 5);
            // Clearing first makes a second call rebuild the pages rather than append to them.
            gridViews.clear();
            gridAdapters.clear();
            for (int i = 0; i < pageCount; i++) {
                GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_gift_gridview, mViewpager, false);
                // Every adapter gets the full gift list, its page index and the page size of 8.
                GiftPanelAdapter adapter = new GiftPanelAdapter(i, giftList, getContext(), 8);
                gridView.setAdapter(adapter);
                gridAdapters.add(adapter);
                adapter.setSelectListener(this::onGiftSelected);
                gridViews.add(gridView);

                // With a single page no indicator dots are added; the first dot starts selected.
                if (pageCount > 1) {
                    ImageView imageView = new ImageView(getContext());
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.icon_indicator_select);
                    } else {
                        imageView.setImageResource(R.drawable.icon_indicator_not_select);
                    }
                    imageView.setLayoutParams(params);
                    mViewpagerIndicatorLl.addView(imageView);
                }
            }

            // The pager adapter holds the same gridViews list, not a copy.
            pagerAdapter = new GiftPagerAdapter(gridViews);
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Dots were added in page order, so dot index i matches page i. Only the
                    // current page's dot is marked selected.
                    if (pageCount > 1) {
                        for (int i = 0; i < mViewpagerIndicatorLl.getChildCount(); i++) {
                            ImageView iv = (ImageView) mViewpagerIndicatorLl.getChildAt(i);
                            if (i == position) {
                                iv.setImageResource(R.drawable.icon_indicator_select);
                            } else {
                                iv.setImageResource(R.drawable.icon_indicator_not_select);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Remembers the chosen gift for send and passes the list from the reporting adapter to every
     * page's adapter, so all pages work from one list after a selection.
     */
    void onGiftSelected(ArrayList<GiftBean> gifts, GiftBean gift) {
        selectedGift = gift;
        for (int i = 0; i < gridAdapters.size(); i++) {
            gridAdapters.get(i).setGifts(gifts);
        }
    }

    /**
     * The page views, shared by reference with GiftPagerAdapter.
     */
    private ArrayList<GridView> gridViews = new ArrayList<>();

    /**
     * Pager over GridViews built ahead of time. Each page's view is also its key: instantiateItem
     * adds the view and returns it, and isViewFromObject compares by identity.
     */
    private static class GiftPagerAdapter extends PagerAdapter {

        private ArrayList<GridView> pages;

        private GiftPagerAdapter(ArrayList<GridView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Keeps the PagerAdapter default, POSITION_UNCHANGED, so notifyDataSetChanged does not
         * recreate pages.
         */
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
            // Removes the view by position; the same view object is added back on the next
            // instantiateItem.
            container.removeView(pages.get(position));
        }
    }

    /**
     * Switches tabs by calling performClick on the tab row, which reuses the styling in onClick.
     */
    private void switchTab(boolean goInfo) {
        // 注意第一次调用此方法时还没绑定控件，所以要避免空指针
        if (mInfoLl != null) {
            if (goInfo) {
                mInfoLl.performClick();
            } else {
                mGiftLl.performClick();
            }
        }
    }

    /**
     * A user on the mic gets the down-mic button and divider and opens on the info tab; any other
     * user opens on the gift tab. Before binding, only the flag is stored.
     */
    public void setOnMic(boolean onMic) {
        this.isOnMic = onMic;
        if (mDownMicBtn != null) {
            // 上麦用户下方多一个下麦按钮
            if (onMic) {
                mDownMicBtn.setVisibility(View.VISIBLE);
                mButtonDivider.setVisibility(View.VISIBLE);
                switchTab(true);
            } else {
                mDownMicBtn.setVisibility(View.GONE);
                mButtonDivider.setVisibility(View.GONE);
                switchTab(false);
            }
        }
    }

    /**
     * If the views are already bound, which mAgeTv shows, the user is bound at once; otherwise
     * bindView binds it later.
     */
    public void setUserInfo(long userId, UserRelativeBean relativeBean) {
        this.userId = userId;
        this.relativeBean = relativeBean;
        if (mAgeTv != null) {
            bindUserInfo(relativeBean);
        }
    }

    /**
     * Fills both tabs from the bean: avatar, certification overlay, nickname, age, gender
     * background, signature, the "send to" label and the like button. It then refreshes the gift
     * and follower counts.
     */
    private void bindUserInfo(UserRelativeBean relativeBean) {
        if (relativeBean != null) {
            ImageHelper.with(getContext(), ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(MScreenUtils.dp2px(getContext(), 50), MScreenUtils.dp2px(getContext(), 50))
                    .placeholder(R.drawable.default_avatar).cropCircle()
                    .view(mIconIv)
                    .load(relativeBean.userInfo.avatarUrlPic)
                    .showload();
            // Official and personal certification each get a badge over the avatar; any other
            // value clears the foreground.
            if (relativeBean.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
                mIconIv.setForegroundResource(R.drawable.icon_official_rank_50);
            } else if (relativeBean.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
                mIconIv.setForegroundResource(R.drawable.icon_personal_rank_50);
            } else {
                mIconIv.setForeground(null);
            }
            mNickNameTv.setText(relativeBean.userInfo.nickname);
            // An age of 0 is shown as empty text, not "0".
            mAgeTv.setText(relativeBean.userInfo.age == 0 ? "" : String.valueOf(relativeBean.userInfo.age));
            // Gender 1 gets the boy background; every other value gets the girl background.
            if (relativeBean.userInfo.gender == 1) {
                mAgeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.personal_gender_boy));
            } else {
                mAgeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.personal_gender_girl));
            }
            // The default signature is written back into the bean, so later binds see it as set.
            if (TextUtils.isEmpty(relativeBean.userInfo.signature)) {
                relativeBean.userInfo.signature = getString(R.string.default_signature_info_dialog);
            }
            mSignatureTv.setText(relativeBean.userInfo.signature);

            ImageHelper.with(getContext(), ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(MScreenUtils.dp2px(getContext(), 17), MScreenUtils.dp2px(getContext(), 17))
                    .placeholder(R.drawable.default_avatar).cropCircle()
                    .view(mSendIconRightIv)
                    .load(relativeBean.userInfo.avatarUrlPic)
                    .showload();
            mSendNicknameRightTv.setText(String.format(getResources().getString(R.string.send_gift_to), relativeBean.userInfo.nickname));
            // Liked 1 shows a disabled "liked" button and 2 an enabled "like" button. Any other
            // value leaves the button as it was.
            if (this.relativeBean.liked == 1) {
                mLikeBtn.setEnabled(false);
                mLikeBtn.setText(getString(R.string.room_personal_liked));
            } else if (this.relativeBean.liked == 2) {
                mLikeBtn.setEnabled(true);
                mLikeBtn.setText(getString(R.string.room_personal_unlike));
            }
        }
        loadGiftCount();
    }

    /**
     * Requests the target's gift count and follower count; a failure leaves both texts unchanged.
     */
    private void loadGiftCount() {
        giftApi.fetchGiftAndFollowerCount(relativeBean.userInfo.id, new NetworkManager.NetworkListener<GiftFollowerBean>() {
            @Override
            public void onSuccess(GiftFollowerBean data, String msg) {
                if (mGiftNumTv != null) {
                    //富文本显示礼物数，带“万”时末位单位字号较小
                    if (!TextUtils.isEmpty(data.userGiftCountShow)) {
                        // When the count contains the unit string, every character except the last
                        // is 18dp and the last is 11dp. For a four-character value, spans cover
                        // [0,3) at 18dp and [3,4) at 11dp; true means the sizes are in dip.
                        if (data.userGiftCountShow.contains(getResources().getString(R.string.ten_thousand))) {
                            SpannableString spannableString = new SpannableString(data.userGiftCountShow);
                            spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, data.userGiftCountShow.length() - 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(11, true), data.userGiftCountShow.length() - 1, data.userGiftCountShow.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mGiftNumTv.setText(spannableString);
                        } else {
                            mGiftNumTv.setText(data.userGiftCountShow);
                        }
                    }

                    mBeLikeNumTv.setText(String.valueOf(data.follwersCount));
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {

            }
        });
    }

    /**
     * Cancels requests so that their callbacks don't reach unbound views. It also clears the
     * selected gift and unregisters from EventBus, the reverse of bindView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        likePresenter.cancelRequests();
        giftApi.cancel();
        ticketApi.cancel();
        unbinder.unbind();
        selectedGift = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Zero dim leaves the room behind the sheet at full brightness.
     */
    @Override
    public float getDimAmount() {
        return 0;
    }

    /**
     * One handler for every clickable view. The two tab rows are also clicked from code through
     * switchTab.
     */
    @OnClick({R.id.dialog_icon_iv, R.id.dialog_info_ll, R.id.dialog_gift_ll, R.id.dialog_invite_mic_btn, R.id.dialog_like_btn,
            R.id.dialog_send_gift_btn, R.id.dialog_remain_ticket, R.id.dialog_user_info_more_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_icon_iv: {
                ActivityNavigator.openPersonalHomePage(getContext(), relativeBean.userInfo.id);
            }
            break;
            // Info tab: highlights its title and line, shows the info part and the "more" entry,
            // and hides the gift part and the "send to" row.
            case R.id.dialog_info_ll: {
                mRoomInfoTv.setTextColor(getResources().getColor(R.color.white));
                mRoomGiftTv.setTextColor(getResources().getColor(R.color.color_777777));
                mRoomInfoLine.setVisibility(View.VISIBLE);
                mRoomGiftLine.setVisibility(View.GONE);
                mInfoPartLl.setVisibility(View.VISIBLE);
                mGiftPartLl.setVisibility(View.GONE);
                mSendInfoRightLl.setVisibility(View.GONE);
                mMoreLl.setVisibility(View.VISIBLE);
            }
            break;
            // Gift tab: the mirror of the info tab, showing the gift grid and the "send to" row.
            case R.id.dialog_gift_ll: {
                mRoomInfoTv.setTextColor(getResources().getColor(R.color.color_777777));
                mRoomGiftTv.setTextColor(getResources().getColor(R.color.white));
                mRoomGiftLine.setVisibility(View.VISIBLE);
                mRoomInfoLine.setVisibility(View.GONE);
                mInfoPartLl.setVisibility(View.GONE);
                mGiftPartLl.setVisibility(View.VISIBLE);
                mSendInfoRightLl.setVisibility(View.VISIBLE);
                mMoreLl.setVisibility(View.GONE);
            }
            break;
            case R.id.dialog_invite_mic_btn: {
                // Posts the target to the down-mic invite event, then closes the dialog.
                EventPoster.postInviteDownMicPhone(relativeBean);
                dismiss();
            }
            break;
            case R.id.dialog_like_btn: {
                // Returns early with no request when the device is offline.
                if (CommonUtils.showNetworkErrorIfOffline()) {
                    return;
                }
                AnalyticsTracker.trackLikeClick(getContext());
                likePresenter.followUser(true, relativeBean.userInfo.id, new NetworkManager.NetworkListener<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Records the follow on the shared bean, so a later bind and the report
                        // dialog see liked 1 and isBlackUser 2.
                        relativeBean.liked = 1;
                        relativeBean.isBlackUser = 2;
                        MToastUtils.showShortToast(App.getInstance(), R.string.liked_success);
                        // The reply may come after the dialog was closed, so the button and the
                        // later steps touch the views only while they are bound.
                        if (mLikeBtn != null) {
                            mLikeBtn.setEnabled(false);
                            mLikeBtn.setText(getString(R.string.room_personal_liked));

                            DeviceUtils.showPermissionDialog(getContext());

                            if (videoLayouts != null) {
                                AnalyticsTracker.trackLoverAdd(getContext(), relativeBean.roomNum, videoLayouts.size(), 0);
                            }
                        }
                        // Reloads the counts so that the follower number reflects the new like.
                        loadGiftCount();

                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {
                        ToastUtils.showShortToast(msg);
                    }
                });
            }
            break;
            case R.id.dialog_send_gift_btn: {
                // Sending needs a selected gift; otherwise a toast asks for one.
                if (selectedGift == null) {
                    MToastUtils.showShortToast(App.getInstance(), R.string.pls_select_gift);
                    return;
                }

                // Local pre-check: with ticketNum 5 and a price of 10, the funds dialog opens and
                // no request is sent.
                if (ticketNum < selectedGift.price) {
                    notEnoughFundsDialog.show();
                    return;
                }

                // Disabled until either callback re-enables it, which stops repeated taps from
                // sending twice.
                mSendGiftBtn.setEnabled(false);
                giftApi.giveGift(relativeBean.userInfo.id, selectedGift.id, relativeBean.standPoint, relativeBean.roomNum, new NetworkManager.NetworkListener<TicketNumBean>() {
                    @Override
                    public void onSuccess(TicketNumBean data, String msg) {
                        AnimMessage message = new AnimMessage();
                        // The cached small picture is used for the animation when present;
                        // otherwise the gift's thumbnail URL is used.
                        String smallImagePath = CommonUtils.getCachedPicturePath(String.valueOf(selectedGift.id), "small");
                        if (selfUserBean != null) {
                            message.setUserName(selfUserBean.userInfo.nickname);
                            message.setHeadUrl(selfUserBean.userInfo.avatarUrlPic);
                            message.setGiftName(selectedGift.name);
                            message.setToUserName(relativeBean.userInfo.nickname);
                            message.setImagePath(smallImagePath == null ? selectedGift.thumbnail : smallImagePath);

                            GiftAnimationController.enqueue(message);
                        }

                        mSendGiftBtn.setEnabled(true);
                        // The balance from the reply replaces the local one, so the next pre-check
                        // uses the server's figure.
                        ticketNum = (int) data.ticketNum;
                        mRemainTicketTv.setText(String.format(getContext().getString(R.string.remaining_ticket), String.valueOf(data.ticketNum)));
                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {
                        // 礼券不足
                        if (e.getCode() == 501) {
                            notEnoughFundsDialog.show();
                        } else {
                            ToastUtils.showShortToast(msg);
                        }
                        // Re-enabled on failure as well, so the user can try again.
                        mSendGiftBtn.setEnabled(true);
                    }
                });
            }
            break;
            case R.id.dialog_remain_ticket: {
                // Tapping the remaining-ticket text goes straight to recharge.
                ActivityNavigator.openRecharge(getContext());
            }
            break;

            case R.id.dialog_user_info_more_ll:
                // 点击更多举报或拉黑
                ReportBlockDialog.show(relativeBean.isBlackUser, userId, -1, getFragmentManager()).setListener(this);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread after a payment, so the balance text is refreshed after a recharge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        loadTicketNum();
    }

    /**
     * Forwards userId to the registered GiftTargetListener after a report; if none is set, this
     * does nothing.
     */
    @Override
    public void onReport() {
        if (giftTargetListener != null) {
            giftTargetListener.onGiftTargetSet(userId);
        }
    }

    @Override
    public void onBlockToggled(long blackUserId) {

    }

    /**
     * Registers the callback that onReport uses; a second call replaces the first.
     */
    public void setOnReportListener(GiftTargetListener listener) {
        this.giftTargetListener = listener;
    }

    /**
     * Callback that receives the reported user's id from onReport.
     */
    public interface GiftTargetListener {

        void onGiftTargetSet(long userId);
    }
}
