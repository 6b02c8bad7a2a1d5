/*
 * Runs the upload pipelines for expression-score results and supplies the level table shown on the
 * vertical seek bar. processMedia branches on request.type. Type 1 runs a ScoreComputeThread to
 * produce an image, uploads it, and hands a gallery copy to ThreadPool. Type 2 transcodes the
 * video, grabs a frame, encodes it as a cover, uploads the cover, then uploads the video with the
 * cover's imageId. Each stage hands off through small listener classes to the next static method
 * here. State is static and shared: the level list, the api client, the latest uploader and
 * compute thread, and the video paths already saved.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ks3.VideoUploader;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.ui.expressionscore.task.ImageEncodeThread;
import com.dravenix.lookface.ui.expressionscore.task.ScoreComputeThread;
import com.dravenix.lookface.ui.expressionscore.task.VideoFrameThread;
import com.dravenix.lookface.ui.expressionscore.view.VerticalSeek;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.util.ThreadPool;
import com.dravenix.lookface.util.VideoTranscodeUtil;
import com.dravenix.lookface.util.VideoTranscoder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaHandler {

    /**
     * Holds only the most recent uploader, since each uploadVideo call replaces it.
     */
    static VideoUploader videoUploader;
    /**
     * Source video paths already handled by saveVideoToGallery. A path is recorded before its copy
     * runs, whatever the copy's outcome.
     */
    static List<String> savedPaths = new ArrayList<>();

    /**
     * Mutable input to processMedia. The pipelines write filePath back into it (the produced image
     * for type 1, the transcoded video for type 2), so a caller that keeps the object sees the new
     * path.
     */
    public static class MediaRequest {
        public int type;
        public float ratio;
        public int seconds;
        public String title;
        public String filePath;
        public int width;
        public int height;
        public boolean enabled;
    }

    /**
     * Result passed to onSuccess. Image uploads fill imageId and imageUrl, video uploads fill
     * size, and localPath is the request's file path in both cases.
     */
    public static class MediaResult implements Serializable {
        public int mediaType;
        public String localPath;
        public String imageId;
        public String imageUrl;
        public long size;

        /**
         * Type 1 yields imageId, type 2 yields size boxed as a Long, and any other type yields an
         * empty string, so the runtime type of the value depends on mediaType.
         */
        public Object getValue() {
            switch (mediaType) {
                case 1:
                    return imageId;
                case 2:
                    return size;
            }
            return "";
        }
    }

    /**
     * One shared client for every image upload, both type 1 results and type 2 covers.
     */
    static LookfaceApi api = new LookfaceApi();

    public interface MediaCallback {
        void onSuccess(MediaResult result);
        void onFailure();
    }

    /**
     * Level table ordered from level 6 down to 1. The lookups below scan it in order and take the
     * first match.
     */
    static List<VerticalSeek.LevelItem> levelItems;

    /**
     * Runs once at class initialisation and reads strings through App's application context, so
     * App must exist before any MediaHandler member is touched. The field starts null, so the
     * first branch always creates the list and clear has nothing to remove.
     */
    static
    {
        if (levelItems == null) {
            levelItems = new ArrayList<>();
        }

        levelItems.clear();

        // 6
        Context context = App.getInstance().getApplicationContext();
        // Each entry pairs a normal and a selected icon with a level number, a colour, a label
        // from the level text and a subtitle from the share text.
        levelItems.add(new VerticalSeek.LevelItem().setNormalIcon(R.drawable.icon_expression_level_06)
                .setSelectedIcon(R.drawable.icon_expression_level_select_06).setLevel(6)
                .setColor(Color.parseColor("#f15353")).setLabel(getStringRes(context, R.string.expression_level_06_text))
                .setSubtitle(getStringRes(context, R.string.expression_level_06_share_text)));
        // 5
        levelItems.add(new VerticalSeek.LevelItem().setNormalIcon(R.drawable.icon_expression_level_05)
                .setSelectedIcon(R.drawable.icon_expression_level_select_05).setLevel(5)
                .setColor(Color.parseColor("#d66372")).setLabel(getStringRes(context, R.string.expression_level_05_text))
                .setSubtitle(getStringRes(context, R.string.expression_level_05_share_text)));
        // 4
        levelItems.add(new VerticalSeek.LevelItem().setNormalIcon(R.drawable.icon_expression_level_04)
                .setSelectedIcon(R.drawable.icon_expression_level_select_04).setLevel(4)
                .setColor(Color.parseColor("#b97694")).setLabel(getStringRes(context, R.string.expression_level_04_text))
                .setSubtitle(getStringRes(context, R.string.expression_level_04_share_text)));
        // 3
        levelItems.add(new VerticalSeek.LevelItem().setNormalIcon(R.drawable.icon_expression_level_03)
                .setSelectedIcon(R.drawable.icon_expression_level_select_03).setLevel(3)
                .setColor(Color.parseColor("#a183ae")).setLabel(getStringRes(context, R.string.expression_level_03_text))
                .setSubtitle(getStringRes(context, R.string.expression_level_03_share_text)));
        // 2
        levelItems.add(new VerticalSeek.LevelItem().setNormalIcon(R.drawable.icon_expression_level_02)
                .setSelectedIcon(R.drawable.icon_expression_level_select_02).setLevel(2)
                .setColor(Color.parseColor("#8a91c7")).setLabel(getStringRes(context, R.string.expression_level_02_text))
                .setSubtitle(getStringRes(context, R.string.expression_level_02_share_text)));
        // 1
        levelItems.add(new VerticalSeek.LevelItem().setNormalIcon(R.drawable.icon_expression_level_01)
                .setSelectedIcon(R.drawable.icon_expression_level_select_01).setLevel(1)
                .setColor(Color.parseColor("#729fe3")).setLabel(getStringRes(context, R.string.expression_level_01_text))
                .setSubtitle(getStringRes(context, R.string.expression_level_01_share_text)));
    }

    /**
     * Gives the seek bar the shared static table built at class initialisation.
     */
    public static void bindLevelItems(Context context, VerticalSeek seek) {
        seek.setLevelItems(levelItems);
    }

    /**
     * Returns the selected-state icon for a level, or 0 when no item has that level;
     * getLevelIcon(7) returns 0.
     */
    public static int getLevelIcon(int level) {
        if (levelItems != null) {
            for (VerticalSeek.LevelItem item : levelItems) {
                if (level == item.getLevel()) {
                    return item.getSelectedIcon();
                }
            }
        }
        return 0;
    }

    /**
     * Returns the share subtitle, not the label, of the matching level, or an empty string for an
     * unknown level.
     */
    public static String getLevelText(int level) {
        if (levelItems != null) {
            for (VerticalSeek.LevelItem item : levelItems) {
                if (level == item.getLevel()) {
                    return item.getSubtitle();
                }
            }
        }
        return "";
    }

    public static String getStringRes(Context context, int id) {
        return context.getString(id);
    }

    public static void processMedia(final MediaRequest request, final MediaCallback callback) {
        // Types other than 1 and 2 match no case, so the callback is never called for them.
        switch (request.type) {
            case 1:
                startVideoEncode(request, callback);
                break;
            case 2:
                // The source is transcoded to a fresh path first. On success, filePath is replaced
                // by the output, so every later stage works on the transcoded file.
                String dst = ScoreImageUtils.newVideoPath();
                Context context = App.getInstance().getApplicationContext();
                VideoTranscodeUtil.transcodeVideo(context, request.filePath, dst, new VideoTranscodeUtil.TranscodeListener() {
                    @Override
                    public void onSuccess(VideoTranscoder.TranscodeResult result) {
                        request.filePath = result.outputPath;
                        startVideoTrim(request, callback);
                    }

                    @Override
                    public void onFailed() {
                        Log.e("MediaHandler", "waterMarkTrans failure!");
                        notifyFailure(callback);
                    }
                });
                break;
        }
    }

    private static void startVideoTrim(MediaRequest request, MediaCallback callback) {
        // The position is (seconds - 5) * 1000; for seconds = 12 that is 7000. Seconds below 5
        // give a negative value.
        int position = (request.seconds - 5) * 1000;
        // The thread reports through BitmapReadyListener, which calls handleFrameBitmap with this
        // same request and callback.
        new VideoFrameThread(request.filePath, position, BitmapReadyListener.create(request, callback)).start();
    }

    /**
     * Called from the frame thread. A null bitmap ends the run with onFailure.
     */
    static void handleFrameBitmap(MediaRequest request, MediaCallback callback, Bitmap bitmap) {
        if (bitmap != null) {
            // The frame is encoded on another thread. SavedPathListener then calls
            // saveCoverAndUpload with this bitmap and the encoded file's path.
            new ImageEncodeThread(bitmap, SavedPathListener.create(bitmap, request, callback)).start();
        } else {
            Log.e("MediaHandler", "MediaRetrieverTask failure!");
            notifyFailure(callback);
        }
    }

    /**
     * coverPath is the encoded cover's path. The cover goes up first because the video upload needs
     * its imageId. A separate request is used so the video request keeps its filePath and type.
     */
    static void saveCoverAndUpload(Bitmap bitmap, MediaRequest request, MediaCallback callback, String coverPath) {
        MediaRequest coverRequest = new MediaRequest();
        coverRequest.filePath = coverPath;
        coverRequest.width = bitmap.getWidth();
        coverRequest.height = bitmap.getHeight();
        uploadImage(coverRequest, new MediaCallback() {
            @Override
            public void onSuccess(MediaResult result) {
                if (result != null) {
                    // uploadImage only ever passes a newly built MediaResult here, so result is
                    // non-null on this path. The caller's callback hears nothing until the video
                    // upload finishes.
                    uploadVideo(request, result.imageId, callback);
                }
            }

            @Override
            public void onFailure() {
                Log.e("MediaHandler", "SaveVideoCoverThread failure!");
                notifyFailure(callback);
            }
        });
    }

    /**
     * Replaces the static videoUploader with a new one bound to this request and callback.
     * UploadCompleteListener routes the uploader's result to onVideoUploaded.
     */
    private static void uploadVideo(MediaRequest request, String coveImageId, MediaCallback callback) {
        videoUploader = new VideoUploader(UploadCompleteListener.create(request, callback));
        videoUploader.upload(request.filePath, coveImageId);
    }

    /**
     * On success, the result carries the request's type, the transcoded local path and the size
     * from the uploader, and imageId and imageUrl stay null.
     */
    static void onVideoUploaded(MediaRequest request, MediaCallback callback, boolean result, long size) {
        if (result) {
            MediaResult mediaResult = new MediaResult();
            mediaResult.mediaType = request.type;
            mediaResult.localPath = request.filePath;
            mediaResult.size = size;
            notifySuccess(mediaResult, callback);
        } else {
            Log.e("MediaHandler", "uploadVideoWithUpdateCover failure!");
            notifyFailure(callback);
        }
    }

    /**
     * The compute thread is kept in videoTask so that release() can cancel it. On success,
     * filePath becomes the produced image, which is uploaded and also handed to ThreadPool for a
     * gallery copy. Failure skips notifyFailure but still checks the callback for null.
     */
    private static void startVideoEncode(final MediaRequest request, final MediaCallback callback) {
        videoTask = new ScoreComputeThread(request, new ScoreComputeThread.ScoreCallback() {
            @Override
            public void onSuccess(String imagePath) {
                request.filePath = imagePath;
                uploadImage(request, callback);
                ThreadPool.execute(ScanMediaRunnable.create(imagePath));
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
        videoTask.start();
    }

    /**
     * Sends the width and height with the file. Success needs a non-null UploadImageBean. Network
     * errors and null results both end in onFailure.
     */
    static void uploadImage(MediaRequest request, MediaCallback callback) {
        // Width and height come from the request: for a cover they are the bitmap's size, for type
        // 1 whatever the caller set.
        api.uploadImage(request.filePath, request.width, request.height, new NetworkManager.NetworkProgressListener() {
            @Override
            public void onProgress(float progress, long totalSize, long finishedSize) {

            }

            @Override
            public void onSuccess(Object result, String bodyContent) {
                // The result object is cast to UploadImageBean here, so any other result type
                // fails with ClassCastException.
                handleResult((UploadImageBean) result, bodyContent);
            }

            @Override
            public void onFailure(NetworkException e, String bodyContent) {
                notifyFailure(callback);
            }

            public void handleResult(UploadImageBean result, String msg) {
                if (result != null) {
                    // success
                    MediaResult mediaResult = new MediaResult();
                    // mediaType is copied from the request. A cover upload uses a fresh request
                    // whose type is 0, and saveCoverAndUpload reads only its imageId.
                    mediaResult.mediaType = request.type;
                    mediaResult.localPath = request.filePath;
                    mediaResult.imageId = result.imageId;
                    mediaResult.imageUrl = result.imageUrl;
                    notifySuccess(mediaResult, callback);
                } else {
                    // failure
                    notifyFailure(callback);
                }
            }
        });
    }

    /**
     * Both notify helpers drop the outcome silently when the callback is null.
     */
    private static void notifySuccess(MediaResult result, MediaCallback callback) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private static void notifyFailure(MediaCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Latest compute thread started by startVideoEncode. release cancels it and clears the field,
     * so a second release does nothing.
     */
    private static ScoreComputeThread videoTask;

    public static void release() {
        if (videoTask != null) {
            videoTask.cancel();
            videoTask = null;
        }
    }

    /**
     * Copies the image into DCIM/Camera on external storage, under a name made of kkx_lf_, the
     * current time in milliseconds and .png. It then broadcasts a media-scan intent for the copy.
     * Returns false when the folder cannot be made or the copy fails.
     */
    public static boolean saveImageToGallery(Context context, String srcImagePath) {
        String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM +
                File.separator + "Camera";

        File dir = new File(path);
        // exists() is checked first because mkdirs returns false for a folder that is already
        // there.
        if (dir.exists() || dir.mkdirs()) {
            String outputPath = path + "/" + "kkx_lf_" + System.currentTimeMillis() + ".png";
            if (MediaUtils.copyFile(srcImagePath, outputPath)) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File file = new File(outputPath);
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);
                return true;
            }
        }

        return false;
    }

    /**
     * Fetches the application context itself, so the pooled task only needs to carry the path.
     */
    static void scanImage(String imagePath) {
        Context context = App.getInstance().getApplicationContext();
        saveImageToGallery(context, imagePath);
    }

    /**
     * Records the path and returns true only the first time that path is seen. Adding "a" returns
     * true, and adding "a" again returns false. The null branch recreates the list if the field
     * has been set to null.
     */
    private static boolean addSavedPath(String path) {
        boolean result = false;
        if (savedPaths == null) {
            savedPaths = new ArrayList<>();
            result = true;
            savedPaths.add(path);
        } else if (!savedPaths.contains(path)) {
            result = true;
            savedPaths.add(path);
        }
        return result;
    }

    /**
     * A path that was passed in before is skipped. Otherwise the video is copied to DCIM/Camera as
     * a time-named .mp4 and a scan is broadcast. Unlike saveImageToGallery, no result is returned.
     */
    public static void saveVideoToGallery(Context context, String srcVideoPath) {
        if (addSavedPath(srcVideoPath)) {
            String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM +
                    File.separator + "Camera";

            File dir = new File(path);
            if (dir.exists() || dir.mkdirs()) {
                String outputPath = path + "/" + "kkx_lf_" + System.currentTimeMillis() + ".mp4";
                if (MediaUtils.copyFile(srcVideoPath, outputPath)) {
                    File file = new File(outputPath);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    context.sendBroadcast(intent);
                }
            }
        }
    }
}
