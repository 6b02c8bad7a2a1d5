package com.dravenix.liveanswer.bean;

import java.util.List;

/**
 * Socket message that ends a quiz show: how many won, and who.
 */
public class AnswerEndBean {
    public String winnerCountDesc;
    public List<LiveSimpleUserInfoBean> userList;
}
