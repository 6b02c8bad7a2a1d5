package com.dravenix.lookface.share;

import android.content.Context;
import android.content.res.Resources;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.lookface.R;
import com.dravenix.lookface.util.AnalyticsTracker;
import com.dravenix.lookface.util.ToastUtils;

public class ShareHelper {

  /**
   * Code 0 shows a success toast, with its own text for COPY. The cancel code shows a fixed text,
   * and COPY failures show a fixed failure text. Any other failure shows the server message.
   */
  public static void showShareResult(Context context, SharePlatform platform,
      MErrorModel result) {
    String errorMsg;

    if (result.code == 0) {
      if (platform == SharePlatform.COPY) {
        errorMsg = context.getString(R.string.base_copy_success);
      } else {

        errorMsg = context.getString(R.string.base_share_success);
      }
    } else if (result.code == 1012020009L) {//取消分享
      errorMsg = "取消分享";
    } else if (platform == SharePlatform.COPY) {
      errorMsg = context.getString(R.string.base_copy_fail);

    } else {
      errorMsg = result.message;
    }

    ToastUtils.showShortToast(errorMsg);
  }

  /**
   * Only a successful share to a known platform is tracked and toasted; failures and UNKNOWN stay
   * silent.
   */
  public static void notifyShareSuccess(Context context,
      SharePlatform platform, MErrorModel result) {
    Resources res = context.getResources();
    if (result.code == 0) {
      if (platform != SharePlatform.UNKNOWN) {
        AnalyticsTracker.trackShareApp(context, platform.getType());
        ToastUtils.showShortToast(res.getString(R.string.invite_already_sent));
      }
    }
  }
}
