/*
 * Copies named assets and whole asset folders from the APK into the app's files folder. Each copy
 * goes through copyAsset, which keeps any file already there and removes a partial file when
 * copying fails. getFilePath builds the same files-folder paths that copyAsset writes, so callers
 * can find a copied file with it and check it with isFileExist.
 */
package com.dravenix.stbeautyinterface.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the SenseTime licence, models, stickers and filters from the assets into the app's files
 * folder, where the SDK reads them. Assets that are not packaged are skipped.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    public static final String LICENSE_NAME = "SenseME.lic";
    private static final String ACTION_MODEL_NAME = "M_SenseME_Action.model";
    private static final String FACE_ATTRIBUTE_MODEL_NAME = "M_Attribute_MTNet_2.2.0_v1.model";
    private static final String STICKER_FOLDER = "sticker";
    private static final String FILTER_FOLDER = "filter";
    private static final String FILTER_ICON_FOLDER = "filter_icon";

    public static String getActionModelName() {
        return ACTION_MODEL_NAME;
    }

    public static String getFilePath(Context context, String fileName) {
        // Resolves to the same location copyAsset writes, getFilesDir plus the bare file name.
        return new File(context.getFilesDir(), fileName).getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        // A null path counts as missing rather than failing.
        return path != null && new File(path).exists();
    }

    public static void copyLicFile(Context context) {
        copyAsset(context, LICENSE_NAME, LICENSE_NAME);
    }

    public static void copyModelFiles(Context context) {
        copyAsset(context, ACTION_MODEL_NAME, ACTION_MODEL_NAME);
        copyAsset(context, FACE_ATTRIBUTE_MODEL_NAME, FACE_ATTRIBUTE_MODEL_NAME);
    }

    public static void copyStickerFiles(Context context) {
        copyFolder(context, STICKER_FOLDER);
    }

    public static void copyFilterModelFiles(Context context) {
        copyFolder(context, FILTER_FOLDER);
    }

    public static void copyFilterIconFiles(Context context) {
        copyFolder(context, FILTER_ICON_FOLDER);
    }

    /** Copies every file of an asset folder into the files folder, under its own name. */
    private static void copyFolder(Context context, String folder) {
        String[] names;
        try {
            // If listing the folder fails, nothing in it is copied and no error is reported.
            names = context.getAssets().list(folder);
        } catch (IOException e) {
            return;
        }
        if (names == null) {
            return;
        }
        for (String name : names) {
            // Files land at the top of the files folder under their bare names, so files with the
            // same name in two folders collide, and the first one copied stays.
            copyAsset(context, folder + "/" + name, name);
        }
    }

    private static void copyAsset(Context context, String assetName, String fileName) {
        File target = new File(context.getFilesDir(), fileName);
        // An existing target is never overwritten, so repeated calls are cheap, and a file copied
        // earlier is kept even if the asset changes.
        if (target.exists()) {
            return;
        }
        // The asset is opened before the output file is created, so a missing asset throws before
        // any target file exists. The try-with-resources block closes both streams on every path.
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. Each chunk writes
            // only the n bytes actually read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.i(TAG, "asset " + assetName + " not copied: " + e.getMessage());
            // Deleting the partial file makes exists() false again, so the next call retries the
            // copy instead of keeping a broken file.
            target.delete();
        }
    }
}
