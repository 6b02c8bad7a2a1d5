/*
 * Profile fields of a contact, which LoadContactsTask copies into a cached IMUser.
 */
package com.dravenix.im.bean;

import com.dravenix.base.bean.MBaseBean;

public class ContactUserBean extends MBaseBean {
    public long userId;
    public String nickname;
    public int officialCertification;
    public String avatarUrlPic;
}
