/*
 * Response data of the init call, holding upgrade information with a download URL for each
 * platform, several flags, a list of licences and an RTC key URL.
 */
package com.dravenix.lookface.bean.http;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * <p>Init接口返回数据
 */
public class InitBean extends MBaseBean {

    public String androidUrl;
    public String upgrageDesc;
    public String iosUrl;
    public String newVersion;
    public boolean isUpgrade;
    public boolean isMandatory;
    public boolean isVerify;
    public List<LicencesBean> licences;
    public String rtcEngineKeyUrlString;

    public static class LicencesBean extends MBaseBean {

        public String url;
        /**
         * Provider code for the licence; the outer class declares two constants, 1 and 2, for this
         * value.
         */
        public int provider;

    }

    public static final int LICENCE_PROVIDER_SHANGTANG = 1;
    public static final int LICENCE_PROVIDER_XIANGXIN = 2;
}
