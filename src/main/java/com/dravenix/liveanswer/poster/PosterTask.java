/*
 * Renders a share poster on a background thread and saves it as a PNG. createPoster loads one of
 * two asset templates by type into a mutable bitmap and draws the avatar scaled into avatarRect.
 * It then draws the nickname in black, shortened to fit nameRect's width and centered under the
 * avatar, and the content text in white, centered across the full width within contentRect's
 * vertical band. Finally it writes the bitmap to the app's external files directory. The static
 * rectangles are pixel positions on the template image. An exception before saving leaves the
 * returned result with a null imagePath.
 */
package com.dravenix.liveanswer.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.util.AssetsCopier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PosterTask extends AsyncTask<PosterInfo, Void, PosterResult> {
    //头像和姓名区域
    static Rect avatarRect = new Rect(2 * 64, 549, 270, 691);
    /**
     * 258 pixels wide; its horizontal center (70+328)/2 = 199 equals avatarRect's (128+270)/2 =
     * 199, which the name drawing uses.
     */
    static Rect nameRect = new Rect(70, 701, 328, 732);
    //中间内容
    static Rect contentRect = new Rect(0, 865, 0, 931);

    private Context context;

    public PosterTask(Context context) {
        // Keeps the application context so the background task holds no Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected PosterResult doInBackground(PosterInfo... posterInfos) {
        return createPoster(posterInfos);
    }

    protected PosterResult createPoster(PosterInfo... posterInfos) {
        PosterResult posterResult = null;
        // With no input the result is null rather than an empty PosterResult.
        if (posterInfos != null && posterInfos.length > 0) {
            posterResult = new PosterResult();
            try {
                PosterInfo posterInfo = posterInfos[0];
                //加载底图
                Bitmap bitmap;
                // Any type other than 0 falls to the win template below.
                if (posterInfo.type == 0) {
                    InputStream inputStream = AssetsCopier.openAsset(context, "share_image_invite_friends.png");
                    Bitmap sourceBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    // decodeStream gives an immutable bitmap, so a mutable copy is needed to draw
                    // on it with Canvas.
                    bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    InputStream inputStream = AssetsCopier.openAsset(context, "share_image_show_off_win.png");
                    Bitmap sourceBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                int bmpWidth = bitmap.getWidth();
                Canvas canvas = new Canvas(bitmap);

                //加载头像
                Bitmap avatarBitmap = loadAvatar(posterInfo.avatarUrl);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // The whole avatar is mapped onto avatarRect; at 142x142 the mapping is one to
                // one.
                Rect src = new Rect(0, 0, avatarBitmap.getWidth(), avatarBitmap.getHeight());
                canvas.drawBitmap(avatarBitmap, src, avatarRect, paint);

                //绘制用户名
                if (!TextUtils.isEmpty(posterInfo.nickname)) {
                    paint.setColor(Color.BLACK);
                    paint.setTextSize(30);
                    String nickname = ellipsize(paint, posterInfo.nickname);//截断文字

                    float textWidth = paint.measureText(nickname);
                    Paint.FontMetrics fm = paint.getFontMetrics();
                    // Places the baseline so the font's top and bottom sit midway in the band. For
                    // example, with fm.top -30 and fm.bottom 8: (701+732+30-8)/2 = 727.5.
                    float y = (nameRect.top + nameRect.bottom - fm.top - fm.bottom) / 2;
                    // Integer division gives (128+270)/2 = 199, and half the text width is
                    // subtracted so that the name centers under the avatar.
                    float x = (avatarRect.left + avatarRect.right) / 2 - textWidth / 2;
                    canvas.drawText(nickname, x, y, paint);
                }

                //绘制中间文字
                if (!TextUtils.isEmpty(posterInfo.content)) {
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(90);

                    float textWidth = paint.measureText(posterInfo.content);
                    Paint.FontMetrics fm = paint.getFontMetrics();
                    // bmpWidth / 2 is integer division, so an odd width centers half a pixel to
                    // the left.
                    float x = (bmpWidth / 2) - textWidth / 2;
                    // Same baseline centering as the nickname, applied to the 865–931 band.
                    float y = (contentRect.top + contentRect.bottom - fm.top - fm.bottom) / 2;
                    canvas.drawText(posterInfo.content, x, y, paint);
                }

                //生成最终的图片
                File file = new File(App.getInstance().getExternalFilesDir(null), System.currentTimeMillis() + ".png");
                String result = saveBitmap(Bitmap.CompressFormat.PNG, bitmap, file.getAbsolutePath());
                posterResult.imagePath = result;
                // The poster is needed only on disk from here on, so its memory is released after
                // saving.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                if (!avatarBitmap.isRecycled()) {
                    avatarBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return posterResult;
    }

    /**
     * Returns the name unchanged when it fits the 258-pixel name width. Otherwise it drops one
     * trailing character at a time and appends "...", stopping at the first version that fits. If
     * even one character plus "..." is too wide, the loop ends at len 0 and returns that
     * one-character version.
     */
    private String ellipsize(Paint paint, String nickname) {
        float width = paint.measureText(nickname);
        if (width <= nameRect.width()) {
            return nickname;
        }
        //截断
        int len = nickname.length();
        String result = nickname;
        boolean needCut = true;
        while (needCut && len > 0) {
            result = nickname.substring(0, len) + "...";
            width = paint.measureText(result);
            if (width > nameRect.width()) {
                len--;
            } else {
                needCut = false;
            }
        }
        return result;
    }

    /**
     * An empty URL uses the bundled default; otherwise the cached current-user avatar is used, so
     * the URL only decides whether to try it. A null bitmap also falls back to the default, and
     * the result is scaled to 142x142 to fill avatarRect.
     */
    private Bitmap loadAvatar(String avatarUrl) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(avatarUrl)) {
            //使用默认头像
            bitmap = loadDefaultAvatar();
        } else {
            bitmap = AvatarCache.getAvatarBitmap();
        }
        if (bitmap == null) {
            bitmap = loadDefaultAvatar();
        }
        bitmap = BitmapTransformer.transform(bitmap);
        return Bitmap.createScaledBitmap(bitmap, 142, 142, false);
    }

    private Bitmap loadDefaultAvatar() {
        //使用默认头像图片
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
        // Mutable copy, as with the templates.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return bitmap;
    }

    /**
     * 保存bitmap文件
     *
     * @return 返回文件路径
     */
    public static String saveBitmap(Bitmap.CompressFormat format, Bitmap bitmap, String path) {
        FileOutputStream fileOutputStream = null;
        String filePath = null;
        File file;
        try {
            file = new File(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(format, 100, fileOutputStream);
            fileOutputStream.flush();
            filePath = file.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whenever it was opened, even after a failed compress or flush.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }
}
