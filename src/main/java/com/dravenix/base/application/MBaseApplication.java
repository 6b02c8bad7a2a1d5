/*
 * Base Android application that stores its single instance in a static field, turns off two Umeng
 * analytics options, and then sends startup to one of two abstract hooks depending on whether the
 * current process is the app's main process. It also overrides the external files and cache
 * directory lookups so that callers get a "newSDCard" folder under internal storage when the
 * external directory is unavailable.
 */
package com.dravenix.base.application;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import java.io.File;
import java.util.List;

/**
 * @Description: 所有App都必须继承这个Application，提供其最基本的功能
 */
public abstract class MBaseApplication extends MultiDexApplication {

    private static MBaseApplication sBaseApplication;

    /**
     * Final, so subclasses cannot skip the static assignment or the process check; they extend
     * startup only through the two hooks.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned before either hook runs, so get() already returns this instance inside the
        // hooks.
        sBaseApplication = this;

        // 关闭请求Log
        com.umeng.analytics.MobclickAgent.setDebugMode(false);
        // 是否Log输出到sdk卡
        com.umeng.analytics.MobclickAgent.setCatchUncaughtExceptions(false);

        if (isMainProcess()) {//主进程
            onCreateWithMainProcess();
        } else {
            onCreateWithOtherProcess();
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MBaseApplication get() {
        return sBaseApplication;
    }

    /**
     * 判断是否为主进程
     *
     * @return 是否为主进程
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // A process counts as main only if its pid is ours and its name equals the package
            // name, so a process named like "package:remote" falls through.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        // Reached when no entry matches, including an empty list.
        return false;
    }

    @Override
    public File getExternalFilesDir(String type) {
        File file;
        // When there is no external directory, the type argument is ignored and every type shares
        // the same fallback folder, which is created if missing.
        if (super.getExternalFilesDir(type) == null) {
            file = new File(this.getFilesDir(), "newSDCard");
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
            file = new File(this.getCacheDir(), "newSDCard");
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            file = super.getExternalCacheDir();
        }
        return file;
    }

    /**
     * Package-private, so only subclasses in this package can implement these hooks.
     */
    abstract void onCreateWithMainProcess();

    abstract void onCreateWithOtherProcess();
}
