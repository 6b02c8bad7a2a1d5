/*
 * Shows a captured screenshot with buttons to share it to QQ, WeChat or Weibo, or to close. The
 * bitmap passed in is only displayed. Every share sends the image file at
 * CommonUtils.screenshotPath through ShareSDK, so that file must hold the same picture. Each share
 * sets its own listener on the platform: completion toasts and dismisses, an error toasts and
 * keeps the dialog open, and a cancel does nothing. WeChat and Weibo are checked for installation
 * first; QQ is not.
 */
package com.dravenix.lookface.screenshare.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dravenix.base.utils.AppUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

import java.util.HashMap;

public class ScreenShotShareDialog extends Dialog {

    @BindView(R.id.dialog_screenshot_iv)
    ImageView mScreenshotIv;
    @BindView(R.id.dialog_screenshot_wx_btn)
    ImageView mWxBtn;
    @BindView(R.id.dialog_screenshot_qq_btn)
    ImageView mQqBtn;
    @BindView(R.id.dialog_screenshot_sina_btn)
    ImageView mSinaBtn;
    @BindView(R.id.dialog_screenshot_close_iv)
    ImageView mCloseIv;

    private Bitmap screenshot;

    public ScreenShotShareDialog(Context context, Bitmap screenshot) {
        // Uses the app's LookFaceDialogStyle theme instead of the default dialog theme.
        super(context, R.style.LookFaceDialogStyle);
        this.screenshot = screenshot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screenshot_share);
        // Fills the @BindView fields through the generated ScreenShotShareDialog_ViewBinding
        // before setImageBitmap and bindListeners use them.
        ButterKnife.bind(this);
        // Only the close button or the back key dismisses the dialog.
        setCanceledOnTouchOutside(false);
        mScreenshotIv.setImageBitmap(screenshot);
        bindListeners();
    }

    private void bindListeners() {
        mCloseIv.setOnClickListener(this::onCloseClick);
        mQqBtn.setOnClickListener(this::onQqClick);
        mWxBtn.setOnClickListener(this::onWechatClick);
        mSinaBtn.setOnClickListener(this::onWeiboClick);
    }

    /**
     * 关闭对话框
     * */
    final void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * qq分享
     * */
    final void onQqClick(View view) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // QQ gets only an image path, with no share type set.
        sp.setImagePath(CommonUtils.screenshotPath);
        Platform qqShare = ShareSDK.getPlatform(QQ.NAME);
        qqShare.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showShortToast(R.string.share_success);
                dismiss();
            }

            // A failed share leaves the dialog open so another button can be tried.
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showShortToast(R.string.base_share_fail);
            }

            public void onCancel(Platform platform, int i) {
            }
        });
        qqShare.share(sp);
    }

    /**
     * wechat分享
     * */
    final void onWechatClick(View view) {
        // Returns before anything reaches ShareSDK when WeChat is not installed.
        if (!AppUtils.isWeChatInstalled(getContext())) {
            ToastUtils.showShortToast(R.string.tx_no_wechat_installed);
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(CommonUtils.screenshotPath);
        sp.setShareType(2);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showShortToast(R.string.share_success);
                dismiss();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showShortToast(R.string.base_share_fail);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechat.share(sp);
    }

    /**
     * sina分享
     * */
    final void onWeiboClick(View view) {
        if (!CommonUtils.isWeiboInstalled(getContext())) {
            ToastUtils.showShortToast(R.string.tx_no_weibo_installed);
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(CommonUtils.screenshotPath);
        // As with QQ, Weibo gets only the image path.
        Platform sinaWeiBo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeiBo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showShortToast(R.string.share_success);
                dismiss();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showShortToast(R.string.base_share_fail);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        sinaWeiBo.share(sp);
    }
}
