/*
 * Copies top-level app assets into the app's external files directory. copyAssets lists the asset
 * names, filters them and hands each one to copyAsset. copyAsset writes the file at the path from
 * getTargetPath only when no file exists there, so an existing copy is never overwritten.
 */
package com.dravenix.render;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {
    public static void copyAssets(Context mContext) {
        AssetManager mAssetManager = mContext.getAssets();
        String[] mFiles = null;
        try {
            mFiles = mAssetManager.list("");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < mFiles.length; i++) {
            String fileName = mFiles[i];
            if (fileName.indexOf("") != -1 || fileName.indexOf(".bundle") != -1 || fileName.indexOf("") != -1) {
                copyAsset(mContext, fileName);
            }
        }
    }

    /**
     * Returns false only when opening or copying fails. A null target directory or an existing
     * file also returns true, so true does not mean a copy was made.
     */
    public static boolean copyAsset(Context mContext, String fileName) {
        String filePath = getTargetPath(mContext, fileName);
        if (filePath != null) {
            File f = new File(filePath);
            if (!f.exists()) {
                try {
                    if (f.exists()) {
                        f.delete();
                    }
                    f.createNewFile();
                    InputStream is = mContext.getApplicationContext().getAssets().open(fileName);
                    if (is == null) {
                        return false;
                    }
                    FileOutputStream fos = new FileOutputStream(f);

                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    is.close();
                    fos.close();
                } catch (IOException e) {
                    // Removes the partial file so the exists check lets a later call retry the
                    // copy.
                    f.delete();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns null when getExternalFilesDir does, for example when shared storage is unavailable.
     * Otherwise, for fileName a.bundle, it returns the directory path, then the separator, then
     * a.bundle.
     */
    public static String getTargetPath(Context context, String fileName) {
        File targetDir = context.getApplicationContext().getExternalFilesDir(null);
        if (targetDir != null) {
            return targetDir.getAbsolutePath() + File.separator + fileName;
        }
        return null;
    }
}
