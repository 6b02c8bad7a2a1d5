/*
 * Takes the gift-rank response for a PlaybackRoomGiftListDialog and fills the dialog's adapter,
 * tying each row's like button to a LikeClickListener that keeps this listener as its parent. On
 * failure it shows the error view with a retry click that comes back to onRetry, which reloads
 * through the dialog's loadGifts.
 */
package com.dravenix.lookface.ui.room.replay;

import android.view.View;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.ui.room.replay.bean.GiftRankListBean;

class GiftRankListener implements NetworkManager.NetworkListener {
  final PlaybackRoomGiftListDialog dialog;

  GiftRankListener(PlaybackRoomGiftListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onSuccess(Object result, String showMsg) {
    onGiftRankLoaded((GiftRankListBean)result, showMsg);
  }

  public void onGiftRankLoaded(GiftRankListBean result, String showMsg) {
    // The dialog can be detached or removed while the request is in flight, so the views are only
    // touched while it is still added.
    if (!dialog.isDetached() && dialog.isAdded()) {
      dialog.mErrorView.hideLoading();
      dialog.mErrorView.setVisibility(View.GONE);
      if (CollectionUtils.isEmpty(result.list)) {
        dialog.mErrorView.showEmptyView();
      } else {
        dialog.adapter.setData(result.list, new LikeClickListener(this));
      }
    }
  }

  @Override
  public void onFailure(NetworkException e, String showMsg) {
    // Checks the bound view instead of the fragment state; after onDestroyView the dialog's unbind
    // sets mErrorView to null.
    if (dialog.mErrorView != null) {
      dialog.mErrorView.hideLoading();
      dialog.mErrorView.showError(RetryClickListener.create(this));
    }
  }

  final void onRetry(View view) {
    dialog.loadGifts();
  }
}
