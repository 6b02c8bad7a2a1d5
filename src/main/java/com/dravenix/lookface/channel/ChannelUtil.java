/*
 * Resolves the distribution channel name and keeps it both in a static field and in the default
 * shared preferences. The lookup tries the static cache first, then the value saved in preferences
 * if it was saved under the current version code, and last the channel that WalleChannelReader
 * reads from the installed package. A non-empty result from that last step is saved together with
 * the version code. If every step gives an empty result, the caller's default is returned, but
 * that default is never cached.
 */
package com.dravenix.lookface.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtil {

    private static String cachedChannel;

    /**
     * 获取渠道名
     */
    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "mtime");
    }

    /**
     * Example: after an app upgrade the saved version code no longer matches, so readSavedChannel
     * returns empty, and the channel is read again from the package and saved again.
     */
    public static String getChannelOrDefault(Context context, String defaultChannel) {
        String channel = defaultChannel;
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        } else {
            cachedChannel = readSavedChannel(context);
            if(!TextUtils.isEmpty(cachedChannel)){
                return cachedChannel;
            }
        }

        // The cache is overwritten even with an empty or null result, so the next call repeats the
        // whole lookup.
        cachedChannel = readWalleChannel(context);
        if (!TextUtils.isEmpty(cachedChannel)) {
            saveChannel(context,cachedChannel);
            channel = cachedChannel;
        }
        return channel;
    }

    /**
     * 读取渠道包的channel名
     */
    private static String readWalleChannel(Context context) {
        return WalleChannelReader.getChannel(context);
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("cztchannel", channel);
        // Saving the version code lets readSavedChannel discard this value once the app version
        // changes.
        editor.putInt("cztchannel_version", getVersionCode(context));
        editor.apply();
    }

    //默认值为 ""
    private static String readSavedChannel(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersion = getVersionCode(context);
        // A version of -1 means the package lookup failed, and -1 also marks a saved version that
        // is missing; both cases return empty so that the caller falls back to Walle.
        if(currentVersion == -1){
            return "";
        }
        int lastVersion = sharedPref.getInt("cztchannel_version", -1);
        if(lastVersion == -1){
            return "";
        }
        if(currentVersion!=lastVersion){
            return "";
        }
        return sharedPref.getString("cztchannel", "");
    }

    /**
     * @return versionCode or -1
     */
    private static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
