/*
 * Holds a user's basic profile fields, including a certification type and an account status code.
 * Equality and hash use only id, so two instances with the same id match in sets and maps even if
 * their other fields differ.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.lookface.util.CommonUtils;

import java.io.Serializable;

public class UserBaseInfoBean extends MBaseBean implements Serializable {
    public long id;
    public int age;
    public int gender;
    public String brithdayTime;
    public String nickname;

    //头像oss路径
    public String avatarUrlPic;

    public String mobile;
    public int currentProvinceId;
    public String currentProvinceName;
    public int currentCityId;
    public String currentCityName;
    public String videoAvatarId;
    public boolean needAuthentication;
    public boolean needInit;
    public boolean tagInit;
    public String signature;
    //官方认证 1普通  2个人认证  3企业认证
    public int officialCertification;
    //失效：0
    //正常：1
    //冻结：2
    public int status;

    /**
     * Certification values checked against officialCertification-style codes, for example by
     * RegInitPersonAdapter when it picks a badge.
     */
    public static final int CERT_TYPE_PERSONAL = 2;
    public static final int CERT_TYPE_OFFICIAL = 3;

    @Override
    public int hashCode() {
        return CommonUtils.hashOf(id);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false. A subclass instance with
        // the same id also counts as equal.
        if (o instanceof UserBaseInfoBean) {
            final UserBaseInfoBean other = (UserBaseInfoBean) o;
            return id == other.id;
        }

        return false;
    }
}
