/*
 * Shows a profile card for a room user in a dialog. The user bean given to show is stored in the
 * fragment arguments and read back in onCreate. onViewCreated renders it and asks
 * GiftFollowerPresenter for gift and follower counts, which come back through
 * onGiftFollowerLoaded. Tapping the avatar opens the user's home page, the like button calls
 * presenter.likeUser, and the more icon opens ReportBlockDialog with this dialog as its listener.
 * Block and report results from that dialog, and a successful like, are passed on to an optional
 * UserInfoActionListener, and a static weak reference lets each new card dismiss the previous one.
 */
package com.dravenix.lookface.view.room;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.pay.bean.GiftFollowerBean;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.DeviceUtils;
import com.dravenix.lookface.view.ForegroundImageView;

import java.lang.ref.WeakReference;

public class LiveUserInfoDialog extends DialogFragment
  implements ReportBlockDialog.BlockReportListener, GiftFollowerContract.GiftFollowerView
{
  /**
   * Weak, so the static field does not keep a closed dialog and its views in memory; show replaces
   * it on every call.
   */
  private static WeakReference<LiveUserInfoDialog> currentDialog;
  @BindView(R.id.dialog_be_like_num)
  TextView mBeLikeNum;
  @BindView(R.id.icon_dialog_info_gift)
  ImageView mGiftIv;
  @BindView(R.id.dialog_info_gift_label)
  TextView mGiftLabelTv;
  @BindView(R.id.dialog_gift_num)
  TextView mGiftNumTv;
  @BindView(R.id.dialog_icon_iv)
  ForegroundImageView mIconIv;
  @BindView(R.id.icon_dialog_info_like)
  ImageView mInfoLikeIv;
  @BindView(R.id.dialog_info_part_ll)
  LinearLayout mInfoPartLl;
  @BindView(R.id.dialog_like_btn)
  TextView mLikeBtn;
  @BindView(R.id.dialog_info_like_label)
  TextView mLikeLabelTv;
  @BindView(R.id.user_info_more_iv)
  ImageView mMoreIv;
  @BindView(R.id.dialog_nick_name_tv)
  TextView mNickNameTv;

  @BindView(R.id.dialog_personal_info_age_tv)
  TextView mPersonalInfoAgeTv;
  @BindView(R.id.dialog_signature_tv)
  TextView mSignatureTv;
  Unbinder unbinder;
  /**
   * Optional; every call site checks it for null, so the dialog works without one.
   */
  private LiveUserInfoDialog.UserInfoActionListener listener;
  private GiftFollowerPresenter presenter;
  /**
   * Set in onCreate from the "room_user" argument. onLikeSuccess changes its liked and isBlackUser
   * fields, and bindUserInfo may overwrite its signature; later code in this dialog reads those
   * changed values.
   */
  private UserRelativeBean relativeUser;

  public static LiveUserInfoDialog show(UserRelativeBean user, FragmentManager manager)
  {
    // Only one user info dialog is shown at a time
    if (currentDialog != null)
    {
      LiveUserInfoDialog previousDialog = currentDialog.get();
      // Only a dialog that is still attached is dismissed; one that has been collected or already
      // removed is skipped.
      if ((previousDialog != null) && (previousDialog.isAdded()))
        previousDialog.dismiss();
    }
    LiveUserInfoDialog dialog = new LiveUserInfoDialog();
    currentDialog = new WeakReference<>(dialog);
    Bundle args = new Bundle();
    // The key "room_user" must match the key onCreate reads.
    args.putSerializable("room_user", user);
    dialog.setArguments(args);
    dialog.show(manager, "LiveUserInfoDialog");
    return dialog;
  }

  @Override
  public void onBlockToggled(long userId)
  {
    if (listener != null)
      listener.onBlockUser(userId);
  }

  @OnClick({R.id.dialog_icon_iv, R.id.dialog_like_btn, R.id.user_info_more_iv})
  public void onClick(View view)
  {
    // Read once before the switch so every branch uses the same id.
    long userId = relativeUser.userInfo.id;
    switch (view.getId())
    {
    case R.id.dialog_icon_iv:
      // Tapping your own avatar does nothing, and the dialog stays open.
      if (userId != UserSession.getInstance().getCurrentUser().userInfo.id)
      {
        ActivityNavigator.openPersonalHomePage(App.getInstance(), userId);
        dismiss();
      }
      break;
    case R.id.dialog_like_btn:
      // The like is tracked and sent only when this call returns false.
      if (!CommonUtils.showNetworkErrorIfOffline())
      {
        AnalyticsTracker.trackLikeClick(getActivity());
        if (relativeUser != null)
          presenter.likeUser(userId);
      }
      break;
    case R.id.user_info_more_iv:
      // The block flag is passed through unchanged; ReportBlockDialog treats 2 as blocked, and -1
      // means no list position. This dialog is dismissed right after, but ReportBlockDialog still
      // calls back into this instance through the listener.
      ReportBlockDialog.show(relativeUser.isBlackUser, userId, -1, getFragmentManager()).setListener(this);
      dismiss();
      break;
    default:
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // Requires the dialog to have been created through show; without arguments, getArguments
    // returns null and this line throws.
    relativeUser = ((UserRelativeBean)args.getSerializable("room_user"));
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // The style must be set before super.onCreateDialog builds the dialog with the theme.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MicListDialogTheme);
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.dialog_user_info, container);
    // Fills the view fields; onViewCreated binds them again on the same view.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onGiftFollowerLoaded(GiftFollowerBean giftFollowerBean)
  {
    // The count callback can arrive after the dialog has closed, and these checks drop it then.
    // The mGiftNumTv check also covers fields already cleared by an unbind.
    if (!isDetached() && !isRemoving() && isAdded() && (giftFollowerBean != null) && (mGiftNumTv != null))
    {
      if (!TextUtils.isEmpty(giftFollowerBean.userGiftCountShow))
      {
        // Only counts that contain the localized ten-thousand unit get two text sizes; any other
        // count is shown as plain text.
        if (giftFollowerBean.userGiftCountShow.contains(getResources().getString(R.string.ten_thousand)))
        {
          // Shrink the trailing unit character
          SpannableString countText = new SpannableString(giftFollowerBean.userGiftCountShow);
          // For a 5-character text, indices 0–3 get 18dp and index 4 gets 11dp. This assumes the
          // unit is the final character.
          countText.setSpan(new AbsoluteSizeSpan(18, true), 0, giftFollowerBean.userGiftCountShow.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          countText.setSpan(new AbsoluteSizeSpan(11, true), giftFollowerBean.userGiftCountShow.length() - 1, giftFollowerBean.userGiftCountShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          mGiftNumTv.setText(countText);
        }
        else
        {
          mGiftNumTv.setText(giftFollowerBean.userGiftCountShow);
        }
      }
      // The follower count is written even when the gift text is empty; in that case the gift
      // count stays as the layout set it.
      mBeLikeNum.setText(String.valueOf(giftFollowerBean.follwersCount));
    }
  }

  @Override
  public void onLikeSuccess()
  {
    // liked 1 is the state bindUserInfo shows as already liked. isBlackUser 2 is the value
    // ReportBlockDialog reads as blocked, so a later tap on the more icon opens it in that state.
    relativeUser.liked = 1;
    relativeUser.isBlackUser = 2;
    MToastUtils.showShortToast(App.getInstance(), R.string.liked_success);
    // The button may be gone if the view was torn down while the request ran; the bean and the
    // listener are still updated.
    if (mLikeBtn != null)
    {
      mLikeBtn.setEnabled(false);
      mLikeBtn.setText(getString(R.string.room_personal_liked));
      DeviceUtils.showPermissionDialog(getActivity());
    }
    if (relativeUser != null)
      presenter.loadGiftFollowers(relativeUser);
    if (listener != null)
      listener.onLikeSucceeded();
  }

  @Override
  public void onReport()
  {
    if (listener != null)
      listener.onReportUser(relativeUser.userInfo.id);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Must be created before bindUserInfo, which calls loadGiftFollowers on it.
    presenter = new GiftFollowerPresenter(this);
    if (relativeUser != null)
      bindUserInfo(relativeUser);
  }

  private void bindUserInfo(UserRelativeBean user)
  {
    if (user != null)
    {
      // Loads the avatar as a 50dp circle and uses the round default avatar as both placeholder
      // and error image.
      ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
        .view(mIconIv).override(MScreenUtils.dp2px(App.getInstance(), 50.0F), MScreenUtils.dp2px(App.getInstance(), 50.0F))
        .placeholder(R.drawable.icon_round_default_avatar).error(R.drawable.icon_round_default_avatar)
        .cropCircle().load(user.userInfo.avatarUrlPic).showload();
      // setForeground(null) clears any badge left on this view by an earlier binding.
      if (user.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL)
        mIconIv.setForegroundResource(R.drawable.icon_official_rank_50);
      else if (user.userInfo.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL)
        mIconIv.setForegroundResource(R.drawable.icon_personal_rank_50);
      else
        mIconIv.setForeground(null);
      mNickNameTv.setText(user.userInfo.nickname);
      // An age of 0 shows an empty badge; an age of 25 shows "25".
      mPersonalInfoAgeTv.setText(user.userInfo.age == 0 ? "" : String.valueOf(user.userInfo.age));
      // Gender 1 gets the boy background; any other value, including 0, gets the girl background.
      if (user.userInfo.gender == 1)
        mPersonalInfoAgeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.personal_gender_boy));
      else
        mPersonalInfoAgeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.personal_gender_girl));
      // The default text is written back into the bean, so its signature is no longer empty
      // afterwards.
      if (TextUtils.isEmpty(user.userInfo.signature))
        user.userInfo.signature = getString(R.string.default_signature_info_dialog);
      mSignatureTv.setText(user.userInfo.signature);
      // liked 1 disables the button as already liked and 2 enables it; any other value leaves the
      // button as the layout defines it.
      if (relativeUser.liked == 1)
      {
        mLikeBtn.setEnabled(false);
        mLikeBtn.setText(getString(R.string.room_personal_liked));
      }
      else if (relativeUser.liked == 2)
      {
        mLikeBtn.setEnabled(true);
        mLikeBtn.setText(getString(R.string.room_personal_unlike));
      }
    }
    // Starts the count request whose result arrives in onGiftFollowerLoaded.
    if (relativeUser != null)
      presenter.loadGiftFollowers(relativeUser);
  }

  /**
   * Replaces any earlier listener.
   */
  public void setListener(LiveUserInfoDialog.UserInfoActionListener listener)
  {
    this.listener = listener;
  }

  /**
   * Host callbacks: onBlockUser and onReportUser receive the shown user's id, and onLikeSucceeded
   * fires after the bean and button have been updated.
   */
  public static abstract interface UserInfoActionListener
  {
    public abstract void onBlockUser(long userId);

    public abstract void onLikeSucceeded();

    public abstract void onReportUser(long userId);
  }
}
