/*
 * Finishes a like request started by LikeClickListener: on success it marks the row at the saved
 * position as liked and redraws it, and on failure it toasts the server's message.
 */
package com.dravenix.lookface.ui.room.replay;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.util.ToastUtils;

class LikeResultListener implements NetworkManager.NetworkListener {
  final LikeClickListener parent;

  final int position;

  LikeResultListener(LikeClickListener parent, int position) {
    this.parent = parent;
    this.position = position;
  }

  @Override
  public void onSuccess(Object result, String showMsg) {
    onLikeSuccess((String)result, showMsg);
  }

  public void onLikeSuccess(String result, String showMsg) {
    // Count 1 is the value bindHolder renders as the disabled already-liked label.
    parent.parent.dialog.adapter.getItems().get(position).count = 1;
    parent.parent.dialog.adapter.notifyItemChanged(position);
    ToastUtils.showShortToast(R.string.liked_success);
  }

  @Override
  public void onFailure(NetworkException e, String showMsg) {
    ToastUtils.showShortToast(showMsg);
  }
}
