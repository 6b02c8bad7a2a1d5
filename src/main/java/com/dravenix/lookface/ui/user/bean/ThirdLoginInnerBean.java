/*
 * Carries the fields of a third-party sign-in as a Serializable bean, so it can travel in an
 * Intent extra between screens and be changed in place before it is sent again.
 */
package com.dravenix.lookface.ui.user.bean;

import java.io.Serializable;

/**
 * What a third-party sign-in sends to /user/oauth/login.api. The phone and SMS fields stay blank
 * until BindPhoneActivity fills them for an account that needs a phone.
 */
public class ThirdLoginInnerBean implements Serializable {
    /**
     * Every field starts null, and tagInit false, until its setter is called; getters return
     * exactly what was set.
     */
    private String uid;
    private String accessToken;
    private String qqExpiresIn;
    private String platformId;
    private String code;
    private String userName;
    private String headIcon;
    private String gender;
    /**
     * Set from the trimmed phone input, the trimmed code input and the id the code request
     * returned.
     */
    private String phone;
    private String smsCode;
    private String smsCodeId;
    /**
     * The only boolean field, so it defaults to false rather than null; the sign-in reply carries
     * its own tagInit, which BindPhoneActivity reads instead.
     */
    private boolean tagInit;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getQqExpiresIn() { return qqExpiresIn; }
    public void setQqExpiresIn(String qqExpiresIn) { this.qqExpiresIn = qqExpiresIn; }
    public String getPlatformId() { return platformId; }
    public void setPlatformId(String platformId) { this.platformId = platformId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getHeadIcon() { return headIcon; }
    public void setHeadIcon(String headIcon) { this.headIcon = headIcon; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getSmsCode() { return smsCode; }
    public void setSmsCode(String smsCode) { this.smsCode = smsCode; }
    public String getSmsCodeId() { return smsCodeId; }
    public void setSmsCodeId(String smsCodeId) { this.smsCodeId = smsCodeId; }
    public boolean isTagInit() { return tagInit; }
    public void setTagInit(boolean tagInit) { this.tagInit = tagInit; }
}
