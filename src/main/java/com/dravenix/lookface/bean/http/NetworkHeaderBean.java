/*
 * Holds client and device parameters and renders them as a query-style string, joined with & by
 * toString.
 */
package com.dravenix.lookface.bean.http;

import com.dravenix.base.bean.MBaseBean;

public class NetworkHeaderBean extends MBaseBean{

    @Override
    public String toString() {
        // The output leaves out lat and lng and does no URL encoding, for example
        // clientId=a&os=android&...&udid=x, and a null string field is printed as the text null.
        return "clientId=" + clientId +
                "&os=" + os +
                "&ver=" + ver +
                "&channel=" + channel +
                "&sysver=" + sysver +
                "&ts=" + ts +
                "&width=" + width +
                "&height=" + height +
                "&udid=" + udid;
    }


    public String clientId;
    public String os;//操作系统标识
    public String ver;//客户端版本号
    public String channel;//发布的渠道，如：google play
    public String lat;//纬度
    public String lng;//经度
    public String sysver;//系统的版本号
    public long ts;//当前时间搓
    public int width;//手机屏幕宽度
    public int height;//手机屏幕高度
    public String udid;

}
