/*
 * Calls the sticker list endpoints and manages the on-disk package cache. Both list calls use a
 * one-day cache time. Their results pass through StickerListCallback, which marks stickers whose
 * cache file already exists as downloaded. download deletes any leftover ".dl" file and then
 * downloads to that ".dl" path. After verification, the caller uses toFinalPath to rename the file
 * to its cache name. Cache names combine stickId, sign and the URL's extension, so a sticker with
 * a new sign gets a new file.
 */
package com.dravenix.lookface.ui.beautify.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.beautify.bean.StickerBean;
import com.dravenix.lookface.ui.beautify.bean.StickerListBean;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.MediaUtils;

import java.io.File;

public class StickerApi extends BaseApi {

    /**
     * Computed once when the class loads, by calling App.getInstance(), so the App must exist
     * before StickerApi is first used.
     */
    private static final String stickerDir = App.getInstance().getExternalFilesDir(null) + "/v1.0sticker/";

    public StickerApi() {

    }

    public void cancelRequests() {
        super.cancel(this);
    }

    @Override
    protected String host() {
        // The sticker calls pass full URLs built from ApiUrls.getPartyApiHost().
        return null;
    }

    public void loadPicList(NetworkManager.NetworkListener<StickerListBean> listener) {
        String url = ApiUrls.getPartyApiHost() + "/sticker/piclist";
        // Cache time is 24*60*60*1000 = 86,400,000 ms, which is one day.
        getWithCacheTime(this, url, null, StickerListBean.class, new StickerListCallback(listener), 24 * 60 * 60 * 1000L);
    }

    public void loadFaceList(NetworkManager.NetworkListener<StickerListBean> listener) {
        String url = ApiUrls.getPartyApiHost() + "/sticker/facelist";
        getWithCacheTime(this, url, null, StickerListBean.class, new StickerListCallback(listener), 24 * 60 * 60 * 1000L);
    }

    public void download(StickerBean sticker, ProgressListenerAdapter<String> callback) {
        // cleanup obsolete resource
        String obsoletePath = buildDownloadPath(sticker);
        if (CommonUtils.fileExists(obsoletePath)) {
            File file = new File(obsoletePath);
            CommonUtils.deleteRecursively(file);
        }
        // download resource
        downloadFile(this, sticker.packageUrl, obsoletePath, callback, true);
    }

    /**
     * For example, stickId 42, sign "abc", and getFileExtension returning ".zip" give
     * "42_abc.zip".
     */
    private static String buildCacheName(StickerBean sticker) {
        String ext = MediaUtils.getFileExtension(sticker.packageUrl);
        return sticker.stickId + "_" + sticker.sign + ext;
    }

    private static String buildCachePath(StickerBean sticker) {
        return stickerDir + buildCacheName(sticker);
    }

    private static String buildDownloadPath(StickerBean sticker) {
        return stickerDir + buildDownloadName(sticker);
    }

    /**
     * Adds ".dl", giving "42_abc.zip.dl". An unfinished file therefore never matches the cache
     * path checked in StickerListCallback.
     */
    private static String buildDownloadName(StickerBean sticker) {
        return buildCacheName(sticker) + ".dl";
    }

    /**
     * Cuts from the last "." to the end and renames the file on disk, so "/d/42_abc.zip.dl"
     * becomes "/d/42_abc.zip". A path not ending in ".dl" is returned unchanged with no rename.
     */
    public static String toFinalPath(String localPath) {
        if (localPath.endsWith(".dl")) {
            StringBuilder sb = new StringBuilder(localPath);
            sb.delete(sb.lastIndexOf("."), sb.length());

            String finalPath = sb.toString();
            MediaUtils.renameFile(localPath, finalPath);

            return finalPath;
        }
        return localPath;
    }

    private static class StickerListCallback implements NetworkManager.NetworkListener<StickerListBean> {

        private NetworkManager.NetworkListener<StickerListBean> listener;

        private StickerListCallback(NetworkManager.NetworkListener<StickerListBean> listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(StickerListBean v, String msg) {
            onListLoaded(v, msg);
        }

        /**
         * Each sticker with an existing cache file gets that path and state END before the
         * listener sees the list. A null bean or null stickerList is forwarded unchanged. listener
         * must not be null.
         */
        public void onListLoaded(StickerListBean stickers, String message) {
            // check local cache
            if (stickers != null && stickers.stickerList != null) {
                for (StickerBean sticker : stickers.stickerList) {
                    String cachePath = buildCachePath(sticker);
                    if (CommonUtils.fileExists(cachePath)) {
                        sticker.localPath = cachePath;
                        sticker.downloadState = StickerBean.DL_STATE_END;
                    }
                }
            }

            this.listener.onSuccess(stickers, message);
        }

        @Override
        public void onFailure(NetworkException<StickerListBean> e, String msg) {
            this.listener.onFailure(e, msg);
        }
    }
}
