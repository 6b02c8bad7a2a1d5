/*
 * Downloads a room's clip or image into the guss_movie folder of the app's external cache, named
 * by room id.
 */
package com.dravenix.game.api;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.util.MediaUtils;

import java.io.File;

public class MovieDownloadApi extends BaseApi {

    /**
     * Computed once when the class loads; GameActivity deletes this folder on every data load.
     */
    public static final String cacheDir = App.getInstance().getExternalCacheDir()
            + File.separator + "guss_movie"
            + File.separator;

    @Override
    protected String host() {
        return "";
    }

    public void downloadMovie(String loadUrl, int type, long roomId, NetworkManager.NetworkProgressListener<String> listener) {
        // For roomId 7 and type 2 the file is 7.mp4; type 1 uses MediaUtils.getFileExtension of
        // the URL instead.
        String savePath = cacheDir + String.valueOf(roomId) + (type == 1 ? MediaUtils.getFileExtension(loadUrl) : ".mp4");
        new MLogWriter("downloadFile").e("下载路径=====" + savePath);
        File downloadFile = new File(cacheDir);
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
        if (!TextUtils.isEmpty(loadUrl)) {
            downloadFile(this, loadUrl, savePath, listener, false);
        }
    }

    public void cancelRequests() {
        NetworkManager.getInstance().cancel(this);
    }
}
