/*
 * Downloads the engine licence files named in an InitBean and reports each local path through a
 * callback chosen by provider. downloadLicences picks the callback, and downloadLicence either
 * reuses a non-empty file already on disk or creates the file and asks LookfaceApi.saveFileCopy to
 * fill it, retrying on failure. Provider 1 paths go to cacheLicencePath, which sets the beauty
 * engine and the session, and provider 2 paths go to saveLicencePath, which only stores them in
 * the session.
 */
package com.dravenix.lookface.ui.home.main;

import android.content.Context;
import android.text.TextUtils;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.bean.http.InitBean;
import com.dravenix.lookface.manager.engine.BeautyManager;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class EngineLicenceManager {
    /**
     * Path from the most recent downloadLicence call; each call overwrites it, and saveFileCopy
     * targets the value it holds at that moment.
     */
    private static String licencePath;

    /**
     * Failure count shared by every download and every provider; nothing in this class resets it,
     * so the retry limit covers all failures for the life of the class.
     */
    private static int retryCount;

    public static void downloadLicences(final Context context, InitBean initBean, LookfaceApi mainApi) {
        for (InitBean.LicencesBean bean : initBean.licences) {
            int provider = bean.provider;
            String url = bean.url;

            // Providers other than 1 and 2 are skipped.
            switch (provider) {
                case 1://商汤
                    downloadLicence(context, url, mainApi, CacheLicencePathCallback.instance());
                    break;
                case 2://相芯
                    downloadLicence(context, url, mainApi, SaveLicencePathCallback.instance());
                    break;
            }
        }
    }

    static void cacheLicencePath(String path) {
        BeautyManager.getInstance().useNormalEngine().setLicensePath(path);
        UserSession.getInstance().setShangTangPath(path);
    }

    static void saveLicencePath(String path) {
        UserSession.getInstance().setXiangXinPath(path);
    }

    private static void downloadLicence(final Context context, final String url, final LookfaceApi mainApi, final LicencePathCallback callback) {
        if (TextUtils.isEmpty(url)) return;

        // The file name is the last '/'-separated segment of the URL, so "a/b/face.lic" gives
        // "face.lic", which is stored under EngineLicence in the app's external files directory.
        String[] tmp = TextUtils.split(url, "/");
        if (tmp == null || tmp.length == 0) return;

        String fileName = tmp[tmp.length - 1];
        String dirPath = App.getInstance().getExternalFilesDir(null) + "/EngineLicence/";
        licencePath = dirPath + fileName;
        final File licenceFile = new File(licencePath);
        // A non-empty file counts as already downloaded and is reported at once without a network
        // call; an empty file left by an earlier attempt is downloaded again.
        if (licenceFile.exists() && licenceFile.length() > 0) {
            if (callback != null) {
                callback.onPathReady(licencePath);
            }
            return;
        }

        File dir = new File(dirPath);
        final File file = new File(dir, fileName);

        try {
            // If the directory or the file cannot be created, nothing is downloaded and the
            // callback never runs.
            if (dir.exists() || dir.mkdirs()) {
                if (file.exists() || file.createNewFile()) {
                    mainApi.saveFileCopy(url, licencePath, new NetworkManager.NetworkProgressListener() {
                        @Override
                        public void onProgress(float percent, long current, long total) {
                        }

                        @Override
                        public void onSuccess(Object o, String url) {
                            handleSaved((String) o, url);
                        }

                        public void handleSaved(String filePath, String url) {
                            // The callback runs only once the target file holds data, and it
                            // receives the path reported by the download rather than licencePath.
                            if (licenceFile.exists() && licenceFile.length() > 0) {
                                if (callback != null) {
                                    callback.onPathReady(filePath);
                                }
                            }
                        }

                        @Override
                        public void onFailure(NetworkException e, String message) {
                            // For example, the first and second failures raise the count to 1 and
                            // 2 and restart the whole download; the third makes it 3, which stops
                            // retrying and shows a toast.
                            if (++retryCount < 3) {
                                EngineLicenceManager.downloadLicence(context, url, mainApi, callback);
                            } else {
                                ToastUtils.showShortToast(context.getString(R.string.lincen_update_fail));
                            }
                        }
                    });
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected interface LicencePathCallback {
        void onPathReady(String path);
    }
}
