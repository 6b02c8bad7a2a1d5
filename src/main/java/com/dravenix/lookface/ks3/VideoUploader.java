/*
 * upload checks the local file, then sends coverImageId as imageId and the file as videoFile in
 * one request tagged with this object. Every outcome goes to the callback given at construction,
 * and each failure reports false with 0.
 */
package com.dravenix.lookface.ks3;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.user.ApiUrls;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a recorded video with the id of its already uploaded cover image to the short-video
 * host, and answers with the server's id of the new video.
 */
public class VideoUploader extends BaseApi {

    /** success with the video id, or false with 0. */
    public interface UploadCallback {
        void onResult(boolean success, long videoId);
    }

    public static class VideoIdBean extends MBaseBean {
        public long videoId;
    }

    private final UploadCallback callback;

    public VideoUploader(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String host() {
        return null;
    }

    public void upload(String path, String coverImageId) {
        // Checked before any request, so a null path or a missing file is answered at once, on the
        // calling thread.
        if (path == null || !new File(path).exists()) {
            callback.onResult(false, 0);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null id into the text "null" rather than leaving the field out.
        params.put("imageId", String.valueOf(coverImageId));
        Map<String, File> files = new HashMap<>();
        files.put("videoFile", new File(path));
        uploadFiles(this, ApiUrls.getShortVideoHost() + "/upload/video", params, files, VideoIdBean.class,
                new NetworkManager.NetworkProgressListener<VideoIdBean>() {
                    @Override
                    public void onProgress(float percent, long current, long total) {
                    }

                    @Override
                    public void onSuccess(VideoIdBean result, String msg) {
                        // A reply whose videoId is 0 or below counts as a failure; for example,
                        // videoId 0 gives onResult(false, 0).
                        boolean ok = result != null && result.videoId > 0;
                        callback.onResult(ok, ok ? result.videoId : 0);
                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {
                        callback.onResult(false, 0);
                    }
                });
    }

    /**
     * Cancels what NetworkManager holds under this uploader, the same tag passed to uploadFiles.
     */
    public void cancel() {
        NetworkManager.getInstance().cancel(this);
    }
}
