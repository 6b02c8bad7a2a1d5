/*
 * A Service base that cannot be bound. When the system reports no external files or cache
 * directory, it substitutes a "newSDCard" folder inside internal storage, so callers get a File
 * instead of null in that case.
 */
package com.dravenix.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

public class MBaseService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public File getExternalFilesDir(String type) {
        File file;
        // External storage can be missing or unmounted; a null from super selects the internal
        // fallback, which is created if absent.
        if (super.getExternalFilesDir(type) == null) {
            file = new File(getFilesDir(), "newSDCard");
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            file = super.getExternalFilesDir(type);
        }
        return file;
    }

    @Override
    public File getExternalCacheDir() {
        File file;
        if (super.getExternalCacheDir() == null) {
            file = new File(getCacheDir(), "newSDCard");
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            file = super.getExternalCacheDir();
        }
        return file;
    }
}
