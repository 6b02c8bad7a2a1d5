/*
 * Shows a result card for one game room and lets the user share it as an image. start passes the
 * room id in the intent; initDatas reads it and loadData fetches a GameShareBean through
 * GameShareApi, offering a retry through the error view on failure. showShareData fills the
 * nickname, answer count, avatar, text and win or lose label, then builds a QR code with a centred
 * logo into mQrImageView. A share click posts shareToPlatform onto mContainer, which snapshots
 * that container with captureView, writes it to SHARE_IMAGE_PATH and hands the file to ShareHelper
 * for the chosen platform.
 */
package com.dravenix.game.activity;

import butterknife.internal.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.game.api.GameShareApi;
import com.dravenix.game.bean.GameShareBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.view.RoundImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * 分享页面
 */

public class GameShareActivity extends BaseLookFaceActivity {

    /**
     * Fixed file in the app's external cache directory, computed once when the class loads; each
     * share deletes and rewrites it, so only the latest snapshot is kept there.
     */
    public final static String SHARE_IMAGE_PATH = App.getInstance().getExternalCacheDir() + "/game_share_img.jpg";

    @BindView(R.id.layout_letter_of_challenge_share_head_iv)
    RoundImageView mLayoutLetterOfChallengeShareHeadIv;
    @BindView(R.id.layout_letter_of_challenge_share_nickname_tv)
    TextView mLayoutLetterOfChallengeShareNicknameTv;
    @BindView(R.id.layout_letter_of_challenge_share_win_lose_tv)
    TextView mLayoutLetterOfChallengeShareWinLoseTv;
    @BindView(R.id.layout_letter_of_challenge_share_answer_count_tv)
    TextView mLayoutLetterOfChallengeShareAnswerCountTv;
    @BindView(R.id.layout_letter_of_challenge_share_answer_des_tv)
    TextView mLayoutLetterOfChallengeShareAnswerDesTv;
    @BindView(R.id.layout_share_wechat_ll)
    LinearLayout mLayoutShareWechatLl;
    @BindView(R.id.layout_share_circle_ll)
    LinearLayout MayoutShareCircleLl;
    @BindView(R.id.layout_share_qq_ll)
    LinearLayout layoutShareQqLl;
    @BindView(R.id.layout_share_webo_ll)
    LinearLayout layoutShareWeboLl;
    /**
     * The card region that captureView snapshots: whatever is drawn inside it ends up in the
     * shared image, and share clicks are posted to its message queue.
     */
    @BindView(R.id.layout_letter_of_challenge_layout_ll)
    LinearLayout mContainer;
    @BindView(R.id.layout_letter_of_challenge_share_qr_img)
    ImageView mQrImageView;
    @BindView(R.id.layout_letter_of_challenge_layou_back_iv)
    ImageView mBackView;
    @BindView(R.id.layout_letter_of_challenge_share_qr_layout_fl)
    FrameLayout mQrLayout;
    /**
     * Created lazily by the first loadData call and reused by retries; onDestroy cancels its
     * requests if it was ever created.
     */
    private GameShareApi gameShareRequest;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because starting an activity
     * from those needs a new task. The room id travels under the "roomId" extra that initDatas
     * reads back.
     */
    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, GameShareActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_letter_of_challenge_share;
    }

    @Override
    protected void initDatas() {
        // roomId must be set before loadData sends it to getShare; a missing extra leaves it null.
        roomId = getIntent().getStringExtra("roomId");
        loadData();
    }

    @Override
    protected void initViews() {
        // Fills the @BindView fields and click handlers through the generated
        // GameShareActivity_ViewBinding.
        ButterKnife.bind(this);
        setTitleShow(false);
        StatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.translate));
    }

    /**
     * Kept so that every loadData call, including one started from the error view, requests the
     * same room.
     */
    private String roomId;

    private void loadData() {
        // The loading indicator is hidden on both success and failure, before the data or the
        // error view is shown.
        showLoading();
        if (gameShareRequest == null) {
            gameShareRequest = new GameShareApi();
        }

        gameShareRequest.getShare(roomId, new NetworkManager.NetworkListener<GameShareBean>() {

            @Override
            public void onSuccess(GameShareBean result, String showMsg) {
                hideLoading();
                showShareData(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                hideLoading();
                // The error view's retry action calls loadData again, which shows loading and
                // reuses the same GameShareApi and roomId.
                showError(this::retry);
            }

            final void retry(View v) {
                loadData();
            }
        });
    }

    /**
     * Renders url as a QR code and puts it, with the logo centred, straight into mQrImageView;
     * every path returns null, so the result is seen only through that view. An empty url returns
     * early and a WriterException is printed, both leaving the view as it was.
     */
    public Bitmap createQrCode(String url) {
        try {
            if (TextUtils.isEmpty(url) || url.length() < 1) {
                return null;
            }
            // Side length in pixels of a 104 dp square; at a density of 3 this is about 312, so
            // the pixel array holds 312 × 312 = 97,344 ints.
            int imageSize = com.luck.picture.lib.tools.ScreenUtils.dip2px(this, 104);
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // 字符转码格式设置
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别设置
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 空白边距设置
            hst.put(EncodeHintType.MARGIN, 0);
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, imageSize, imageSize, hst);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[imageSize * imageSize];
            // Pixel (x, y) lands at index y * imageSize + x, which matches the stride of imageSize
            // passed to setPixels below.
            for (int y = 0; y < imageSize; y++) {
                for (int x = 0; x < imageSize; x++) {
                    if (matrix.get(x, y)) {// 黑色色块像素设置
                        pixels[y * imageSize + x] = 0xFF000000;
                    } else {// 白色色块像素设置
                        pixels[y * imageSize + x] = 0xFFFFFFFF;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, imageSize, 0, 0, imageSize, imageSize);
            // 在二维码中心叠加 logo
            Bitmap tempBitmap = overlayLogo(bitmap, R.mipmap.icon_app);
            // A null from overlayLogo, for a zero-sized QR or a drawing exception, falls back to a
            // bundled static QR drawable.
            if (tempBitmap != null) {
                
                mQrImageView.setImageBitmap(tempBitmap);
            } else {

                mQrImageView.setImageResource(R.drawable.icon_share_qrcode);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Draws bitmap onto a new ARGB bitmap of the same size and paints the icon_app logo over its
     * centre at one fifth of the width. Returns null for a null or zero-sized bitmap or on a
     * drawing error, and the unchanged bitmap when the logo cannot be decoded or has zero size.
     */
    public Bitmap overlayLogo(Bitmap bitmap, int logoResource) {
        if (bitmap == null)
            return null;
        Bitmap logoImg = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app);
        if (logoImg == null) {
            return bitmap;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int width = logoImg.getWidth();
        int height = logoImg.getHeight();
        // A zero-sized QR gives null so the caller falls back, while a zero-sized logo returns the
        // QR without a logo.
        if (bitmapWidth == 0 || bitmapHeight == 0)
            return null;
        if (width == 0 || height == 0)
            return bitmap;
        // 计算缩放比例
        float scaleFactor = bitmapWidth * 1.0f / 5f / width;
        // The output is a fresh bitmap, so the QR bitmap passed in is not drawn on.
        Bitmap overlayBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(overlayBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // 按照缩放比例在canvas中缩放logo
            canvas.scale(scaleFactor, scaleFactor, bitmapWidth / 2, bitmapHeight / 2);
            // The scale pivots on the QR centre, and the logo is placed where its unscaled size is
            // centred, so it stays centred after scaling. Example: a 312 px QR and a 144 px logo
            // give a factor of 312 / 5 / 144 ≈ 0.433; the logo is drawn at (84, 84) spanning 84 to
            // 228 around centre 156, and ends up about 62 px wide.
            canvas.drawBitmap(logoImg, (bitmapWidth - width) / 2, (bitmapHeight - height) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            overlayBitmap = null;
            e.getStackTrace();
        }
        return overlayBitmap;
    }

    /**
     * A null bean skips all filling and hides the QR frame with INVISIBLE, which keeps its layout
     * space; otherwise the frame is made visible after the QR is built.
     */
    private void showShareData(GameShareBean gameShareBean) {
        if (gameShareBean != null) {
            //昵称
            mLayoutLetterOfChallengeShareNicknameTv.setText(gameShareBean.getNickName());
            //答对道数
            mLayoutLetterOfChallengeShareAnswerCountTv.setText(String.valueOf(gameShareBean.getCorrectValue()).concat("道"));

            //头像尺寸
            int size = com.luck.picture.lib.tools.ScreenUtils.dip2px(this, 124);


            // 头像
            if (!TextUtils.isEmpty(gameShareBean.getHeadImg())) {
                // The avatar is loaded as a 124 dp circle with a round placeholder; an empty head
                // image URL uses a different default avatar drawable instead.
                ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(size, size)
                        .cropCircle()
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .view(mLayoutLetterOfChallengeShareHeadIv)
                        .load(gameShareBean.getHeadImg())
                        .showload();
            } else {
                mLayoutLetterOfChallengeShareHeadIv.setImageResource(R.drawable.default_avatar);
            }

            // Null text is shown as an empty string.
            mLayoutLetterOfChallengeShareAnswerDesTv.setText(gameShareBean.getText() == null ? "" : gameShareBean.getText());
            mLayoutLetterOfChallengeShareWinLoseTv.setText(getBattleResultText(gameShareBean.getBattleResults()));
            // Fixed fallback address, used whenever the bean carries no QR URL.
            String qrCode = "http://party.example/download";
            if (!TextUtils.isEmpty(gameShareBean.getQrCodeUrl())) {
                qrCode = gameShareBean.getQrCodeUrl();
            }
            // The return value is not used; the QR image is set inside createQrCode.
            createQrCode(qrCode);

        }

        mQrLayout.setVisibility(gameShareBean == null ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     * Any result code other than 1, 2 or 3, including 0, leaves the label as an empty string.
     */
    private String getBattleResultText(int result) {
        String battleResults = "";
        switch (result) {
            //对战1、胜利2、失败3、平局
            case 1:
                battleResults = getResources().getString(R.string.game_share_battle_results_won);
                break;
            case 2:
                battleResults = getResources().getString(R.string.game_share_battle_results_faild);
                break;
            case 3:
                battleResults = getResources().getString(R.string.game_share_battle_results_draw);
                break;
        }
        return battleResults;
    }

    @OnClick({R.id.layout_letter_of_challenge_layou_back_iv, R.id.layout_share_wechat_ll, R.id.layout_share_circle_ll, R.id.layout_share_qq_ll, R.id.layout_share_webo_ll})
    public void onViewClicked(final View view) {
        // Back finishes at once; the four share buttons post shareToPlatform to mContainer's queue
        // instead of running it inline, so the capture runs after work already queued on the main
        // thread.
        int id = view.getId();

        if (id == R.id.layout_letter_of_challenge_layou_back_iv) {
            finish();
        } else {

            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    shareToPlatform(view);
                }
            });
        }
    }

    /**
     * Snapshots mContainer and writes it as the share file, then stops if the file is absent
     * afterwards; that check is how a failed write, which deletes the file, cancels the share.
     */
    private void shareToPlatform(View view) {

        Bitmap screenShotBitmap = captureView( mContainer);
        saveBitmapToFile(screenShotBitmap);
        if (!new File(SHARE_IMAGE_PATH).exists()) {
            return;
        }
        // Starts from a default platform, so an id the switch does not match still shares with
        // that default.
        SharePlatform platform = SharePlatform.WECHAT;
        switch (view.getId()) {
            case R.id.layout_share_wechat_ll:
                platform = SharePlatform.WECHAT;
                break;
            case R.id.layout_share_circle_ll:
                platform = SharePlatform.FRIEND_CIRCLE;
                break;
            case R.id.layout_share_qq_ll:
                platform = SharePlatform.QQ;
                break;
            case R.id.layout_share_webo_ll:
                platform = SharePlatform.WEIBO;
                break;
        }
        if (platform != null) {
            // Share failures come back through showShareError, which passes the platform and error
            // to ShareHelper.showShareResult.
            ShareHelper.shareImagePath(this, platform, SHARE_IMAGE_PATH,
                    this::showShareError);
        }
    }

    void showShareError(SharePlatform platform, MErrorModel errorModel) {
        ShareHelper.showShareResult(this, platform, errorModel);
    }

    /**
     * Replaces any earlier image at the share path. Write errors are printed and the file is
     * removed, so the share does not go ahead.
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        // An existing file is deleted first and a missing one is created empty; either way the
        // FileOutputStream below creates or truncates it before writing.
        File fileImg = new File(SHARE_IMAGE_PATH);
        if (fileImg.exists()) {
            fileImg.delete();
        } else {
            try {
                fileImg.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream output = null;
        boolean saved = false;
        try {
            output = new FileOutputStream(fileImg);
            // PNG is lossless, so the quality value 90 has no effect; a false return from compress
            // is turned into an IOException so it reaches the same cleanup path.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, output)) {
                throw new IOException("compress returned false");
            }
            output.flush();
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    // A close failure also counts as unsaved, since buffered bytes may not have
                    // reached the file.
                    saved = false;
                    e.printStackTrace();
                }
            }
            // Runs after every outcome, so a partial file never stays at the path that
            // shareToPlatform checks.
            if (!saved) {
                fileImg.delete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Ends the activity with finish, the same action as the on-screen back button.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels any requests still pending on the share API before the activity is torn down.
        if (gameShareRequest != null)
            gameShareRequest.cancelRequests();
        super.onDestroy();
    }

    /**
     * Holds the most recent snapshot; each captureView call replaces it.
     */
    private Bitmap shareBitmap = null;

    /**
     * Every call draws the view into a new bitmap, so changes made to the view are captured.
     */
    public Bitmap captureView(View view) {
        // 创建对应大小的bitmap
        shareBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.RGB_565);
        // A zero width or height would already have made createBitmap throw
        // IllegalArgumentException, so the view must be laid out before a share. RGB_565 has no
        // alpha, so transparent areas come out black.
        MLogWriter.e(GameShareActivity.class.getSimpleName(), view.getWidth() + "," +
                "----" + view.getHeight());
        Canvas canvas = new Canvas(shareBitmap);
        // Lays the view out again at its current bounds; draw then renders it and its children
        // from the view's own origin, without the parent's offset.
        view.layout(view.getLeft(), view.getTop(), view.getRight(),
                view.getBottom());
        view.draw(canvas);

        return shareBitmap;
    }

}
