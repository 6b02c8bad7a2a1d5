/*
 * Loads a room's share card data from GameMovieApi.getShare, fills the card views (nickname,
 * correct-answer count, battle result, avatar, text) and draws a QR code with an avatar in its
 * centre, then lets the user share the card as an image. A tap on any of the four platform buttons
 * snapshots shareContentLayout, writes it to shareImagePath in the external cache directory and
 * passes that path to ShareManager. When the share reports code 0, a second GameMovieApi request
 * claims a gold reward and its server message is shown as a toast. The back arrow and the system
 * back key only finish the activity.
 */
package com.dravenix.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.share.ShareUtil;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.game.R;
import com.dravenix.game.api.GameMovieApi;
import com.dravenix.game.base.BaseStatisticActivity;
import com.dravenix.game.bean.GShareGetGoldBean;
import com.dravenix.game.bean.GameShareBean;
import com.dravenix.lookface.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class GShareActivity extends BaseStatisticActivity implements View.OnClickListener {

    TextView nicknameTv;
    TextView winLoseTv;
    TextView answerCountTv;
    TextView answerDesTv;
    ImageView headIv;
    ImageView qrImage;
    LinearLayout wechatLayout;
    LinearLayout circleLayout;
    LinearLayout qqLayout;
    LinearLayout weiboLayout;
    ImageView backIv;
    LinearLayout shareContentLayout;
    FrameLayout qrLayout;
    /**
     * Created lazily on the first loadData and reused by each retry from the error view; onDestroy
     * cancels its requests.
     */
    private GameMovieApi shareApi;

    private String roomId;
    /**
     * Static, so it is shared by all instances; it is set in initDatas and read only after a share
     * button is tapped, by saveShareImage and by the ShareMessage built in onClick.
     */
    private static String shareImagePath;
    /**
     * The latest snapshot of the card; it is cleared before each share so the card is redrawn.
     */
    private Bitmap cachedBitmap = null;

    /**
     * Opens the share card for one room; the id travels as the "roomId" extra that initDatas reads
     * back.
     */
    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, GShareActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity, such as a service or the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.g_layout_letter_of_challenge_share;
    }

    @Override
    protected void initDatas() {
        roomId = getIntent().getStringExtra("roomId");
        // The path set below is only read in onClick, so it need not be set before this request
        // starts.
        loadData();
        shareImagePath = getExternalCacheDir() + "/game_share_img.jpg";

    }

    @Override
    protected void initViews() {
        setTitleShow(false);
        StatusBarHelper.translucent(this, android.support.v4.content.ContextCompat.getColor(this, R.color.translate));
        headIv = (ImageView) findViewById(R.id.layout_letter_of_challenge_share_head_iv);
        nicknameTv = (TextView) findViewById(R.id.layout_letter_of_challenge_share_nickname_tv);
        winLoseTv = (TextView) findViewById(R.id.layout_letter_of_challenge_share_win_lose_tv);
        answerCountTv = (TextView) findViewById(R.id.layout_letter_of_challenge_share_answer_count_tv);
        answerDesTv = (TextView) findViewById(R.id.layout_letter_of_challenge_share_answer_des_tv);

        wechatLayout = (LinearLayout) findViewById(R.id.layout_share_wechat_ll);
        circleLayout = (LinearLayout) findViewById(R.id.layout_share_circle_ll);
        qqLayout = (LinearLayout) findViewById(R.id.layout_share_qq_ll);
        weiboLayout = (LinearLayout) findViewById(R.id.layout_share_webo_ll);
        shareContentLayout = (LinearLayout) findViewById(R.id.layout_letter_of_challenge_layout_ll);
        qrImage = (ImageView) findViewById(R.id.layout_letter_of_challenge_share_qr_img);
        backIv = (ImageView) findViewById(R.id.layout_letter_of_challenge_layou_back_iv);
        qrLayout = (FrameLayout) findViewById(R.id.layout_letter_of_challenge_share_qr_layout_fl);


        // All five buttons share this activity as listener; onClick tells the back arrow apart by
        // id and the share buttons by reference.
        wechatLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        backIv.setOnClickListener(this);

    }

    /**
     * Shows the loading view, then on success hides it and binds the result; bindData also accepts
     * a null bean and then only hides the QR area. On failure the error view's retry calls
     * loadData again, which reuses shareApi.
     */
    private void loadData() {
        showLoading();
        if (shareApi == null) {
            shareApi = new GameMovieApi();
        }
        shareApi.getShare(roomId, new NetworkManager.NetworkListener<GameShareBean>() {

            @Override
            public void onSuccess(GameShareBean result, String showErrorMsg) {
                handleShareInfo(result, showErrorMsg);
            }

            public void handleShareInfo(GameShareBean bean, String msg) {
                hideLoading();
                bindData(bean);
            }

            @Override
            public void onFailure(NetworkException e, String showErrorMsg) {
                hideLoading();
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });

    }

    /**
     * Draws the view into a new bitmap at its current size, or returns cachedBitmap unchanged if
     * one exists, so a caller wanting a fresh image must clear cachedBitmap first. The view must
     * already be laid out: Bitmap.createBitmap throws IllegalArgumentException for a zero width or
     * height, which is why onClick runs this inside shareContentLayout.post.
     */
    public Bitmap captureView(View view) {
        if (cachedBitmap == null) {
            // RGB_565 has no alpha channel and uses 2 bytes per pixel, half the memory of
            // ARGB_8888, so transparency in the card is not kept in the snapshot.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            MLogWriter.e(GShareActivity.class.getSimpleName(), view.getWidth() + "," + "----" + view.getHeight());
            Canvas canvas = new Canvas(bitmap);
            // Calls layout with the view's own current bounds, so its position and size stay the
            // same while it is drawn.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);
            cachedBitmap = bitmap;
            return bitmap;
        } else {
            return cachedBitmap;
        }
    }

    /**
     * Encodes url as a square QR code, overlays the default round avatar in its centre and shows
     * that in qrImage. It returns the plain QR bitmap without the avatar, or null when url is
     * empty or encoding throws WriterException; in those cases qrImage is left as it was.
     */
    public Bitmap generateQrCode(String url) {
        Bitmap qrCodeBitmap = null;
        try {
            if (TextUtils.isEmpty(url) || url.length() < 1) {
                return qrCodeBitmap;
            } else {
                BitMatrix bits = null;
                // Side length from ScreenUtils.dip2px for 104; the same value is both the
                // requested matrix size and the bitmap size, so each matrix entry maps to exactly
                // one pixel.
                int size = ScreenUtils.dip2px(this, 104.0F);
                Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            /*设置容错级别*/
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                // A zero margin removes the quiet zone, so the modules reach the bitmap's edges.
                hints.put(EncodeHintType.MARGIN, 0);
                bits = new QRCodeWriter().encode(
                        url, BarcodeFormat.QR_CODE, size, size, hints);
                // Row-major pixel buffer: entry (x, y) sits at y * size + x, so with size 300 the
                // point x 5, y 2 is index 605. Set bits become opaque black and clear bits opaque
                // white.
                int[] pixels = new int[size * size];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        if (bits.get(x, y)) {
                            pixels[y * size + x] = 0xff000000;
                        } else {
                            pixels[y * size + x] = 0xffffffff;
                        }
                    }
                }
                qrCodeBitmap = Bitmap.createBitmap(size, size,
                        Bitmap.Config.ARGB_8888);
                qrCodeBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                // The avatar covers the centre of the code; level-H error correction lets a QR
                // code recover from roughly 30 percent damaged codewords, well above the 1/25 of
                // its area that a logo one fifth as wide covers.
                Bitmap mBitmap = overlayAvatar(qrCodeBitmap, R.drawable.icon_round_default_avatar);
                if (mBitmap != null) {
                    qrImage.setImageBitmap(mBitmap);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrCodeBitmap;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the QR code with R.drawable.icon_round_default_avatar
     * scaled to one fifth of the QR width and centred. A null qrCode or a zero-sized QR bitmap
     * yields null, a logo that fails to decode or has zero size yields qrCode itself, and a
     * drawing exception yields null; generateQrCode shows only a non-null result.
     */
    public Bitmap overlayAvatar(Bitmap qrCode, int resId) {
        Bitmap mOverlay = null;
        if (qrCode != null) {
            Bitmap mBitmapTaken = BitmapFactory.decodeResource(getResources(), R.drawable.icon_round_default_avatar);
            if (mBitmapTaken == null) {
                return qrCode;
            }
            int w = qrCode.getWidth(), h = qrCode.getHeight();
            int sw = mBitmapTaken.getWidth(), sh = mBitmapTaken.getHeight();
            if (w == 0 || h == 0) {
                return mOverlay;
            }
            if (sw == 0 || sh == 0) {
                return qrCode;
            }

            // Scale factor that turns the logo width sw into a fifth of the QR width: for w 300
            // and sw 150, mLogoSize is 60 and mWHRatio is 0.4. The height is scaled by the same
            // factor, keeping the logo's aspect ratio.
            float mLogoSize = w * 1f / 5;
            float mWHRatio = mLogoSize / sw;
            mOverlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            try {
                Canvas canvas = new Canvas(mOverlay);
                canvas.drawBitmap(qrCode, 0, 0, null);
                // Scaling about the centre (w/2, h/2) and then drawing the logo at ((w - sw)/2, (h
                // - sh)/2) keeps it centred: with w 300 and sw 150 it is drawn at 75, which maps
                // to 150 + (75 - 150) * 0.4 = 120, so the 60-pixel logo spans 120 to 180.
                canvas.scale(mWHRatio, mWHRatio, w / 2, h / 2);
                canvas.drawBitmap(mBitmapTaken, (w - sw) / 2, (h - sh) / 2, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            } catch (Exception e) {
                e.getStackTrace();
                mOverlay = null;
            }

        }
        return mOverlay;
    }


    /**
     * Fills the card from bean; when bean is null the text views keep whatever they showed and the
     * QR area becomes INVISIBLE, which, unlike GONE, keeps its space in the layout.
     */
    private void bindData(GameShareBean bean) {
        if (bean != null) {
            nicknameTv.setText(bean.getNickName());
            answerCountTv.setText(String.valueOf(bean.getCorrectValue()) + "道");
            int headSize = ScreenUtils.dip2px(this, 124.0F);
            // A missing head image URL falls back straight to g_icon_round_default_avatar, while a
            // set URL loads a circle-cropped image headSize pixels square with
            // icon_round_default_avatar as placeholder.
            if (!TextUtils.isEmpty(bean.getHeadImg())) {
                ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(headSize, headSize)
                        .cropCircle()
                        .placeholder(R.drawable.icon_round_default_avatar)
                        .view(headIv)
                        .load(bean.getHeadImg())
                        .showload();
            } else {
                headIv.setImageResource(R.drawable.g_icon_round_default_avatar);
            }
            answerDesTv.setText(bean.getText() == null ? "" : bean.getText());
            winLoseTv.setText(getBattleResultText(bean.getBattleResults()));
            // An empty QR URL from the server falls back to a fixed download address, so whenever
            // bean is present the card carries a QR code.
            String qrCodeUrl = TextUtils.isEmpty(bean.getQrCodeUrl()) ? "http://app.example/download" : bean.getQrCodeUrl();
            generateQrCode(qrCodeUrl);
        }
        qrLayout.setVisibility(bean == null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Maps the server's battle result code to text: 1 to game_share_battle_results_won, 2 to
     * game_share_battle_results_faild, 3 to game_share_battle_results_draw; any other value gives
     * an empty string, leaving winLoseTv blank.
     */
    private String getBattleResultText(int results) {
        String result = "";
        switch (results) {
            case 1:
                result = getResources().getString(R.string.game_share_battle_results_won);
                break;
            case 2:
                result = getResources().getString(R.string.game_share_battle_results_faild);
                break;
            case 3:
                result = getResources().getString(R.string.game_share_battle_results_draw);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Writes bitmap to shareImagePath, replacing any earlier snapshot: an existing file is deleted
     * first and FileOutputStream creates it again. Failures are only printed, so the share in
     * onClick still goes ahead with whatever file, if any, exists at that path.
     */
    private void saveShareImage(final Bitmap bitmap) {
        File file = new File(shareImagePath);
        if (file.exists()) {
            file.delete();
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released whether or not the write throws.
            CommonUtils.closeQuietly(out);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (shareApi != null) {
            shareApi.cancelRequests();
        }
        super.onDestroy();

    }

    /**
     * Created on the first successful share and reused for each later gold reward request.
     */
    private GameMovieApi goldApi;

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.layout_letter_of_challenge_layou_back_iv) {
            finish();
        } else {
            // Posting to shareContentLayout runs the capture later on the UI thread, after any
            // pending layout, so captureView sees real dimensions.
            shareContentLayout.post(new Runnable() {
                @Override
                public void run() {
                    cachedBitmap = null;
                    saveShareImage(captureView(shareContentLayout));
                    // WECHAT is the starting value; the chain below replaces it for the other
                    // three buttons, so every non-back click ends with a platform.
                    SharePlatform platform = SharePlatform.WECHAT;
                    if (v == wechatLayout) {
                        platform = SharePlatform.WECHAT;
                    } else if (v == circleLayout) {
                        platform = SharePlatform.FRIEND_CIRCLE;
                    } else if (v == qqLayout) {
                        platform = SharePlatform.QQ;
                    } else if (v == weiboLayout) {
                        platform = SharePlatform.WEIBO;
                    }
                    if (platform == null) {
                        return;
                    }
                    ShareMessage message = new ShareMessage();
                    message.imagePath = shareImagePath;

                    // A final copy of platform for the anonymous listener, which can only capture
                    // effectively final locals.
                    final SharePlatform resultPlatform = platform;
                    ShareManager.getInstance(getApplicationContext()).share(platform, message, new ShareListener() {
                        @Override
                        public void onShareResult(SharePlatform sharePlatform, MErrorModel errorModel) {
                            ShareUtil.showResult(GShareActivity.this, resultPlatform, errorModel);
                            // Code 0 is treated as a successful share: only then is the gold
                            // reward requested, and both its success and failure paths show the
                            // server's message as a toast.
                            if (errorModel.code == 0) {
                                if (goldApi == null) {
                                    goldApi = new GameMovieApi();
                                }
                                goldApi.shareGetGold(new NetworkManager.NetworkListener<GShareGetGoldBean>() {
                                    @Override
                                    public void onSuccess(GShareGetGoldBean result, String showErrorMsg) {
                                        handleGoldResult(result, showErrorMsg);
                                    }

                                    public void handleGoldResult(GShareGetGoldBean bean, String msg) {
                                        MToastUtils.showShortToast(GShareActivity.this, msg);
                                    }

                                    @Override
                                    public void onFailure(NetworkException e, String showErrorMsg) {
                                        MToastUtils.showShortToast(GShareActivity.this, showErrorMsg);
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }

    }
}
