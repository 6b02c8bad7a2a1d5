/*
 * User record in a message response, which LoadMessagesTask saves after mapping noticeType,
 * relation and certification to enums.
 */
package com.dravenix.im.bean;

import com.dravenix.base.bean.MBaseBean;

public class IMUserBean extends MBaseBean {

    public long userId;
    public int officialCertification;
    public String nickName;
    public String avatar;
    public int noticeType;
    public int relation;
}
