/*
 * Copies a bundled asset into a directory and names the copy after the last path segment of the
 * asset name. openAsset returns null instead of throwing when the asset cannot be opened, and
 * copyAssetToDir treats that as failure. Other I/O errors are printed and also yield false.
 */
package com.dravenix.lookface.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsCopier {

    public static InputStream openAsset(Context context, String assetFile) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Synchronized on the class, so two calls to this method never overlap; the target directory
     * is created if absent.
     */
    public synchronized static boolean copyAssetToDir(Context context, String fileName, File dir) {
        boolean result = false;
        InputStream is = null;
        OutputStream os = null;
        Log.d("AssetsEngine", "fileName = " + fileName + " dir = " + (dir == null ? "" : dir.getAbsolutePath()));
        try {
            is = openAsset(context, fileName);
            if (is == null) {
                return false;
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String realName = getFileName(fileName);
            if (TextUtils.isEmpty(realName)) {
                // Falls back to the name temp when no name can be derived.
                realName = "temp";
            }
            File f = new File(dir, realName);
            os = new FileOutputStream(f);
            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getFileName(String path) {
        String name = null;
        if (TextUtils.isEmpty(path)) {
            return name;
        }
        name = path;
        // Example: images/icon.png gives /icon.png, keeping the slash. A path with no slash is
        // returned whole, and a null or empty path gives null.
        int index = path.lastIndexOf("/");
        if (index != -1) {
            name = path.substring(index, path.length());
        }
        return name;
    }
}
