/*
 * Keeps a process-wide cache of room emotion images keyed by emotion id, with each id mapped to a
 * local file path and a remote image URL. loadEmotions fetches the list only over Wi-Fi, records
 * each URL and starts downloads for images not yet on disk. Download callbacks and saveBitmap
 * later fill in the local path. getImagePath then prefers an existing local file and falls back to
 * the URL. Files live under a "roomemotion" folder, named by id and the URL's extension, and
 * bitmaps are written on ThreadPool through BitmapSaveTask.
 */
package com.dravenix.lookface.ui.room.emotion;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.room.bean.EmotionBean;
import com.dravenix.lookface.ui.room.bean.EmotionListBean;
import com.dravenix.lookface.util.Pair;
import com.dravenix.lookface.util.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class EmotionManager {
    private static EmotionManager instance = null;
    /**
     * Set by the constructor and stays null when the platform returns no files directory; every
     * disk path in the class is built from it.
     */
    private static String cacheDir;

    // path - image url
    private final ConcurrentHashMap<Long, Pair<String, String>> imageMap;
    /**
     * The last list set by setEmotions or by a successful loadEmotions; null until one of them
     * runs.
     */
    private ArrayList<EmotionBean> emotions;

    /**
     * Lazily creates the single instance under a class lock, checking again inside the lock so two
     * first callers build only one manager.
     */
    public static EmotionManager getInstance() {
        if (instance == null) {
            synchronized (EmotionManager.class) {
                if (instance == null) {
                    instance = new EmotionManager();
                }
            }
        }
        return instance;
    }

    private EmotionManager() {
        File file;
        // Uses the app-specific external directory when external storage is mounted, otherwise the
        // internal files directory; a null result is handled below.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = App.getInstance().getExternalFilesDir(null);
        } else {
            file = App.getInstance().getFilesDir();
        }

        if (file == null) {
            cacheDir = null;
        } else {
            cacheDir = file.getAbsolutePath() + "/roomemotion";
        }
        imageMap = new ConcurrentHashMap<>();
    }

    // may be null
    String getImagePath(long id) {
        // Returns null for an unknown id. With no local path, or a local file that no longer
        // exists, it falls back to the URL in pair.second, so the result is either an absolute
        // path or a URL.
        final Pair<String, String> pair = imageMap.get(id);
        final String path;
        if (pair != null) {
            if (TextUtils.isEmpty(pair.first)) {
                path = pair.second;
            } else if (isExistingFile(pair.first)) {
                path = pair.first;
            } else {
                // local file deleted ?
                path = pair.second;
            }

        } else {
            path = null;
        }
        return path;
    }

    ArrayList<EmotionBean> getEmotions() {
        return emotions;
    }

    void setEmotions(ArrayList<EmotionBean> emotions) {
        this.emotions = emotions;

        if (!CollectionUtils.isEmpty(emotions)) {
            for (EmotionBean emotion : emotions) {
                // Each id gets (null, url), replacing any local path already recorded, so
                // getImagePath returns the URL until a download or saveBitmap fills the path
                // again.
                final Pair<String, String> pair = Pair.of(null, emotion.image);
                imageMap.put(emotion.id, pair);
            }
        }
    }

    boolean hasEmotions() {
        return !CollectionUtils.isEmpty(emotions);
    }

    public void loadEmotions() {

        final ReactiveNetwork networkUtility = new ReactiveNetwork();
        final ConnectivityStatus state = networkUtility.getConnectivityStatus(App.getInstance(), false);

        // Any status other than Wi-Fi, and any fetch failure, leaves the cache unchanged.
        if (state == ConnectivityStatus.WIFI_CONNECTED) {
            final EmotionApi api = new EmotionApi();

            api.fetchEmotionList(new NetworkManager.NetworkListener<EmotionListBean>() {
                @Override
                public void onSuccess(EmotionListBean result, String showMessage) {
                    handleResult(result, showMessage);
                }

                @Override
                public void onFailure(NetworkException e, String showMessage) {

                }

                public void handleResult(EmotionListBean result, String showMessage) {
                    if (result != null) {
                        // Images are mapped before the list is published, so every listed id
                        // already has a map entry when emotions changes.
                        cacheEmotionImages(api, result.list);
                        emotions = result.list;
                    }
                }
            }, false);
        }
    }

    private void cacheEmotionImages(final EmotionApi api, final ArrayList<EmotionBean> emotions) {
        // Skips everything when there is no cache directory or no emotions, or when the directory
        // can neither be found nor created.
        if (TextUtils.isEmpty(cacheDir) || CollectionUtils.isEmpty(emotions)
                || !ensureDirectory(cacheDir)) {
            return;
        }

        for (final EmotionBean emotion : emotions) {
            final String imageUrl = emotion.image;
            final long id = emotion.id;

            // The extension is taken after the last dot of the URL; index > 0 skips URLs with no
            // dot or only a leading dot. Example: id 42 with image "smile.gif" gives cacheDir +
            // "/emoticon_image_42.gif".
            final int index = imageUrl.lastIndexOf(".");
            if (index > 0) {
                final String extension = imageUrl.substring(index + 1);

                final String fileName = String.format("/emoticon_image_%s.%s",
                        emotion.id, extension);

                final String emotionImage = cacheDir + fileName;

                // A file already on disk is used directly; otherwise the URL is recorded first so
                // getImagePath has something to show while the download runs.
                if (isExistingFile(emotionImage)) {
                    final Pair<String, String> pair = Pair.of(emotionImage, emotion.image);
                    imageMap.put(id, pair);
                } else {
                    final Pair<String, String> pair = Pair.of(null, emotion.image);
                    imageMap.put(id, pair);

                    api.downloadEmotion(emotionImage, emotion.image, new NetworkManager.NetworkProgressListener<String>() {
                        @Override
                        public void onSuccess(String result, String showMessage) {
                            setImagePath(result, showMessage);
                        }

                        @Override
                        public void onProgress(float progress, long total, long current) {
                            // ignore
                        }

                        @Override
                        public void onFailure(NetworkException e, String showMessage) {

                        }

                        // Fills in the local path on the pair stored for this id.
                        public void setImagePath(String path, String showMessage) {
                            final Pair<String, String> pair = imageMap.get(id);
                            imageMap.put(id, Pair.of(path, pair.second));
                        }
                    });
                }

            }
        }
    }

    /**
     * Because && binds tighter than ||, mkdirs is tried only when the path is not already a
     * directory; a plain file at that path makes the result false.
     */
    private boolean ensureDirectory(String path) {
        final File file = new File(path);

        return file.exists() && file.isDirectory()
                || file.mkdirs();
    }

    private boolean isExistingFile(String emotionImage) {
        final File file = new File(emotionImage);
        // A folder with the image's name counts as missing.
        return !file.isDirectory() && file.exists();
    }

    void saveBitmap(final Bitmap bitmap, final long id, final String imageUrl) {

        // Rejects null, zero-sized and recycled bitmaps, which cannot be compressed.
        if (bitmap == null || bitmap.getWidth() <= 0
                || bitmap.getHeight() <= 0 || bitmap.isRecycled()) {
            return;
        }

        final int index = imageUrl.lastIndexOf(".");
        if (index > 0) {
            final String extension = imageUrl.substring(index + 1);

            final String fileName = String.format("/emoticon_image_%s.%s",
                    id, extension);

            // Same name rule as cacheEmotionImages, so a saved bitmap and a downloaded file for
            // the same id and extension share one path.
            final String emotionImage = cacheDir + fileName;

            // A missing file is written on the thread pool, and the map is updated only after the
            // write, inside writeBitmapFile.
            if (!isExistingFile(emotionImage)) {
                final Runnable task = BitmapSaveTask.create(this, emotionImage, bitmap, imageUrl, id);

                ThreadPool.execute(task);
            } else {
                // When the file already exists, the entry points at it, keeping any URL already
                // stored and otherwise using imageUrl.
                final Pair<String, String> pair = imageMap.get(id);
                if (pair == null) {
                    final Pair<String, String> newPair = Pair.of(emotionImage, imageUrl);
                    imageMap.put(id, newPair);
                } else {
                    imageMap.put(id, Pair.of(emotionImage, pair.second));
                }
            }
        }
    }

    final void writeBitmapFile(String emotionImage, Bitmap bitmap, String imageUrl, long id) {

        // Re-checks the cache directory, recreating it if needed, before opening the file on this
        // pool thread.
        if (TextUtils.isEmpty(cacheDir) || !ensureDirectory(cacheDir)) {
            return;
        }

        final File file = new File(emotionImage);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            // The entry is recorded before close; if opening or compressing throws, the map keeps
            // its previous entry.
            final Pair<String, String> pair = Pair.of(emotionImage, imageUrl);
            imageMap.put(id, pair);

            out.close();
        } catch (Exception e) {
            // Failures are only logged and the stream is closed quietly, so no caller learns that
            // the save failed.
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }

    }
}
