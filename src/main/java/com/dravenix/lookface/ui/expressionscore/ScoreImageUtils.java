/*
 * Manages the expression-score working folder under the app's external files directory and the
 * images and paths kept in it. A static initializer creates the folder the first time the class is
 * used. copyAssets then copies two sticker bundles and six star sticker zips into it. The path
 * getters only build names under the folder, so they point at real files only after that copy has
 * run. The save methods name files with a millisecond timestamp and write PNGs through saveBitmap,
 * which returns the absolute path or null. The bitmap helpers crop to a 1:1.5 shape, round
 * corners, capture a view, and join two portraits side by side with an optional score ring over
 * the left one.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dravenix.lookface.app.App;
import com.dravenix.lookface.util.AssetsCopier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScoreImageUtils {
    /**
     * Folder for every asset copy, saved image, video and temp path this class hands out; it is
     * set once, by the static initializer.
     */
    static File scoreDir;

    static {
        // Runs when the class is first used, so App.getInstance() must already return the
        // application by then.
        scoreDir = new File(App.getInstance().getApplicationContext().getExternalFilesDir(""), "expression_score");
        if (!scoreDir.exists()) {
            // Created up front so later asset copies and writes can assume the folder exists.
            scoreDir.mkdirs();
        }
    }

    /**
     * Each asset is copied only when a file of that name is missing, so an existing copy is kept
     * even if the packaged asset differs. Call this before using the bundle or sticker paths.
     */
    public static void copyAssets() {
        Context context = App.getInstance().getApplicationContext();
        copyAssetIfMissing(context, "expression_sticker_with_bg.bundle");
        copyAssetIfMissing(context, "expression_sticker_null_bg.bundle");
        copyAssetIfMissing(context, "xingxing01.zip");
        copyAssetIfMissing(context, "xingxing02.zip");
        copyAssetIfMissing(context, "xingxing03.zip");
        copyAssetIfMissing(context, "xingxing04.zip");
        copyAssetIfMissing(context, "xingxing05.zip");
        copyAssetIfMissing(context, "xingxing06.zip");
    }

    /**
     * The frame is cropped to 1:1.5 first, so the saved score image has the same 2:3 shape as the
     * halves composeBitmaps builds. A null input gives a null crop; saveBitmap then catches the
     * failure and returns null.
     */
    public static String saveScoreImage(Bitmap srcBitmap) {
        // The timestamp puts underscores between year, month, day, hour, minute, second and
        // milliseconds, so names sort by time.
        File outPath = new File(scoreDir, withTimestamp("expression_score_") + ".png");
        Bitmap dstBitmap = cropToRatio(srcBitmap);
        return saveBitmap(Bitmap.CompressFormat.PNG, dstBitmap, outPath.getAbsolutePath());
    }

    public static String saveComposeImage(Bitmap bitmap) {
        File outPath = new File(scoreDir, withTimestamp("expression_score_compose") + ".png");
        return saveBitmap(Bitmap.CompressFormat.PNG, bitmap, outPath.getAbsolutePath());
    }

    public static String saveVideoCover(Bitmap coverBitmap) {
        File outPath = new File(scoreDir, withTimestamp("expression_score_video_cover") + ".png");
        return saveBitmap(Bitmap.CompressFormat.PNG, coverBitmap, outPath.getAbsolutePath());
    }


    /**
     * Names from here end in ".temp", which is how clearTempFiles finds them.
     */
    public static String newTempPath() {
        return freshPath("temp_", ".temp");
    }

    public static String newVideoPath() {
        return freshPath("expression_score_", ".mp4");
    }

    public static String newSharePath() {
        return freshPath("score_share_", ".png");
    }

    /**
     * Any file already at the timestamped name is deleted, so the caller gets a free path to write
     * to; the new file itself is not created here.
     */
    public static String freshPath(String prefix, String suffix) {
        File outPath = new File(scoreDir, withTimestamp(prefix) + suffix);
        if (outPath.exists()) {
            outPath.delete();
        }
        return outPath.getAbsolutePath();
    }

    /**
     * Only the top level of scoreDir is scanned; listFiles returns null on an I/O error, and that
     * case is skipped.
     */
    public static void clearTempFiles() {
        if (scoreDir == null || !scoreDir.exists()) {
            return;
        }
        File[] files = scoreDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".temp")) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Millisecond precision keeps names distinct for calls at least 1 ms apart. Two calls with the
     * same prefix in the same millisecond get the same name.
     */
    private static String withTimestamp(String name) {
        return name + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.getDefault())
                .format(new Date(System.currentTimeMillis()));
    }

    /**
     * Synchronized on the class, so two threads cannot both see the file missing and copy it at
     * the same time.
     */
    private synchronized static void copyAssetIfMissing(Context context, String assetFileName) {
        File dstFile = new File(scoreDir, assetFileName);
        if (!dstFile.exists()) {
            AssetsCopier.copyAssetToDir(context, assetFileName, scoreDir);
        }
    }

    /**
     * Builds the path only; a file is there once copyAssets has copied it.
     */
    public static String getWithBgBundlePath(Context context) {
        return new File(scoreDir, "expression_sticker_with_bg.bundle").getAbsolutePath();
    }

    public static String getNullBgBundlePath(Context context) {
        return new File(scoreDir, "expression_sticker_null_bg.bundle").getAbsolutePath();
    }

    /**
     * Like the bundle getters, this returns the path whether or not the zip has been copied yet.
     */
    public static String getStickerZipPath(Context context, int star) {
        String assetFileName = getStickerName(star);
        return new File(scoreDir, assetFileName).getAbsolutePath();
    }

    /**
     * Star levels 1 to 6 map to the matching zip. Any other value, such as 0, 7 or a negative
     * number, falls back to the level-1 zip.
     */
    private static String getStickerName(int star) {
        String name;
        switch (star) {
            case 1:
                name = "xingxing01.zip";
                break;
            case 2:
                name = "xingxing02.zip";
                break;
            case 3:
                name = "xingxing03.zip";
                break;
            case 4:
                name = "xingxing04.zip";
                break;
            case 5:
                name = "xingxing05.zip";
                break;
            case 6:
                name = "xingxing06.zip";
                break;
            default:
                name = "xingxing01.zip";
                break;
        }
        return name;
    }

    /**
     * Captures the view, rounds its corners with a 20 dp radius converted to pixels for the view's
     * display, and saves it as a PNG under a fresh share path. Returns null if the capture or the
     * save fails.
     */
    public static String saveViewShot(View view) {
        String path = newSharePath();
        int round = com.kk.taurus.playerbase.utils.PUtils.dip2px(view.getContext(), 20.0F);
        Bitmap bitmap = captureView(view);
        if (bitmap == null) {
            return null;
        }
        bitmap = toRoundedCorners(bitmap, round);
        return saveBitmap(Bitmap.CompressFormat.PNG, bitmap, path);
    }

    /**
     * Writes the bitmap at quality 100. Any exception, such as a null bitmap or a failed file
     * creation, is printed, and null is returned instead of a path.
     */
    private static String saveBitmap(Bitmap.CompressFormat format, Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            File outFile = new File(path);
            if (!outFile.exists()) {
                // Creates the parent folder again in case it was removed after the static
                // initializer ran.
                outFile.getParentFile().mkdirs();
                outFile.createNewFile();
            }
            // FileOutputStream truncates an existing file, so an earlier image at the same path is
            // replaced.
            out = new FileOutputStream(outFile);
            bitmap.compress(format, 100, out);
            out.flush();
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception in the try block.
        return null;
    }

    /**
     * Enables and builds the view's drawing cache, then returns a bitmap made from it, or null
     * when the view yields no cache.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap resource = view.getDrawingCache();
        if (resource != null) {
            bitmap = Bitmap.createBitmap(resource);
            // The cache is switched off again only after a bitmap has been taken from it.
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * An anti-aliased rounded rectangle is drawn as a mask on a transparent ARGB_8888 canvas, then
     * the source is drawn with SRC_IN so its pixels survive only inside the mask. pixels is both
     * the x and y corner radius, and the corners end up transparent.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, int pixels) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        paint.setAntiAlias(true);
        // Clears the canvas to zero alpha, so everything outside the mask is transparent when
        // SRC_IN tests it.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 修剪为 长方形
     * 1/1.5
     */
    public static Bitmap cropToRatio(Bitmap bitmap) {
        // Returns null for a null input.
        Bitmap retBitmap = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Keeps the short side and cuts the long side to 1.5 times it, from the top-left. For
            // example, 400x800 becomes 400x600 and 900x400 becomes 600x400. When the long side is
            // shorter than that, it is kept and the short side is cut to two thirds of it instead.
            if (height > width) {
                if (height >= width * 1.5f) {
                    height = (int) (width * (1.5f));
                } else {
                    width = (int) (height / 1.5f);
                }
            } else {
                if (width >= height * 1.5f) {
                    width = (int) (height * (1.5f));
                } else {
                    height = (int) (width / 1.5f);
                }
            }
            // The crop starts at the top-left, so the right or bottom part is dropped. The int
            // casts round down: a 401x800 frame gives height (int) 601.5 = 601.
            retBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, null, false);
        }
        return retBitmap;
    }

    /**
     * Returns null if either input is null or recycled. Both are scaled to the smaller of their
     * heights and to two thirds of it in width; src1 fills the left half and src2 the right. With
     * heights 900 and 1200, each half is 600x900 and the output is 1200x900.
     */
    public static Bitmap composeBitmaps(float score, Bitmap src1, Bitmap src2) {
        Bitmap dst = null;
        if (src1 == null || src1.isRecycled() || src2 == null || src2.isRecycled()) {
            return null;
        }

        int width1 = src1.getWidth();
        int height1 = src1.getHeight();
        int width2 = src2.getWidth();
        int height2 = src2.getHeight();
        Log.d("compose_bitmap", "left : width = " + width1 + " height = " + height1
                + ", right : width = " + width2 + " height = " + height2);
        int height = Math.min(height1, height2);
        // Two thirds as a float, the width-to-height ratio of each half.
        final float s1 = 0.66666666666666666666666666666667f;
        final float s2 = 0.66666666666666666666666666666667f;

        int w1 = (int) (height * s1);
        int w2 = (int) (height * s2);
        int h1 = height;
        int h2 = height;

        // Scaling ignores each input's own aspect ratio, so an input that is not already 2:3 is
        // stretched.
        src1 = Bitmap.createScaledBitmap(src1, w1, h1, false);
        src2 = Bitmap.createScaledBitmap(src2, w2, h2, false);
        dst = Bitmap.createBitmap(w1 + w2, h1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);

        Rect src1Rect = new Rect(0, 0, src1.getWidth(), src1.getHeight());
        Rect src2Rect = new Rect(0, 0, src2.getWidth(), src2.getHeight());
        // The right half starts at x = w1, just past the left image.
        Rect dstRect = new Rect(
                (int) w1,
                0,
                (int) (w1 + w2),
                height);

        canvas.drawBitmap(src1, src1Rect, src1Rect, null);
        // The ring is drawn only for positive scores. It lies wholly in the left half, and src2 is
        // drawn afterwards only over the right half, so it is not covered.
        if (score > 0) {
            drawScoreCircle(canvas, score, w1 + w2, height);
        }
        canvas.drawBitmap(src2, src2Rect, dstRect, null);

        return dst;
    }

    // Draws the recommendation ring with the percentage and tip text at the bottom of the left half.
    private static void drawScoreCircle(Canvas canvas, float score, int width, int height) {
        // Sizes come from the full output width, and width / 4 is integer division. With width
        // 1200 and height 900: scoreRadius = 300 * 0.8 = 240, which serves as the ring's diameter,
        // and space = 24. The ring's box then spans x 336 to 576 and y 636 to 876.
        int scoreRadius = (int) ((width / 4 * 0.8f));
        int space = (int) (scoreRadius * 0.1f);

        // Clamping to 0..1 keeps the sweep within a full circle and the number within 0..100.
        if (score < 0) {
            score = 0;
        }
        if (score > 1) {
            score = 1;
        }

        int left = (width / 2) - scoreRadius - space;
        int top = height - scoreRadius - space;
        int right = (width / 2) - space;
        int bottom = height - space;

        // The stroke is 7% of the ring size: 16 px in the example, with 16.8 truncated.
        int scoreCanvasWidth = (int) (scoreRadius * 0.07f);
        // The backdrop's radius and center are the center of the ring's box: 120, 456 and 756 in
        // the example.
        int bgCircleR = scoreRadius / 2;
        int bgX = (width / 2) - space - bgCircleR;
        int bgY = height - space - bgCircleR;


        // The backdrop and track colors differ only in alpha, and the progress arc and the text
        // share one color.
        int scoreColorBg = Color.parseColor("#66000000");
        int scoreColor01 = Color.parseColor("#44000000");
        int scoreColor02 = Color.parseColor("#FEC435");
        int contentColor = Color.parseColor("#FEC435");
        // The number's text size is 75% of the backdrop radius, 90 in the example. The percent
        // sign and tip use 35% of that.
        int bigSize = (int) (bgCircleR * 0.75f);
        float numInterval = bigSize * 0.35f;
        float percentInterval = bigSize * 0.35f;
        float gapRatio = 1.3f;

        Paint paint = new Paint();
        paint.setColor(scoreColorBg);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Paint ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(scoreColor01);
        ringPaint.setStrokeWidth(scoreCanvasWidth);
        ringPaint.setAntiAlias(true);

        Paint arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(scoreColor02);
        arcPaint.setStrokeWidth(scoreCanvasWidth);
        arcPaint.setAntiAlias(true);

        Paint textPaint = new Paint();
        textPaint.setColor(contentColor);
        textPaint.setAntiAlias(true);

        // The filled backdrop is inset by one stroke width, so its edge sits inside the track.
        canvas.drawCircle(bgX, bgY, bgCircleR - scoreCanvasWidth, paint);

        // Insetting by half a stroke on each side keeps the stroke's outer edge inside the ring's
        // box.
        RectF rectF1 = new RectF(left + scoreCanvasWidth / 2, top + scoreCanvasWidth / 2,
                right - scoreCanvasWidth / 2, bottom - scoreCanvasWidth / 2);
        canvas.drawArc(rectF1, 0, 360, false, ringPaint);

        RectF rectF2 = new RectF(left + scoreCanvasWidth / 2, top + scoreCanvasWidth / 2,
                right - scoreCanvasWidth / 2, bottom - scoreCanvasWidth / 2);
        // Progress starts at -90 degrees, the top, and sweeps clockwise by 360 * score; for
        // example, 0.75 gives 270 degrees.
        canvas.drawArc(rectF2, -90, 360 * score, false, arcPaint);


        textPaint.setTextSize(bigSize);
        // The value is truncated, not rounded, so 0.876 shows 87.
        String text_100 = String.valueOf((int) (score * 100));
        float w1 = textPaint.measureText(text_100);
        Paint.FontMetrics fontMetrics1 = textPaint.getFontMetrics();
        float h1 = fontMetrics1.descent - fontMetrics1.ascent;

        textPaint.setTextSize(numInterval);
        float w2 = textPaint.measureText("%");
        Paint.FontMetrics fontMetrics2 = textPaint.getFontMetrics();
        float h2 = fontMetrics2.descent - fontMetrics2.ascent;

        float w3 = 0;
        float h3 = 0;
        String text_tip = "推荐指数";
        if (!TextUtils.isEmpty(text_tip)) {
            textPaint.setTextSize(percentInterval);
            w3 = textPaint.measureText(text_tip);
            Paint.FontMetrics fontMetrics3 = textPaint.getFontMetrics();
            h3 = fontMetrics3.descent - fontMetrics3.ascent;
        }

        // The text block is as wide as the wider of the number-plus-percent line and the tip line.
        // Its height is the number line plus 1.3 tip lines, and it is centered on the backdrop.
        float bigW = Math.max((w1 + w2), w3);
        float bigH = h1 + gapRatio * h3;
        float bigX = bgX - (bigW / 2);
        float bigY = bgY - (bigH / 2);
        float endX = bgX + (bigW / 2);
        float endY = bgY + (bigH / 2);

        textPaint.setTextSize(bigSize);
        // The baseline sits 80% of the number's line height below the block top, as an
        // approximation of its ascent.
        canvas.drawText(text_100, bigX, bigY + 0.8f * h1, textPaint);

        textPaint.setTextSize(numInterval);
        // The percent sign goes right after the number, on the same baseline, in the smaller size.
        canvas.drawText("%", bigX + w1, bigY + 0.8f * h1, textPaint);

        if (!TextUtils.isEmpty(text_tip)) {
            textPaint.setTextSize(percentInterval);
            // The tip's baseline is one tip line height below the number's baseline.
            canvas.drawText(text_tip, bigX, bigY + 0.8f * h1 + h3, textPaint);
        }
    }
}
