/*
 * Downloads the update APK from the URL extra into a fixed file, then hands that file to the
 * system package installer. Progress, failure and success reach UpdateManager only as local
 * broadcasts, so both sides must use the action and extra keys that UpdateManager defines. Before
 * the installer is launched, the archive's package name and signing certificates are checked
 * against the running app's; a mismatch is broadcast as a failure instead. The service cannot be
 * bound and stops itself after launching the installer or after a signature mismatch.
 */
package com.dravenix.lookface.update;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.service.MBaseService;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.LookfaceApi;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownLoadService extends MBaseService {

    private LookfaceApi updateManager;
    /**
     * Resolved once when the class loads, so App must already exist at that point. Every download
     * overwrites this same file, which is then read back for the signature check and the installer
     * URI.
     */
    public static final String APK_PATH = App.getInstance().getExternalFilesDir(null) + "/downloads/lookface.apk";

    /**
     * Last progress value that was broadcast. It throttles broadcasts, and installApk reads it to
     * decide whether to send ACTION_SUCCESS.
     */
    private float lastProgress;

    @Override
    public void onCreate() {
        super.onCreate();
        updateManager = new LookfaceApi();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String downLoadUrl = intent.getStringExtra(UpdateManager.DOWNLOAD_URL_KEY);
        updateManager.saveFile(downLoadUrl, APK_PATH, progressListener);
        return Service.START_NOT_STICKY;//not return start command if service 'kill' by android system
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight download when the service is stopped, for example by UpdateManager
        // after a failure or in release.
        updateManager.cancelRequests();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name, and has the same signature set as the installed app. Both sides are compared
     * as sets, so the order of signatures does not matter.
     */
    private boolean isSignedAsThisApp(String path) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private NetworkManager.NetworkProgressListener progressListener = new NetworkManager.NetworkProgressListener() {
        @Override
        public void onSuccess(Object content, String tag) {
            installApk((String) content, tag);
        }

        @Override
        public void onProgress(float progress, long total, long totalSize) {
            // Sends only steps larger than 0.01. With lastProgress at 0.50, an update at 0.505 is
            // dropped and one at 0.512 is sent. A value of exactly 1 is always sent, so the final
            // state reaches the UI.
            if (progress - lastProgress > 0.01 || progress == 1) {
                Intent intent = new Intent(UpdateManager.ACTION_PROGRESS);
                // Sizes are sent in bytes; the receiver converts them to megabytes.
                intent.putExtra(UpdateManager.DOWNLOADPROGRESS_TOTAL_KEY, totalSize);
                intent.putExtra(UpdateManager.DOWNLOADPROGRESS_DONE_KEY, total);
                LocalBroadcastManager.getInstance(DownLoadService.this).sendBroadcast(intent);
                lastProgress = progress;
            }
        }

        @Override
        public void onFailure(NetworkException error, String tag) {
            Intent intent = new Intent(UpdateManager.ACTION_FAILURE);
            intent.putExtra(UpdateManager.ACTION_FAILURE_MESSAGE_KEY, tag);
            LocalBroadcastManager.getInstance(DownLoadService.this).sendBroadcast(intent);
            //剩下的交给 UpdateManager
        }

        public void installApk(String content, String tag) {
            if (!isSignedAsThisApp(APK_PATH)) {
                Intent failure = new Intent(UpdateManager.ACTION_FAILURE);
                failure.putExtra(UpdateManager.ACTION_FAILURE_MESSAGE_KEY, tag);
                LocalBroadcastManager.getInstance(DownLoadService.this).sendBroadcast(failure);
                stopSelf();
                return;
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                        DownLoadService.this, DownLoadService.this.getPackageName() + ".provider",
                        new File(APK_PATH));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(APK_PATH));
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
            if (lastProgress == 1)
                LocalBroadcastManager.getInstance(DownLoadService.this).sendBroadcast(new Intent(UpdateManager.ACTION_SUCCESS));
            stopSelf();
        }
    };
}
