/*
 * Shows a recorded clip with buttons to share it to QQ, WeChat or Weibo, to save it, or to close.
 * A share tap disables the three share buttons, stores the chosen platform in platformName, shows
 * a spinning loader and calls ShareApi.uploadScreenShare with roomNum. The single progressListener
 * then hides the loader and either shares the returned page through ShareSDK or re-enables the
 * buttons. The download button copies the recording file into the public DCIM folder and asks the
 * media scanner to index it. The views exist only after onCreate binds the layout, and the click
 * handlers and callbacks depend on that.
 */
package com.dravenix.lookface.screenshare.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.AppUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.screenshare.ScreenRecorder2;
import com.dravenix.lookface.screenshare.bean.RecordShareBean;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class RecordShareDialog extends Dialog {

    @BindView(R.id.PLVideoTextureView)
    PLVideoTextureView mRecordVv;
    @BindView(R.id.dialog_record_download_btn)
    ImageView mDownloadBtn;
    @BindView(R.id.dialog_record_wx_btn)
    ImageView mWxBtn;
    @BindView(R.id.dialog_record_qq_btn)
    ImageView mQqBtn;
    @BindView(R.id.dialog_record_sina_btn)
    ImageView mSinaBtn;
    @BindView(R.id.dialog_record_close_iv)
    ImageView mCloseIv;
    @BindView(R.id.dialog_upload_loading_iv)
    ImageView mUploadLoadingIv;
    @BindView(R.id.dialog_upload_loading_ll)
    LinearLayout mUploadLoadingLl;

    /** The room recorded: the upload names it (the video itself is ScreenRecorder2.outputPath). */
    private String roomNum;
    /**
     * Created in onCreate, before bindListeners gives the share buttons that use it their
     * listeners.
     */
    ShareApi shareHelper;
    /**
     * Each share click writes it before the upload starts, and shareUploaded reads it when the
     * upload succeeds. The share buttons stay disabled in between, so another tap cannot change it
     * mid-upload.
     */
    private String platformName;
    private RotateAnimation loadingAnimation;
    /**
     * One listener serves every upload. Progress updates are ignored; only the final result
     * matters.
     */
    private NetworkManager.NetworkProgressListener progressListener;

    public RecordShareDialog(Context context, String roomNum) {
        super(context);
        this.roomNum = roomNum;
        progressListener = new NetworkManager.NetworkProgressListener<RecordShareBean>() {
            @Override
            public void onProgress(float percent, long current, long total) {
            }

            @Override
            public void onSuccess(RecordShareBean result, String showMsg) {
                // The share buttons stay disabled here; shareUploaded's callbacks decide whether
                // to re-enable them.
                setLoadingVisibility(View.GONE);
                shareUploaded(result);
            }

            @Override
            public void onFailure(NetworkException<RecordShareBean> e, String showMsg) {
                setLoadingVisibility(View.GONE);
                // A failed upload gives the buttons back so the user can try again, with the same
                // platform or another.
                setShareButtonsEnabled(true);
                ToastUtils.showShortToast(R.string.base_share_fail);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_share);
        // Fills the @BindView fields through the generated RecordShareDialog_ViewBinding;
        // bindListeners below needs them non-null.
        ButterKnife.bind(this);
        shareHelper = new ShareApi();
        // Only the close button or the back key can dismiss, so a stray tap outside cannot close
        // the dialog mid-upload.
        setCanceledOnTouchOutside(false);
        // The cast requires the loading_rotate resource to be a single rotate animation. The
        // linear interpolator keeps the spin at an even speed.
        loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        bindListeners();
    }

    private void bindListeners() {
        mCloseIv.setOnClickListener(this::onCloseClick);
        mQqBtn.setOnClickListener(this::onQqClick);
        mWxBtn.setOnClickListener(this::onWechatClick);
        mSinaBtn.setOnClickListener(this::onWeiboClick);
        mDownloadBtn.setOnClickListener(this::onDownloadClick);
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
        setShareButtonsEnabled(false);
        platformName = QQ.NAME;
        setLoadingVisibility(View.VISIBLE);
        shareHelper.uploadScreenShare(roomNum, progressListener);
    }

    /**
     * wechat分享
     * */
    final void onWechatClick(View view) {
        // The install check comes before the buttons are disabled, so a missing app changes
        // nothing but the toast.
        if (!AppUtils.isWeChatInstalled(getContext())) {
            ToastUtils.showShortToast(R.string.tx_no_wechat_installed);
            return;
        }
        setShareButtonsEnabled(false);
        platformName = Wechat.NAME;
        setLoadingVisibility(View.VISIBLE);
        shareHelper.uploadScreenShare(roomNum, progressListener);
    }

    /**
     * sina分享
     * */
    final void onWeiboClick(View view) {
        if (!CommonUtils.isWeiboInstalled(getContext())) {
            ToastUtils.showShortToast(R.string.tx_no_weibo_installed);
            return;
        }
        setShareButtonsEnabled(false);
        platformName = SinaWeibo.NAME;
        setLoadingVisibility(View.VISIBLE);
        shareHelper.uploadScreenShare(roomNum, progressListener);
    }

    /**
     * 下载
     * */
    final void onDownloadClick(View view) {
        saveVideoToGallery();
    }

    /**
     * The upload answers with the page of the recording; it is shared as a web page to the
     * platform chosen. Success toasts and dismisses; an error or a cancel lets the user try again.
     */
    private void shareUploaded(RecordShareBean page) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(page.title);
        sp.setText(page.text);
        sp.setImageUrl(page.image);
        sp.setTitleUrl(page.url);
        sp.setUrl(page.url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a completed share closes the dialog.
                ToastUtils.showShortToast(R.string.share_success);
                dismiss();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showShortToast(R.string.base_share_fail);
                setShareButtonsEnabled(true);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                setShareButtonsEnabled(true);
            }
        });
        platform.share(sp);
    }

    /**
     * Covers only the three share buttons; close and download stay usable during an upload.
     */
    private void setShareButtonsEnabled(boolean enabled) {
        mQqBtn.setEnabled(enabled);
        mWxBtn.setEnabled(enabled);
        mSinaBtn.setEnabled(enabled);
    }

    /**
     * Copies the file at ScreenRecorder2.outputPath; the millisecond prefix gives each save a
     * separate file.
     */
    private void saveVideoToGallery() {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(ScreenRecorder2.outputPath);
            // Built as the public DCIM directory, a separator, the current time in milliseconds
            // and a fixed suffix, for example <DCIM>/<millis>mtimeshare.mp4.
            String videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + System.currentTimeMillis() + "mtimeshare.mp4";
            out = new FileOutputStream(videoPath);
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks. read returns -1 at the end of the file, which ends the
            // loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // Closing here finishes the file before the toast and the scan request. The second
            // close in finally matters only when an exception skipped these lines.
            in.close();
            out.close();
            ToastUtils.showShortToast(R.string.share_video_save_sd);
            final Uri uri = Uri.fromFile(new File(videoPath));
            // Asks the media scanner to index the new file so gallery apps list it.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            return;
        } finally {
            CommonUtils.closeQuietly(in);
            CommonUtils.closeQuietly(out);
        }
    }

    private void setLoadingVisibility(int visibility) {
        // The views are null until onCreate binds the layout, so a call before that changes
        // nothing.
        if (mUploadLoadingIv != null) {
            mUploadLoadingLl.setVisibility(visibility);
            if (visibility == View.VISIBLE)
                mUploadLoadingIv.startAnimation(loadingAnimation);
            else {
                mUploadLoadingIv.clearAnimation();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRecordVv != null) {
        }
    }
}
