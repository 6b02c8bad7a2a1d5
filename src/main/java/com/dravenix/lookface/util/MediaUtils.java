/*
 * File helpers for pictures and videos. Temporary files go into a "media" folder under the
 * external cache, or the internal one when there is none, and are named from the current time in
 * ms. Cache size and clearing walk both cache folders recursively, with deletion done by
 * CommonUtils.deleteRecursively. Gallery saves go to MediaHandler. Image size and EXIF rotation
 * are read without decoding pixels, and rotateBitmap can then apply that rotation.
 */
package com.dravenix.lookface.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.expressionscore.MediaHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * File helpers for pictures and videos: temporary files in the app cache, gallery copies,
 * sizes, md5 checks and the cache the settings screen shows and clears.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    /**
     * Called for every new path, so the folder is created again if it has been cleared.
     */
    private static File tempDir() {
        App app = App.getInstance();
        File base = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File dir = new File(base, "media");
        dir.mkdirs();
        return dir;
    }

    /** Writes the bitmap as a JPEG in the cache; returns its path, or null when it fails. */
    public static String saveTempBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(tempDir(), "img_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90. The stream is closed in finally on both the success and the
            // failure path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            CommonUtils.closeQuietly(out);
        }
    }

    /** A new, unused .mp4 path in the cache. */
    public static String generateVideoPath() {
        return new File(tempDir(), "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /** The extension of the link's file name with its dot (".png"), or "" when it has none. */
    public static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The query is cut off first, so "a/b.png?x=1.2" gives ".png", not ".2".
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // The dot must come after the last slash, so "a.b/c" gives "" rather than ".b/c".
        return dot > slash ? path.substring(dot) : "";
    }

    public static boolean saveImageToGallery(Context context, String path) {
        return MediaHandler.saveImageToGallery(context, path);
    }

    public static void saveVideoToGallery(Context context, String path) {
        MediaHandler.saveVideoToGallery(context, path);
    }

    /** True when the file's md5 (hex, any case) is the given one. */
    public static boolean checkFileMd5(String md5, String path) {
        // An empty expected value or a missing file counts as a mismatch without reading anything.
        if (TextUtils.isEmpty(md5) || !CommonUtils.fileExists(path)) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            // %032x restores the leading zeros BigInteger drops: a digest starting with byte 0x0a
            // prints "0a…", not "a…".
            String hex = String.format("%032x", new BigInteger(1, digest.digest()));
            return hex.equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        } finally {
            CommonUtils.closeQuietly(in);
        }
    }

    private static File[] cacheDirs() {
        App app = App.getInstance();
        // The external cache may be null when there is no external storage; every caller skips
        // null.
        return new File[]{app.getCacheDir(), app.getExternalCacheDir()};
    }

    /** Empties the app's cache folders (not the folders themselves). */
    public static void clearCache() {
        for (File dir : cacheDirs()) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Only the contents are deleted, so both cache folders remain for later use.
                    CommonUtils.deleteRecursively(child);
                }
            }
        }
    }

    /** Size of the app's cache folders: "0k", "512k", "3.4M". */
    public static String getCacheSize() {
        long bytes = 0;
        for (File dir : cacheDirs()) {
            bytes += sizeOf(dir);
        }
        if (bytes < 1024 * 1024) {
            // Below 1 MiB the size is shown as whole kilobytes rounded down: 524288 bytes gives
            // "512k", and 1000 bytes gives "0k".
            return (bytes / 1024) + "k";
        }
        // Locale.US keeps the decimal point a '.'. For example, 3565158 bytes is about 3.40 MiB
        // and gives "3.4M".
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }

    /**
     * A file counts its own length, and a folder is the sum of its contents. listFiles is null for
     * a plain file.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }

    /**
     * The target is overwritten. The result is false on any IO error, and both streams are closed
     * either way.
     */
    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            CommonUtils.closeQuietly(in);
            CommonUtils.closeQuietly(out);
        }
    }

    public static long getFileSize(String path) {
        // 0 for a null or empty path; File.length is also 0 for a missing file.
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    /** Bytes an ARGB_8888 bitmap of that size takes. */
    public static long getImageByteCount(Size size) {
        // The cast to long comes before the multiplication. 20000 x 30000 x 4 = 2,400,000,000
        // would overflow an int.
        return (long) size.width * size.height * 4;
    }

    public static ImageInfo getImageInfo(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header without allocating pixels. outWidth and outHeight
        // stay -1 if the file can't be decoded, so they are clamped to 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        ImageInfo info = new ImageInfo();
        info.size = new Size(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Mirrored orientations, a missing tag or a
            // read error leave rotation at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                info.rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                info.rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                info.rotation = 270;
            }
        } catch (IOException ignored) {
        }
        return info;
    }

    public static boolean renameFile(String from, String to) {
        // False when the rename fails, for example when the target folder is on another file
        // system.
        return new File(from).renameTo(new File(to));
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Multiples of 360, including 0 and -360, return the same bitmap untouched.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled only when a new bitmap was made, so callers must use the returned
        // bitmap and not the one they passed in.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
