/*
 * Plain field holder for a user profile: id, nickname, avatarUrlPic, gender, brithdayTime,
 * constellatory, signature and officialCertification, with no behaviour of its own.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

public class GiftUserInfoBean extends MBaseBean {
    public int id;
    public String nickname;
    public String avatarUrlPic;
    public int gender;
    public String brithdayTime;
    public String constellatory;
    public String signature;
    public int officialCertification;
}
