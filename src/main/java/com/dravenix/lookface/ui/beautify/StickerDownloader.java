/*
 * Lets several callers download sticker packages while each sticker is fetched only once. A static
 * map keyed by StickerBean holds a list of (downloader, callback) pairs. The first download call
 * for a sticker starts the StickerApi request, and later calls only join its list. When the
 * request ends, the file's MD5 is checked against the sticker's sign and the bean is updated. A
 * message to a main-looper Handler then removes the entry and notifies the callbacks in that list
 * on the UI thread. cancelAll drops only this instance's pairs and cancels its api requests.
 */
package com.dravenix.lookface.ui.beautify;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.ui.beautify.api.ProgressListenerAdapter;
import com.dravenix.lookface.ui.beautify.api.StickerApi;
import com.dravenix.lookface.ui.beautify.bean.StickerBean;
import com.dravenix.lookface.ui.beautify.bean.StickerListBean;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class StickerDownloader {

    /**
     * Static, so every StickerDownloader instance shares it. StickerBean's equals and hashCode use
     * stickId and sign, so two bean objects for the same sticker share one entry. An entry lives
     * from the first download call until the handler removes it.
     */
    private static Map<StickerBean, List<Pair<StickerDownloader, DownloadCallback>>> pendingCallbacks = new HashMap<>();

    private StickerApi api = new StickerApi();

    /**
     * handleMessage runs on the main looper, so callbacks run on the UI thread whatever thread the
     * network listener reports on. what 1 means the MD5 check passed; what 2 means a network
     * failure or an MD5 mismatch.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    StickerBean sticker = (StickerBean) msg.obj;

                    // handle success
                    List<Pair<StickerDownloader, DownloadCallback>> callbacks = pendingCallbacks.remove(sticker);
                    if (callbacks != null) {
                        for (Pair<StickerDownloader, DownloadCallback> callback : callbacks) {
                            if (callback.second != null) {
                                callback.second.onDownloadSuccess(sticker);
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    StickerBean sticker = (StickerBean) msg.obj;

                    // handle failure
                    List<Pair<StickerDownloader, DownloadCallback>> callbacks = pendingCallbacks.remove(sticker);
                    if (callbacks != null) {
                        for (Pair<StickerDownloader, DownloadCallback> callback : callbacks) {
                            if (callback != null && callback.second != null) {
                                callback.second.onDownloadFailure(sticker);
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    {
        api = new StickerApi();
    }

    StickerDownloader() {

    }

    void loadPicList(NetworkManager.NetworkListener<StickerListBean> listener) {
        api.loadPicList(listener);
    }

    void loadFaceList(NetworkManager.NetworkListener<StickerListBean> listener) {
        api.loadFaceList(listener);
    }

    /**
     * Marks the bean as in progress at once, even when it only joins a running download. sticker
     * must not be null.
     */
    void download(StickerBean sticker, DownloadCallback callback) {
        sticker.downloadState = StickerBean.DL_STATE_ING;

        // check if there are pending requests (for the same sticker)
        List<Pair<StickerDownloader, DownloadCallback>> existing = pendingCallbacks.get(sticker);

        // the pair of downloader and callback
        Pair<StickerDownloader, DownloadCallback> pair = Pair.of(this, callback);

        // A pair equal to one already in the list is not added again.
        if (existing != null) {
            // append callback
            if (!existing.contains(pair)) {
                existing.add(pair);
            }
        } else {
            // register callback
            List<Pair<StickerDownloader, DownloadCallback>> callbacks = new ArrayList<>();
            // The list is registered before the request starts, so a second call for the same
            // sticker that arrives before completion joins it.
            pendingCallbacks.put(sticker, callbacks);
            callbacks.add(pair);

            // start downloading
            api.download(sticker, new ProgressListenerAdapter<String>() {
                @Override
                public void onSuccess(String s, String msg) {
                    onDownloaded(s, msg);
                }

                public void onDownloaded(String localPath, String message) {
                    // A file is accepted only when its MD5 matches sticker.sign. On a mismatch the
                    // state goes back to NONE so the sticker can be downloaded again.
                    if (MediaUtils.checkFileMd5(sticker.sign, localPath)) {
                        sticker.downloadState = StickerBean.DL_STATE_END;
                        // Drops the ".dl" suffix and renames the file to the cache path.
                        // StickerApi's list callback checks that same path on later loads.
                        sticker.localPath = StickerApi.toFinalPath(localPath);

                        handler.obtainMessage(1, sticker).sendToTarget();
                    } else {
                        sticker.downloadState = StickerBean.DL_STATE_NONE;

                        handler.obtainMessage(2, sticker).sendToTarget();
                    }
                }

                @Override
                public void onFailure(NetworkException<String> e, String message) {
                    sticker.downloadState = StickerBean.DL_STATE_NONE;

                    handler.obtainMessage(2, sticker).sendToTarget();
                }
            });
        }
    }

    /**
     * Removes only the pairs whose downloader is this instance, so other instances' callbacks for
     * a shared sticker stay registered.
     */
    public void cancelAll() {
        for (Map.Entry<StickerBean, List<Pair<StickerDownloader, DownloadCallback>>> entry : pendingCallbacks.entrySet()) {
            List<Pair<StickerDownloader, DownloadCallback>> callbacks = entry.getValue();
            if (callbacks != null) {
                Iterator<Pair<StickerDownloader, DownloadCallback>> iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    Pair<StickerDownloader, DownloadCallback> pair = iterator.next();
                    if (pair != null && pair.first == this) {
                        iterator.remove();
                    }
                }
            }
        }

        api.cancelRequests();
    }

    /**
     * Called on the main thread once per registered pair. On success the bean already has state
     * END and localPath set; on failure its state is back to NONE.
     */
    public interface DownloadCallback {

        void onDownloadSuccess(StickerBean sticker);

        void onDownloadFailure(StickerBean sticker);

    }
}
