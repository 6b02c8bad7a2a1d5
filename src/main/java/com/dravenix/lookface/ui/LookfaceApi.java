/*
 * Wraps the app's HTTP endpoints as one-call methods. Most of them build a string-to-string
 * parameter map, pick a host from ApiUrls or a fixed address, and hand the request to the
 * inherited get, post, downloadFile or uploadFile helpers together with the bean class expected
 * back and the caller's listener. Every request passes this instance as its tag, which is what
 * lets cancelRequests drop all of them in one call. host returns null, so each method spells out
 * its full URL itself.
 */
package com.dravenix.lookface.ui;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.bean.http.InitBean;
import com.dravenix.lookface.user.ApiUrls;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.ui.personal.bean.AliAuthBean;
import com.dravenix.lookface.ui.personal.bean.AliAuthResultBean;
import com.dravenix.lookface.ui.personal.bean.LocationInfoBean;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;
import com.dravenix.lookface.ui.welcome.bean.SplashAdBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LookfaceApi extends BaseApi {

    /**
     * Built once per instance by concatenating the app's external files directory with a fixed
     * relative path.
     */
    private String engineKeyPath = App.getInstance().getExternalFilesDir(null) + "/EngineKey/test.file";

    public void cancelRequests() {
        // Every method below tags its request with this instance, so this single call covers all
        // of them.
        NetworkManager.getInstance().cancel(this);
    }

    /**
     * 获取app初始化信息
     **/
    public void getInit(final NetworkManager.NetworkListener<InitBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The device identifier from CommonUtils is the only parameter sent.
        params.put("deviceId", CommonUtils.getUdid());
        get(this, ApiUrls.getPartyApiHost() + "/init", params, InitBean.class, listener);
    }

    //经纬度转城市
    public void getLocationInfo(String longitude, String latitude, NetworkManager.NetworkListener<LocationInfoBean> networkListener) {
        Map<String, String> params = new HashMap<>();
        // Coordinates travel as strings exactly as the caller formatted them; nothing here parses
        // or range-checks them.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        get(this, ApiUrls.getUserApiHost() + "/locationinfo/getlocationinfo.api", params, LocationInfoBean.class, networkListener);
    }

    //拉取关联关系
    public void getUserInfo(long userId, int infoType, final NetworkManager.NetworkListener<UserRelativeBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Numeric arguments become decimal strings because the parameter map holds only strings.
        params.put("userId", String.valueOf(userId));
        params.put("infoType", String.valueOf(infoType));
        get(this, ApiUrls.getUserApiHost() + "/getuser/getuserinfobyid.api", params, UserRelativeBean.class, listener);
    }

    //保存本地文件
    public void saveFile(String url, String file, final NetworkManager.NetworkProgressListener<String> listener) {
        // Passes straight through to downloadFile with this as tag, exactly as saveFileCopy does.
        downloadFile(this, url, file, listener);
    }

    //保存本地文件
    public void saveFileCopy(String url, String file, final NetworkManager.NetworkProgressListener<String> listener) {
        downloadFile(this, url, file, listener);
    }

    /**
     * 芝麻信用认证接口
     */
    public void getAliAuth(String name, String idCard, final NetworkManager.NetworkListener<AliAuthBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("certName", name);
        params.put("certNo", idCard);
        // Uses a fixed full URL rather than a host from ApiUrls; the name and ID card number go as
        // post parameters.
        this.post(this, "https://backend.example/auth/getAliUrl", params, AliAuthBean.class, listener);
    }

    /**
     * 芝麻信用认证回调接口
     */
    public void postCertCallback(String params, String signs, final NetworkManager.NetworkListener<AliAuthResultBean> listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("params", params);
        param.put("signs", signs);
        // Both values are forwarded unchanged as opaque strings.
        this.post(this, "https://backend.example/auth/certCb", param, AliAuthResultBean.class, listener);
    }

    public void uploadImage(String filePath, int width, int height, NetworkManager.NetworkProgressListener<UploadImageBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // Width and height are sent only when positive, so 0 or a negative value omits the key
        // entirely.
        if (width > 0) {
            params.put("width", String.valueOf(width));
        }
        if (height > 0) {
            params.put("height", String.valueOf(height));
        }
        // uploadType is always 1 for this call.
        params.put("uploadType", String.valueOf(1));
        // The file goes under the field name "file"; the File object is built from the path
        // without checking that it exists.
        uploadFile(this, ApiUrls.getGlobalApiHost() + "/image/uploadImage.api", params, "file", new File(filePath), UploadImageBean.class, listener);
    }


    /**
     * 获取开屏广告
     */
    public void getSplashAd(final NetworkManager.NetworkListener<SplashAdBean> listener) {
        Map<String, String> params = new HashMap<>();
        // appId and positionCode are fixed, so only udid and cityId vary from call to call.
        params.put("appId", "18");
        params.put("positionCode", "ad_kkx_startup_splash_1");
        params.put("udid", CommonUtils.getUdid());
        // cityId can be an empty string when no location is stored; see getCityId.
        params.put("cityId", getCityId());
        get(this, ApiUrls.getTgApiHost() + "/svstg/dispatch.api", params, SplashAdBean.class, listener);
    }

    private String getCityId() {
        // A location id of 0 means none is set and maps to "" rather than "0"; an id of 110 gives
        // "110".
        if (UserSession.getLocationId() == 0)
            return "";
        else
            return String.valueOf(UserSession.getLocationId());
    }

    @Override
    protected String host() {
        // No default host: every request here builds its own absolute URL.
        return null;
    }
}
