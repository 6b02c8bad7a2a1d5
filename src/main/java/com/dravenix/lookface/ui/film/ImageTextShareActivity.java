/*
 * Builds a shareable card for one feed item and lets the user send it to a share platform or save
 * it to the gallery. start() packs the inputs into intent extras, and initBundleExtra reads them
 * back. initDatas decodes the image file and shows a blurred copy behind the original, then fills
 * in the user's avatar, nickname, movie name and recommend rate. It then requests the share URL
 * for the feed; on success it draws a QR code and snapshots the whole card into a temp file, whose
 * path every share and download click reuses. If a click arrives before that snapshot exists, the
 * click takes one on the spot, so the QR code may be missing from it.
 */
package com.dravenix.lookface.ui.film;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MQrUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.share.ShareApi;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.BitmapUtils;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.ForegroundImageView;

public class ImageTextShareActivity extends BaseLookFaceActivity {

    /**
     * These fields are null until ButterKnife.bind in initViews sets them through
     * ImageTextShareActivity_ViewBinding.
     */
    @BindView(R.id.act_image_text_share_bg_iv)
    ForegroundImageView mBgIv;
    @BindView(R.id.layout_share_wechat_ll)
    LinearLayout mWechatLl;
    @BindView(R.id.layout_share_circle_ll)
    LinearLayout mCircleLl;
    @BindView(R.id.layout_share_qq_ll)
    LinearLayout mQqLl;
    @BindView(R.id.layout_share_webo_ll)
    LinearLayout mWeboLl;
    @BindView(R.id.act_image_text_share_gaosi_bg_iv)
    ImageView mGaosiBgIv;
    @BindView(R.id.act_image_text_share_user_avatar_iv)
    ImageView mUserAvatarIv;
    @BindView(R.id.act_image_text_share_user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.act_image_text_share_name_tv)
    TextView mMovieNameTv;
    @BindView(R.id.act_image_text_share_recommend_tv)
    TextView mRecommendTv;
    @BindView(R.id.act_image_text_share_qcode_iv)
    ImageView mQcodeIv;
    /**
     * Root of the card; prepareShareImage renders this view, so only what is drawn inside it ends
     * up in the shared image.
     */
    @BindView(R.id.act_image_text_share_all_ll)
    FrameLayout mAllll;
    @BindView(R.id.film_res_rate_ll)
    View mRecRateLl;

    private long feedId;
    private String imagePath;
    private ShareApi shareRequester;
    /**
     * Stays null until the first prepareShareImage call; after that, later clicks reuse the saved
     * file.
     */
    private String shareImagePath;
    private String movieName;
    /**
     * 1 selects the recommend foreground, 0 the unrecommend foreground, and any other value
     * removes the foreground.
     */
    private int recommendType;
    private String recommendRate;

    @Override
    protected int getLayoutId() {
        return R.layout.act_image_text_share;
    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);

        // Keys must match the ones written in start(); the defaults apply when an extra is absent.
        feedId = getIntent().getLongExtra("intent_in_feedid", 0L);
        imagePath = getIntent().getStringExtra("intent_in_path");
        movieName = getIntent().getStringExtra("intent_in_movie_name");
        // A missing extra defaults to 0, which shows the unrecommend foreground rather than none.
        recommendType = getIntent().getIntExtra("intent_in_recommend", 0);
        recommendRate = getIntent().getStringExtra("intent_in_recommend_rate");
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Fills every @BindView field above, so no view is touched before this call.
        ButterKnife.bind(this);
        setTitleShow(false);
    }

    @Override
    protected void initDatas() {
        // Kept in a field so onDestroy can cancel the request started below.
        shareRequester = new ShareApi();

        //模糊背景图
        Bitmap bmpImage = BitmapFactory.decodeFile(imagePath);
        // The same decoded bitmap is used twice: blurred for the background here, and unblurred
        // for mBgIv below.
        Bitmap overBitmap = BitmapUtils.blurBitmap(this, bmpImage, 22);
        mGaosiBgIv.setImageBitmap(overBitmap);

        //头像
        mUserNameTv.setText(UserSession.getInstance().getCurrentUser().userInfo.nickname);
        // Converts 40 dp to pixels; at a density of 2.0 this gives 80 px, which sets the avatar's
        // width and height.
        int sizeDp = ScreenUtils.dip2px(ImageTextShareActivity.this, 40.0F);
        // Loads the avatar as a 1:1 image cropped to a circle, with a placeholder shown until it
        // arrives.
        ImageHelper.with(ImageTextShareActivity.this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(sizeDp, sizeDp)
                .placeholder(R.drawable.icon_round_default_avatar)
                .view(mUserAvatarIv)
                .cropCircle()
                .load(UserSession.getInstance().getCurrentUser().userInfo.avatarUrlPic)
                .showload();

        mBgIv.setImageBitmap(bmpImage);

        if (recommendType == 1) {
            mBgIv.setForegroundResource(R.drawable.icon_film_share_recommend);
        } else if (recommendType == 0) {
            mBgIv.setForegroundResource(R.drawable.icon_film_share_unrecommend);
        } else {
            mBgIv.setForeground(null);
        }

        // When movieName is empty, the text view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(movieName)) {
            mMovieNameTv.setText(movieName);
        }

        // The rate row is only shown when a rate was passed; otherwise it keeps the layout's
        // visibility.
        if (!TextUtils.isEmpty(recommendRate)) {
            mRecRateLl.setVisibility(View.VISIBLE);
            mRecommendTv.setText(recommendRate);
        }

        // Requests the share content for feedId; the snapshot is only taken after a successful
        // response.
        shareRequester.getShareContent(feedId, 3, new NetworkManager.NetworkListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean, String showMsg) {
                // The QR code has to be drawn before prepareShareImage so that the rendered card
                // contains it.
                MQrUtils.createQrImage(shareBean.url, mQcodeIv);
                prepareShareImage();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // On failure no snapshot is taken here; a later click makes one that has no QR
                // code.
                ToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * Renders mAllll to a bitmap and saves it as a temp file; the returned path becomes the one
     * handed to sharing and saving.
     */
    private void prepareShareImage() {
        Bitmap bitmap = BitmapUtils.viewToBitmap(mAllll);
        shareImagePath = MediaUtils.saveTempBitmap(bitmap);
    }

    public static void start(Context context, String imagePath, long feedId,
                             String movieName,
                             int recommendType,
                             String recommendrate) {
        Intent intent = new Intent(context, ImageTextShareActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_in_feedid", feedId);
        intent.putExtra("intent_in_path", imagePath);
        intent.putExtra("intent_in_movie_name", movieName);
        intent.putExtra("intent_in_recommend", recommendType);
        intent.putExtra("intent_in_recommend_rate", recommendrate);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the share request so its callback does not write into views after the activity
        // is destroyed.
        shareRequester.cancelRequest();
    }

    @OnClick({R.id.layout_share_wechat_ll, R.id.layout_share_circle_ll, R.id.layout_share_qq_ll,
            R.id.layout_share_webo_ll, R.id.act_image_text_share_close_iv,
            R.id.act_text_image_download_tv
    })
    public void onViewClicked(View view) {
        // Each share case first makes sure a snapshot file exists, then passes its path to
        // shareTo.
        switch (view.getId()) {
            case R.id.layout_share_wechat_ll:
                if (TextUtils.isEmpty(shareImagePath)) {
                    prepareShareImage();
                }
                shareTo(SharePlatform.WECHAT);
                break;
            case R.id.layout_share_circle_ll:
                if (TextUtils.isEmpty(shareImagePath)) {
                    prepareShareImage();
                }
                shareTo(SharePlatform.FRIEND_CIRCLE);
                break;
            case R.id.layout_share_qq_ll:
                if (TextUtils.isEmpty(shareImagePath)) {
                    prepareShareImage();
                }
                shareTo(SharePlatform.QQ);
                break;
            case R.id.layout_share_webo_ll:
                if (TextUtils.isEmpty(shareImagePath)) {
                    prepareShareImage();
                }
                shareTo(SharePlatform.WEIBO);
                break;
            case R.id.act_text_image_download_tv:
                if (TextUtils.isEmpty(shareImagePath)) {
                    prepareShareImage();
                }
                // The boolean result of saving to the gallery picks the success or failure toast.
                if (MediaUtils.saveImageToGallery(this, shareImagePath)) {
                    ToastUtils.showShortToast(R.string.im_save_image_suc);
                } else {
                    ToastUtils.showShortToast(R.string.tip_unsuccessful);
                }
                break;
            case R.id.act_image_text_share_close_iv:
                finish();
                break;

            default:
                break;
        }
    }

    private void shareTo(SharePlatform sharePlatform) {
        // Shares the file at shareImagePath as it is at call time, and shows the result when the
        // share listener fires.
        ShareHelper.shareImagePath(ImageTextShareActivity.this, sharePlatform, shareImagePath, new ShareListener() {
            @Override
            public void onShareResult(SharePlatform sharePlatform, MErrorModel model) {
                ShareHelper.showShareResult(ImageTextShareActivity.this, sharePlatform, model);
            }
        });
    }
}
