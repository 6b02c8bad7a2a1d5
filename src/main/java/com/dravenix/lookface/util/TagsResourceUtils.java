package com.dravenix.lookface.util;

import android.text.TextUtils;

import com.dravenix.lookface.app.App;

import java.io.File;

/**
 * Where the beauty tag (sticker) packages are kept: one file per tag id in the app's files,
 * "tags/&lt;id&gt;.zip", written by the tag downloader and handed to the beauty engine.
 */
public final class TagsResourceUtils {

    private TagsResourceUtils() {
    }

    public static String getTagPath(int id) {
        return new File(App.getInstance().getExternalFilesDir(null), "tags/" + id + ".zip").getAbsolutePath();
    }

    public static boolean isTagDownloaded(int id) {
        return exists(getTagPath(id));
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
