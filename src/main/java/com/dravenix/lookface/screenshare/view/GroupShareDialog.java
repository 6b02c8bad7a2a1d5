/*
 * A dialog that shows a group card and shares a snapshot of it as an image to QQ, WeChat or Sina
 * Weibo through ShareSDK. The card holds a round head image, the name, the member count, up to six
 * member avatars and a QR code of a URL. ButterKnife binds the views in onCreate, so showGroupInfo
 * must be called after the dialog is created. Each share click first snapshots the root layout to
 * CommonUtils.groupShareBitmapPath through cacheShareImage, then hands ShareSDK that file path. A
 * successful share toasts and dismisses the dialog.
 */
package com.dravenix.lookface.screenshare.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.AppUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.ui.im.bean.MemberUserBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class GroupShareDialog extends Dialog {
    @BindView(R.id.dialog_group_share_wechat)
    ImageView mShareWechat;
    @BindView(R.id.dialog_group_share_qq)
    ImageView mShareQq;
    @BindView(R.id.dialog_group_share_sina)
    ImageView mShareSina;
    @BindView(R.id.dialog_group_share_qroup_head_iv)
    ImageView mQroupHeadIv;
    @BindView(R.id.dialog_group_share_qroup_name_tv)
    TextView mQroupNameTv;
    @BindView(R.id.dialog_group_share_qroup_qr_iv)
    ImageView mQroupQrIv;
    @BindView(R.id.dialog_group_share_root_lla)
    LinearLayout mRootLla;
    @BindView(R.id.dialog_group_share_member_lla)
    LinearLayout mMemberLla;
    @BindView(R.id.dialog_group_share_member_count_tv)
    TextView mMemberCount;

    /**
     * Set in showGroupInfo before showMemberAvatars reads it as the placeholder and error image
     * for every avatar.
     */
    private int placeholderRes;
    private Context context;

    public GroupShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_share);
        ButterKnife.bind(this);
        // A touch outside does not close the dialog; it closes through dismiss after a successful
        // share.
        setCanceledOnTouchOutside(false);
        bindClickListeners();
    }

    /**
     * Stays null until a snapshot is written to the file. Once it is non-null, later clicks reuse
     * the existing file and no new snapshot is taken.
     */
    private Bitmap cachedBitmap = null;

    /**
     * users must not be null. The count text uses the full list size while at most six avatars are
     * drawn, so 12 users show "12" next to six faces.
     */
    public void showGroupInfo(String headUrl, String qroupName, String qrUrl, ArrayList<MemberUserBean> users) {
        if (UserSession.getInstance().getCurrentUser().userInfo.gender == 2) {
        }
        placeholderRes = R.drawable.default_avatar;
        // The head image is loaded at 40dp square and cropped to a circle, with the default avatar
        // shown while it loads and on error.
        ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT).view(mQroupHeadIv).placeholder(placeholderRes).error(placeholderRes)
                .override(MScreenUtils.dp2px(context, 40), MScreenUtils.dp2px(context, 40)).load(headUrl).cropCircle().showload();
        mQroupNameTv.setText(TextUtils.isEmpty(qroupName) ? "" : qroupName);
        mMemberCount.setText(String.format(context.getResources().getString(R.string.group_share_member_count), users.size()));
        showQrCode(qrUrl);
        showMemberAvatars(users);
    }

    private void bindClickListeners() {
        mShareQq.setOnClickListener(v -> onQqShareClick(v));
        mShareWechat.setOnClickListener(v -> onWechatShareClick(v));
        mShareSina.setOnClickListener(v -> onWeiboShareClick(v));
    }

    /**
     * Snapshots the card, stops if the file could not be written, then shares the image file to
     * QQ; the listener toasts the result and, on success, dismisses the dialog.
     */
    final void onQqShareClick(View view) {
        cacheShareImage();
        if (cachedBitmap == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(CommonUtils.groupShareBitmapPath);

        Platform weibo = ShareSDK.getPlatform(QQ.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                ToastUtils.showShortToast(R.string.share_success);
                dismiss();
                // Frees the drawing cache that cacheShareImage built on the root layout.
                mRootLla.destroyDrawingCache();
            }

            public void onError(Platform plat, int action, Throwable t) {
                ToastUtils.showShortToast(R.string.base_share_fail);
                mRootLla.destroyDrawingCache();
            }

            public void onCancel(Platform plat, int action) {
            }
        });
        weibo.share(sp);
    }

    final void onWechatShareClick(View view) {
        // Without WeChat installed, only a toast is shown and no snapshot is taken.
        if (!AppUtils.isWeChatInstalled(this.getContext())) {
            ToastUtils.showShortToast(R.string.tx_no_wechat_installed);
        } else {
            this.cacheShareImage();
            if (cachedBitmap == null) {
                return;
            }
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setImagePath(CommonUtils.groupShareBitmapPath);
            sp.setShareType(2);
            Platform weibo = ShareSDK.getPlatform(Wechat.NAME);
            weibo.setPlatformActionListener(new PlatformActionListener() {
                public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                    ToastUtils.showShortToast(R.string.share_success);
                    mRootLla.destroyDrawingCache();
                    dismiss();
                }

                public void onError(Platform plat, int action, Throwable t) {
                    ToastUtils.showShortToast(R.string.base_share_fail);
                }

                public void onCancel(Platform plat, int action) {
                }
            });
            weibo.share(sp);
        }
    }

    final void onWeiboShareClick(View view) {
        // Without Weibo installed, only a toast is shown and no snapshot is taken.
        if (!CommonUtils.isWeiboInstalled(getContext())) {
            ToastUtils.showShortToast(R.string.tx_no_weibo_installed);
        } else {
            cacheShareImage();
            if (cachedBitmap == null) {
                return;
            }
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setImagePath(CommonUtils.groupShareBitmapPath);

            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            weibo.setPlatformActionListener(new PlatformActionListener() {
                public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                    ToastUtils.showShortToast(R.string.share_success);
                    dismiss();
                    mRootLla.destroyDrawingCache();
                }

                public void onError(Platform plat, int action, Throwable t) {
                    ToastUtils.showShortToast(R.string.base_share_fail);
                }

                public void onCancel(Platform plat, int action) {
                }
            });
            weibo.share(sp);
        }
    }

    private void showQrCode(String url) {
        try {
            // An empty or null URL leaves the QR image view unchanged.
            if (TextUtils.isEmpty(url) || url.length() < 1) {
                return;
            }

            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // UTF-8 keeps non-ASCII URL characters intact. Level H has the highest error
            // correction. A margin of 0 lets the code fill the 400x400 bitmap without a white
            // border.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);

            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            int width = 400;
            int height = 400;
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so x=3, y=2 lands at index 2*400+3 = 803; set
                    // modules become opaque black and the rest opaque white.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitMap.setPixels(pixels, 0, width, 0, 0, width, height);

            mQroupQrIv.setImageBitmap(bitMap);
            return;
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void showMemberAvatars(ArrayList<MemberUserBean> users) {
        // Clears earlier avatars so repeated calls do not stack rows.
        mMemberLla.removeAllViews();
        // The condition i <= 5 caps the row at six avatars, indices 0 to 5. Each avatar is 30dp,
        // with a 10dp gap before every one but the first.
        for (int i = 0; i < users.size() && i <= 5; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MScreenUtils.dp2px(context, 30), MScreenUtils.dp2px(context, 30));
            params.leftMargin = 0;
            if (i > 0) {
                params.leftMargin = MScreenUtils.dp2px(context, 10);
            }

            ImageView avatar = new ImageView(context);
            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT).cropCircle().override(MScreenUtils.dp2px(context, 30), MScreenUtils.dp2px(context, 30))
                    .view(avatar).load(users.get(i).userIcon).placeholder(placeholderRes).error(placeholderRes).showload();
            mMemberLla.addView(avatar, params);
        }
    }

    /**
     * Snapshots mRootLla once and writes it as PNG. PNG is lossless, so 90 has no effect. If
     * writing fails the bitmap is not cached, so later clicks retry the file.
     */
    private void cacheShareImage() {
        if (cachedBitmap == null) {
            mRootLla.buildDrawingCache();
            cachedBitmap = mRootLla.getDrawingCache();
            File bitmapFile = new File(CommonUtils.groupShareBitmapPath);
            // Any earlier file is removed before the new snapshot is written to the same path.
            if (bitmapFile.exists()) {
                bitmapFile.delete();
            }

            try (FileOutputStream out = new FileOutputStream(bitmapFile)) {
                cachedBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                cachedBitmap = null;
                ToastUtils.showShortToast(R.string.base_share_fail);
            }
        }
    }
}
