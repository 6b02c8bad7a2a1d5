package com.dravenix.liveanswer.bean;

/**
 * A winner shown on the winners panel.
 */
public class LiveSimpleUserInfoBean {
    public String nickName;
    public String avatarUrl;
}
