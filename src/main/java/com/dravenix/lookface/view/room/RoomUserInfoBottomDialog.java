/*
 * Bottom sheet showing a room member's profile: avatar, nickname, age on a gender-specific
 * background, signature, like-button state, and gift and follower counts fetched through
 * GiftFollowerPresenter. setUserInfo must be called before bindView, because bindView creates the
 * presenter and renders only a bean that is already set. ButterKnife routes taps to onClick. The
 * more icon opens ReportBlockDialog, the avatar opens the personal home page, and the like button
 * sends a follow request. A successful like lands in onLikeSuccess, which locks the button and
 * reloads the counts. A report from ReportBlockDialog is passed on to OnUserActionListener with
 * the user's id.
 */
package com.dravenix.lookface.view.room;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.pay.bean.GiftFollowerBean;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.DeviceUtils;

@Deprecated
public class RoomUserInfoBottomDialog extends BaseBottomFragment implements ReportBlockDialog.BlockReportListener
        , GiftFollowerContract.GiftFollowerView {

    @BindView(R.id.user_info_more_iv)
    ImageView mMoreIv;
    @BindView(R.id.dialog_icon_iv)
    ImageView mIconIv;
    @BindView(R.id.dialog_nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.dialog_personal_info_age_tv)
    TextView mPersonalInfoAgeTv;
    @BindView(R.id.dialog_signature_tv)
    TextView mSignatureTv;
    @BindView(R.id.icon_dialog_info_gift)
    ImageView mGiftIv;
    @BindView(R.id.dialog_info_gift_label)
    TextView mGiftLabelTv;
    @BindView(R.id.dialog_gift_num)
    TextView mGiftNumTv;
    @BindView(R.id.icon_dialog_info_like)
    ImageView mInfoLikeIv;
    @BindView(R.id.dialog_info_like_label)
    TextView mLikeLabelTv;
    @BindView(R.id.dialog_be_like_num)
    TextView mBeLikeNum;
    @BindView(R.id.dialog_invite_mic_btn)
    TextView mInviteMicBtn;
    @BindView(R.id.dialog_info_button_divider)
    View mInfoButtonDivider;
    @BindView(R.id.dialog_like_btn)
    TextView mLikeBtn;
    @BindView(R.id.dialog_info_part_ll)
    LinearLayout mInfoPartLl;

    /**
     * Shared with the caller, not copied. renderUser and onLikeSuccess write back into it
     * (signature, liked, isBlackUser).
     */
    private UserRelativeBean relativeBean;

    private OnUserActionListener userActionListener;

    private GiftFollowerPresenter presenter;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_room_user_info;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
        presenter = new GiftFollowerPresenter(this);
        // The invite button and its divider are hidden every time; nothing in this class shows
        // them again.
        mInviteMicBtn.setVisibility(View.GONE);
        mInfoButtonDivider.setVisibility(View.GONE);
        if (relativeBean != null) {
            renderUser(relativeBean);
        }
    }

    /**
     * The bean and its userInfo must be non-null. The method fills every profile view, then asks
     * the presenter for the counts, which arrive later in onGiftFollowerLoaded.
     */
    private void renderUser(UserRelativeBean relativeBean) {
        if (relativeBean != null) {
            ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(MScreenUtils.dp2px(App.getInstance(), 50), MScreenUtils.dp2px(App.getInstance(), 50))
                    .cropCircle().placeholder(R.drawable.icon_round_default_avatar)
                    .view(mIconIv).load(relativeBean.userInfo.avatarUrlPic).showload();
            mNickNameTv.setText(relativeBean.userInfo.nickname);
            // An age of 0 is treated as unknown and shown as blank text.
            mPersonalInfoAgeTv.setText(relativeBean.userInfo.age == 0 ? "" : String.valueOf(relativeBean.userInfo.age));
            // Only gender 1 gets the boy background; every other value, 0 included, gets the girl
            // background.
            if (relativeBean.userInfo.gender == 1) {
                mPersonalInfoAgeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.personal_gender_boy));
            } else {
                mPersonalInfoAgeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.personal_gender_girl));
            }

            if (TextUtils.isEmpty(relativeBean.userInfo.signature)) {
                // The fallback text is stored in the bean, so later reads see it as the user's
                // signature.
                relativeBean.userInfo.signature = getString(R.string.default_signature_info_dialog);
            }
            mSignatureTv.setText(relativeBean.userInfo.signature);

            // liked 1 shows a disabled liked button and liked 2 an enabled one. Any other value
            // leaves the button as the layout set it.
            if (this.relativeBean.liked == 1) {
                mLikeBtn.setEnabled(false);
                mLikeBtn.setText(getString(R.string.room_personal_liked));
            } else if (this.relativeBean.liked == 2) {
                mLikeBtn.setEnabled(true);
                mLikeBtn.setText(getString(R.string.room_personal_unlike));
            }
        }

        if (this.relativeBean != null) {
            presenter.loadGiftFollowers(this.relativeBean);
        }
    }

    @OnClick({R.id.user_info_more_iv, R.id.dialog_icon_iv, R.id.dialog_like_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_more_iv: {
                // The listener is set before dismiss. Dismissing does not clear relativeBean or
                // userActionListener, so onReport can still forward the id after this sheet
                // closes.
                ReportBlockDialog dialog = ReportBlockDialog.show(relativeBean.isBlackUser, relativeBean.userInfo.id
                        , -1, getFragmentManager());
                dialog.setListener(this);


                dismiss();
                break;
            }
            case R.id.dialog_icon_iv: {
                ActivityNavigator.openPersonalHomePage(App.getInstance(), relativeBean.userInfo.id);
                dismiss();
                break;
            }

            case R.id.dialog_like_btn: {
                // When offline, it returns before the analytics event and the request, so neither
                // runs.
                if (CommonUtils.showNetworkErrorIfOffline()) {
                    return;
                }

                AnalyticsTracker.trackLikeClick(getContext());

                if (relativeBean != null) {
                    presenter.likeUser(relativeBean.userInfo.id);
                }
                break;
            }
        }
    }

    @Override
    public float getDimAmount() {
        return 0f;
    }

    @Override
    public void onBlockToggled(final long userId) {
    }

    @Override
    public void onReport() {
        if (userActionListener != null) {
            userActionListener.onUserAction(relativeBean.userInfo.id);
        }
    }

    @Override
    public void onGiftFollowerLoaded(GiftFollowerBean gift) {
        // The counts arrive asynchronously, so the fragment may no longer be attached. Updating
        // views then is skipped.
        if (isDetached() || isRemoving() || !isAdded()) {
            return;
        }

        // mGiftNumTv is null once ButterKnife's unbind has run.
        if (gift == null || mGiftNumTv == null) {
            return;
        }

        if (!TextUtils.isEmpty(gift.userGiftCountShow)) {
            // When the count contains the ten_thousand unit, that unit is taken to be the last
            // character. All earlier characters get 18dp and the last gets 11dp: a 4-character
            // string has characters 0 to 2 at 18dp and character 3 at 11dp.
            if (gift.userGiftCountShow.contains(getResources().getString(R.string.ten_thousand))) {
                SpannableString spannableString = new SpannableString(gift.userGiftCountShow);
                spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, gift.userGiftCountShow.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new AbsoluteSizeSpan(11, true), gift.userGiftCountShow.length() - 1, gift.userGiftCountShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mGiftNumTv.setText(spannableString);
            } else {
                mGiftNumTv.setText(gift.userGiftCountShow);
            }
        }
        // The follower count is set even when the gift count string is empty.
        mBeLikeNum.setText(String.valueOf(gift.follwersCount));
    }

    @Override
    public void onLikeSuccess() {
        // Writing liked = 1 into the bean means a later renderUser shows the liked state without
        // another request.
        relativeBean.liked = 1;
        relativeBean.isBlackUser = 2;

                MToastUtils.showShortToast(App.getInstance(), R.string.liked_success);
        // The button is locked only while its view is still bound.
        if (mLikeBtn != null) {
            mLikeBtn.setEnabled(false);
            mLikeBtn.setText(getString(R.string.room_personal_liked));
            DeviceUtils.showPermissionDialog(getContext());
        }
        if (relativeBean != null) {
            // The counts are reloaded so the follower number includes the new like.
            presenter.loadGiftFollowers(relativeBean);
        }
    }

    /**
     * Call this before the sheet's views are bound, or bindView renders nothing and requests no
     * counts.
     */
    public void setUserInfo(UserRelativeBean relativeBean) {
        this.relativeBean = relativeBean;
    }

    public void setOnUserActionListener(OnUserActionListener listener) {
        this.userActionListener = listener;
    }

    public interface OnUserActionListener {
        void onUserAction(long userId);
    }
}
