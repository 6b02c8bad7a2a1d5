/*
 * Gates leaving a room behind a follow prompt. canExit returns true at once when the current user
 * already likes the target user, is that user, or has stayed under five minutes; otherwise it
 * shows a non-cancelable dialog and returns false. The liked flag starts false and can be set from
 * three places: the getUserInfo reply at construction, a successful followUser call from the
 * positive button, and a LikesEvent from EventBus. The negative button posts an exit-room event
 * rather than returning through canExit. release undoes the constructor's EventBus registration
 * and drops the activity.
 */
package com.dravenix.lookface.ui.room.chat;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.common.api.FollowApi;
import com.dravenix.lookface.ui.personal.bean.LikesEvent;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomLikePrompt {

  /**
   * Built on the first blocked canExit and reused after that, so repeated exit attempts show one
   * dialog.
   */
  private MaterialDialog followDialog;
  /**
   * While true, canExit always returns true.
   */
  private boolean liked = false;
  private LookfaceApi lookfaceApi;
  private FollowApi followApi;
  private Activity activity;
  /**
   * Start of the stay timer used by canExit; fixed at construction.
   */
  private final long createTime = System.currentTimeMillis();
  private long myUserId;
  private long targetUserId;

  public RoomLikePrompt(Activity activity, long targetUserId) {
    this.activity = activity;
    this.lookfaceApi = new LookfaceApi();
    this.followApi = new FollowApi();
    this.targetUserId = targetUserId;

    // Requires a logged-in user with non-null userInfo when the prompt is built.
    myUserId = UserSession.getInstance().getCurrentUser().userInfo.id;

    // Type 2 is passed as given. On failure liked stays false until a follow succeeds or a
    // matching LikesEvent arrives.
    lookfaceApi.getUserInfo(targetUserId, 2, new NetworkManager.NetworkListener() {
      @Override
      public void onSuccess(Object result, String showMsg) {
        handleUserRelative((UserRelativeBean) result, showMsg);
      }

      public void handleUserRelative(UserRelativeBean userRelativeBean, String showMsg) {
        if (userRelativeBean != null) {
          // Only a value of 1 counts as liked; any other value sets false.
          liked = userRelativeBean.liked == 1;
        }
      }

      @Override
      public void onFailure(NetworkException exception, String errorMsg) {

      }
    });

    // Lets onUserFollowed receive LikesEvent posts until release unregisters.
    EventBus.getDefault().register(this);
  }

  /**
   * True means the caller may exit now; false means the dialog is up. The window is 5 * 60 * 1000
   * = 300000 ms: at 299 s the user leaves freely, and at 300 s, unless liked or in their own room,
   * the dialog appears.
   */
  public boolean canExit() {
    long now = System.currentTimeMillis();
    if (liked || myUserId == targetUserId ||     // 已点赞或自己的直播间
        now - createTime < 5 * 60 * 1000) {   // 停留时间小于5分钟
      return true;
    }
    if (followDialog == null) {
      MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).title(R.string.chat_room_follow_confirm_text);
      builder.negativeText(R.string.chat_room_exit_room);
      builder.positiveText(R.string.room_personal_unlike);
      builder.onPositive(FollowConfirmListener.create(this));
      builder.onNegative(ExitRoomListener.get());
      // With no cancel or outside-touch path, the dialog closes only through one of its two
      // buttons or through release.
      builder.cancelable(false).canceledOnTouchOutside(false);
      followDialog = builder.build();
    }
    // Prevents calling show again when canExit runs while the dialog is already visible.
    if (!followDialog.isShowing()) {
      followDialog.show();
    }
    return false;
  }

  /* package */ final void onFollowConfirm(MaterialDialog dialog, DialogAction which) {
    // The dialog closes right away. liked changes only if the follow request later succeeds, so
    // after a failed follow the next canExit shows the dialog again.
    likeUser();
    dialog.dismiss();
  }

  /**
   * Success marks liked, shows a toast, then calls DeviceUtils.showPermissionDialog with the
   * stored activity. Failure shows the server's error message.
   */
  private void likeUser() {
    followApi.followUser(true, targetUserId, new NetworkManager.NetworkListener() {
      @Override
      public void onSuccess(Object result, String showMsg) {
        handleLikeSuccess((String) result, showMsg);
      }

      public void handleLikeSuccess(String result, String showMsg) {
        liked = true;
        MToastUtils.showShortToast(App.getInstance(), R.string.liked_success);
        DeviceUtils.showPermissionDialog(activity);
      }

      @Override
      public void onFailure(NetworkException exception, String errorMsg) {
        MToastUtils.showShortToast(App.getInstance(), errorMsg);
      }
    });
  }

  /**
   * Static because it needs no prompt state. It posts the exit-room event and does not dismiss the
   * dialog itself.
   */
  static /* package */ void onExitRoom(MaterialDialog dialog, DialogAction which) {
    EventPoster.postExitRoom();
  }

  /**
   * Cancels requests on both APIs, closes a visible dialog and clears the activity reference.
   */
  public void release() {
    EventBus.getDefault().unregister(this);
    lookfaceApi.cancelRequests();
    followApi.cancelRequests();
    if (followDialog != null && followDialog.isShowing()) {
      followDialog.dismiss();
    }
    activity = null;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserFollowed(LikesEvent event) {
    // Only a FOLLOW event for the target user sets liked. Other uids or follow values leave it
    // unchanged, so an unfollow event does not clear it.
    if (event.uid == targetUserId && event.follow == LikesEvent.FOLLOW) {
      liked = true;
    }
  }
}
