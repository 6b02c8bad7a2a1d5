/*
 * Shows a profile card for a user in a dialog built on BaseBottomFragment. setUserInfo must be
 * called before the view is built, because bindView reads the bean directly. bindView fills in the
 * name, signature, age badge, avatar and like button, then creates the FollowApi that the like tap
 * uses. The like tap sends a follow request and updates the button and bean from its callbacks.
 * The avatar opens the home page, the more icon opens ReportBlockDialog, and onDestroyView unbinds
 * the views and calls cancelRequests on the FollowApi.
 */
package com.dravenix.lookface.view.room;

import android.view.View;
import android.view.ViewGroup;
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
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.DeviceUtils;
import com.dravenix.lookface.util.ToastUtils;

public class PersonalInfoDialog extends BaseBottomFragment
  implements ReportBlockDialog.BlockReportListener
{

  @BindView(R.id.dialog_personal_info_age_tv)
  TextView mAgeTv;

  @BindView(R.id.dialog_personal_info_avator_iv)
  ImageView mAvatorIv;

  @BindView(R.id.dialog_personal_info_desc_tv)
  TextView mDescTv;

  @BindView(R.id.dialog_personal_info_like_tv)
  TextView mLikeTv;

  @BindView(R.id.dialog_personal_info_name_tv)
  TextView mNameTv;
  Unbinder unbinder;
  /**
   * Optional; called with relativeUser.position after a successful like.
   */
  private LikedPositionListener listener;
  private FollowApi presenter;
  /**
   * Must be set through setUserInfo before the view is built; no null check guards its use.
   */
  private UserRelativeBean relativeUser;
  /**
   * position and sourceTag are used only by AnalyticsTracker.trackLoverAdd; the listener and
   * ReportBlockDialog get relativeUser.position instead.
   */
  private int position;
  private String sourceTag;

  @Override
  public float getDimAmount()
  {
    return 0.5F;
  }

  @Override
  public int getLayoutRes()
  {
    return R.layout.dialog_personal_info;
  }

  @Override
  public void onBlockToggled(long userId)
  {
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // unbinder is set in bindView, so this assumes bindView has run.
    unbinder.unbind();
    // presenter is null if the view was destroyed before bindView created it.
    if (presenter != null)
      presenter.cancelRequests();
  }

  @OnClick
  void onHeaderClick()
  {
    ActivityNavigator.openPersonalHomePage(App.getInstance(), relativeUser.userInfo.id);
    dismiss();
  }

  @OnClick
  public void onMoreClick()
  {
    // This dialog is dismissed right after showing ReportBlockDialog, but the report callback
    // still reaches this instance through the listener.
    ReportBlockDialog.show(relativeUser.isBlackUser, relativeUser.userInfo.id, relativeUser.position, getFragmentManager()).setListener(this);
    dismiss();
  }

  @Override
  public void onReport()
  {
    // roomType 1 maps to 1, and every other roomType maps to 0.
    ActivityNavigator.openReport(App.getInstance(), relativeUser.userInfo.id, relativeUser.roomType != 1 ? 0 : 1, relativeUser.roomNum, 0, 100);
  }

  @OnClick
  public void onViewClicked()
  {
    if (!CommonUtils.showNetworkErrorIfOffline())
    {
      // The button is greyed and disabled before the request so a second tap cannot send it again;
      // onFailure restores the blue, enabled state.
      mLikeTv.setBackgroundResource(R.drawable.shape_gray_solid);
      mLikeTv.setEnabled(false);
      AnalyticsTracker.trackLikeClick(getContext());
      presenter.followUser(true, relativeUser.userInfo.id, new NetworkManager.NetworkListener()
      {
        // Not an override; onSuccess calls it with the result cast to String.
        public void handleLikeSuccess(String result, String showMsg)
        {
          MToastUtils.showShortToast(App.getInstance(), R.string.liked_success);
          // The listener, bean and analytics are updated even if the dialog has closed; only the
          // view update below is skipped then.
          if (listener != null)
            listener.onPositionLiked(relativeUser.position);
          relativeUser.liked = 1;
          // isBlackUser 2 is the value ReportBlockDialog reads as blocked.
          relativeUser.isBlackUser = 2;
          DeviceUtils.showPermissionDialog(getContext());
          AnalyticsTracker.trackLoverAdd(getContext(), sourceTag, position, 0);
          // Guards the getString call and the view access once the fragment is gone.
          if ((isDetached()) || (isRemoving()) || (!isAdded()))
            return;
          mLikeTv.setText(getString(R.string.room_personal_liked));
        }

        @Override
        public void onFailure(NetworkException e, String showMsg)
        {
          ToastUtils.showShortToast(showMsg);
          // The toast is shown even after the dialog has closed; the button reset is not.
          if ((isDetached()) || (isRemoving()) || (!isAdded()))
            return;
          mLikeTv.setBackgroundResource(R.drawable.shape_blue_corner);
          mLikeTv.setEnabled(true);
        }

        @Override
        public void onSuccess(Object result, String showMsg)
        {
          // A result that is not a String throws ClassCastException here.
          handleLikeSuccess((String)result, showMsg);
        }
      });
    }
  }

  @Override
  public void bindView(View view)
  {
    unbinder = ButterKnife.bind(this, view);
    // relativeUser must already be set when this runs.
    mNameTv.setText(relativeUser.userInfo.nickname);
    mDescTv.setText(relativeUser.userInfo.signature);
    ViewGroup.LayoutParams layoutParams = mAgeTv.getLayoutParams();
    // A positive age gets a width computed by ScreenUtils.dip2px from 33. Otherwise the width is
    // WRAP_CONTENT and the text is empty.
    if (relativeUser.userInfo.age > 0)
    {
      mAgeTv.setText(String.valueOf(relativeUser.userInfo.age));
      layoutParams.width = ScreenUtils.dip2px(getContext(), 33.0F);
    }
    else
    {
      layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      mAgeTv.setText("");
    }
    this.mAgeTv.setLayoutParams(layoutParams);
    // The avatar is loaded as an 80dp square, converted to pixels.
    int avatarSize = MScreenUtils.dp2px(getContext(), 80.0F);
    // Gender 1 gets the boy badge and any other value the girl badge; the avatar load is the same
    // in both branches.
    if (relativeUser.userInfo.gender == 1)
    {
      mAgeTv.setBackgroundResource(R.drawable.personal_gender_boy);
      ImageHelper.with(getContext(), ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
        .override(avatarSize, avatarSize).cropCircle().placeholder(R.drawable.default_avatar).view(mAvatorIv)
        .load(relativeUser.userInfo.avatarUrlPic).showload();
    }
    else
    {
      mAgeTv.setBackgroundResource(R.drawable.personal_gender_girl);
      ImageHelper.with(getContext(), ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
        .override(avatarSize, avatarSize).cropCircle().placeholder(R.drawable.default_avatar).view(mAvatorIv)
        .load(relativeUser.userInfo.avatarUrlPic).showload();
    }
    // liked 1 greys out and disables the button, and 2 enables it with the blue background; any
    // other value keeps the layout defaults.
    if (relativeUser.liked == 1)
    {
      mLikeTv.setBackgroundResource(R.drawable.shape_gray_solid);
      mLikeTv.setEnabled(false);
      mLikeTv.setText(getString(R.string.room_personal_liked));
    }
    else if (relativeUser.liked == 2)
    {
      mLikeTv.setEnabled(true);
      mLikeTv.setText(getString(R.string.room_personal_unlike));
      mLikeTv.setBackgroundResource(R.drawable.shape_blue_corner);
    }
    // Set only here, which is why onDestroyView checks it for null.
    presenter = new FollowApi();
  }

  /**
   * position and sourceTag are the list position and source reported with a like.
   */
  public void setUserInfo(UserRelativeBean relativeUser, int position, String sourceTag)
  {
    this.relativeUser = relativeUser;
    this.position = position;
    this.sourceTag = sourceTag;
  }

  public void setListener(LikedPositionListener listener)
  {
    this.listener = listener;
  }

  /**
   * Host callback that receives the liked user's relativeUser.position.
   */
  public static abstract interface LikedPositionListener
  {
    public abstract void onPositionLiked(int position);
  }
}
