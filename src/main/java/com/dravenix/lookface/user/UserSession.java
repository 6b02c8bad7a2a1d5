package com.dravenix.lookface.user;

import android.content.Context;

import com.dravenix.lookface.bean.http.InitBean;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.personal.bean.LocationInfoBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.util.PreferenceUtils;

import java.util.List;

import okhttp3.Cookie;

/**
 * The signed-in user and the app's process-wide state: device ids, location, the init answer
 * and the flags screens share. The user is kept in preferences ("user_bean") across starts.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    /** Device id (ANDROID_ID + serial), sent as "udid". */
    public static String udid;
    /** Same device id, under the name the feed, film and topic requests read. */
    public static String cityName;
    /** IMEI, network operator and MAC, read once at start. */
    public static String district;
    public static String province;
    public static String street;
    public static String channel;
    public static String meisheLicensePath;
    public static double latitude;
    public static double longitude;
    /** The city/province the server resolves from the last location. */
    public static LocationInfoBean locationInfo;

    /** Mic state in a chat room: 0 off, 1 and 2 on a mic, 3 waiting to leave it. */
    public int loginSource;
    public boolean loggedIn;
    /** The main screen exists (deep links open it first otherwise). */
    public boolean mainActive;
    /** The /init answer has arrived. */
    public boolean dataReady;

    private UserBean currentUser;
    private InitBean initBean;
    private boolean locationChecked;
    private boolean permissionGranted;
    private boolean giftImagesCached;
    private boolean initialized;
    private boolean needRefresh;
    private String shangTangPath;
    private String xiangXinPath;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static boolean isLoggedIn() {
        return INSTANCE.loggedIn;
    }

    /**
     * Keeps the user as the signed-in one, in memory and in preferences.
     */
    public static void login(UserBean user, Context context) {
        if (user == null || user.userInfo == null) {
            return;
        }
        INSTANCE.setCurrentUser(user);
        PreferenceUtils.saveUserBean(user, context);
    }

    /**
     * Replaces the stored user with fresh data from the server (after login or an edit).
     */
    public static void updateUserInfo(UserBean user, Context context) {
        login(user, context);
    }

    /**
     * A sign-in answer carries the user's info only: the counts of the same stored user are kept.
     */
    public static void updateUserInfo(UserBaseInfoBean info, Context context) {
        UserBean current = INSTANCE.currentUser;
        UserBean user = new UserBean();
        if (current != null && current.userInfo != null && current.userInfo.id == info.id) {
            user.follwersCount = current.follwersCount;
            user.dynamicCount = current.dynamicCount;
            user.likesCount = current.likesCount;
        }
        user.userInfo = info;
        login(user, context);
    }

    public static void logout(Context context) {
        INSTANCE.currentUser = null;
        INSTANCE.loggedIn = false;
        INSTANCE.loginSource = 0;
        PreferenceUtils.saveString("user_bean", "", context);
        EventPoster.postLogoutSuccess();
    }

    public UserBean getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserBean user) {
        currentUser = user;
        loggedIn = user != null && user.userInfo != null;
    }

    private UserBaseInfoBean info() {
        return currentUser == null ? null : currentUser.userInfo;
    }

    public long getUserId() {
        return info() == null ? 0 : info().id;
    }

    public String getNickname() {
        return info() == null ? "" : info().nickname;
    }

    public String getAvatarUrl() {
        return info() == null ? "" : info().avatarUrlPic;
    }

    public int getGender() {
        return info() == null ? 0 : info().gender;
    }

    /** The session cookie the server set at login, as the signal sockets send it. */
    public String getUserToken() {
        List<Cookie> cookies = NetworkHelper.getCookies();
        return cookies.isEmpty() ? "" : cookies.get(0).toString();
    }

    /** City of the signed-in user's profile, 0 when unknown. */
    public static int getLocationId() {
        UserBaseInfoBean info = INSTANCE.info();
        return info == null ? 0 : info.currentCityId;
    }

    public static String getLocationName() {
        UserBaseInfoBean info = INSTANCE.info();
        return info == null || info.currentCityName == null ? "" : info.currentCityName;
    }

    public static boolean getNeedAuthentication() {
        UserBaseInfoBean info = INSTANCE.info();
        return info != null && info.needAuthentication;
    }

    /** The last /init answer; an empty one until it arrives. */
    public InitBean getInitBean() {
        if (initBean == null) {
            initBean = new InitBean();
        }
        return initBean;
    }

    public void setInitBean(InitBean initBean) {
        this.initBean = initBean;
    }

    public boolean isLocationChecked() {
        return locationChecked;
    }

    public void setLocationChecked(boolean locationChecked) {
        this.locationChecked = locationChecked;
    }

    public boolean getPermissionGranted() {
        return permissionGranted;
    }

    public void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }

    public boolean isGiftImagesCached() {
        return giftImagesCached;
    }

    public void setGiftImagesCached(boolean giftImagesCached) {
        this.giftImagesCached = giftImagesCached;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public String getShangTangPath() {
        return shangTangPath;
    }

    public void setShangTangPath(String shangTangPath) {
        this.shangTangPath = shangTangPath;
    }

    public String getXiangXinPath() {
        return xiangXinPath;
    }

    public void setXiangXinPath(String xiangXinPath) {
        this.xiangXinPath = xiangXinPath;
    }
}
