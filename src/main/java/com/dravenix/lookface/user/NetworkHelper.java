package com.dravenix.lookface.user;

import android.os.Build;

import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Request headers every HTTP call carries, the screen size they name, the last location, and
 * the session cookies the signal sockets authenticate with.
 */
public class NetworkHelper {

    public static int screenWidth;
    public static int screenHeight;
    public static double latitude;
    public static double longitude;

    public static Map<String, String> buildRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Client", "android");
        headers.put("X-Os-Version", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("X-Device", String.valueOf(Build.MODEL));
        headers.put("X-Udid", String.valueOf(UserSession.udid));
        headers.put("X-Channel", String.valueOf(UserSession.channel));
        headers.put("X-Screen", screenWidth + "x" + screenHeight);
        if (App.getInstance() != null) {
            try {
                headers.put("X-App-Version", App.getInstance().getPackageManager()
                        .getPackageInfo(App.getInstance().getPackageName(), 0).versionName);
            } catch (Exception ignored) {
            }
        }
        return headers;
    }

    /** Sends the headers again once the real screen size is known. */
    public static void applyCommonHeaders() {
        NetworkManager.getInstance().setCommonHeaders(buildRequestHeaders());
    }

    public static List<Cookie> getCookies() {
        List<Cookie> cookies = NetworkManager.getInstance().mCookieJarManager.getCookies();
        return cookies == null ? new ArrayList<Cookie>() : cookies;
    }
}
