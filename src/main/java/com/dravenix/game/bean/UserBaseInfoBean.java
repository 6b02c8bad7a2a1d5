/*
 * Basic user profile whose identity is its id alone. equals and hashCode use only id, so two beans
 * with different names but the same id are equal.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

/**
 * 用户基本信息
 */

class UserBaseInfoBean extends MBaseBean implements Serializable {
    public static final int CERT_TYPE_PERSONAL = 2;// 个人认证
    public static final int CERT_TYPE_OFFICIAL = 3;// 官方认证

    public String avatarUrlPic;
    public int status;
    public boolean tagInit;
    public boolean needAuthentication;
    public boolean needInit;

    public String nickname;
    public long id;
    public String signature;// 用户签名
    public int age;

    public int officialCertification;

    public int gender;

    public int currentProvinceId;
    public String currentProvinceName;
    public int currentCityId;
    public String currentCityName;

    public String mobile;
    public String brithdayTime;

    public String videoAvatarId;

    @Override
    public boolean equals(Object o) {
        if (o instanceof UserBaseInfoBean) {
            UserBaseInfoBean u2 = (UserBaseInfoBean) o;
            if (id == u2.id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves, as Long.hashCode does. For id
        // 0x100000002 this gives 1 ^ 2 = 3, and equal ids always give equal hashes.
        return (int) (id ^ (id >>> 32));
    }
}
