/*
 * Keeps a PNG copy of the logged-in user's avatar in the app cache directory and hands out
 * editable bitmaps of it. The avatar is fetched through a proxy URL that asks for a 500x500 square
 * crop. The path of the saved file sits in one volatile static field that all callers share.
 * clearCache empties that path and rebuilds the file on a pool thread; getAvatarBitmap decodes the
 * file when the path is set, and otherwise downloads synchronously on the caller's thread.
 */
package com.dravenix.liveanswer.poster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dravenix.base.imageload.ImageLoadOptions;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.expressionscore.task.BitmapDownloader;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ThreadPool;

import java.io.File;

public class AvatarCache {

    /**
     * Null or empty means there is no usable file; only createAvatarCache sets it, and it becomes
     * null again when saving fails.
     */
    private static volatile String cachedPath;//缓存的用户头像路径

    /**
     * 清除头像缓存然后重新生成
     */
    public static void clearCache() {
        cachedPath = null;
        // The rebuild runs off the calling thread and only for a logged-in user, so after a logout
        // the path stays null.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (UserSession.isLoggedIn()) {
                    createAvatarCache();
                }
            }
        });
    }

    /**
     * synchronized keeps a rebuild from clearCache and one from getAvatarBitmap from writing the
     * fixed file at the same time; the downloaded bitmap is returned even when saving it fails.
     */
    private static synchronized Bitmap createAvatarCache() {
        String avatarUrl = UserSession.getInstance().getAvatarUrl();
        String url = ImageProxyUrl.createProxyUrl(avatarUrl, new ImageLoadOptions.ImageSize(500, 500),
                ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT);
        Bitmap clippedBitmap = BitmapDownloader.download(url);
        File file = new File(App.getInstance().getCacheDir(), "user_avatar_cache");
        String path = file.getAbsolutePath();
        cachedPath = PosterTask.saveBitmap(Bitmap.CompressFormat.PNG, clippedBitmap, path);
        return clippedBitmap;
    }

    public static boolean hasCache() {
        return !TextUtils.isEmpty(cachedPath);
    }

    public static Bitmap getAvatarBitmap() {
        if (hasCache()) {
            Bitmap bitmap = BitmapFactory.decodeFile(cachedPath);
            if (bitmap != null) {
                // Makes a mutable ARGB_8888 copy; if decoding fails, for example because the file
                // is gone, control falls through to a fresh download.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                return bitmap;
            }
        }
        return createAvatarCache();
    }
}
