/*
 * Holds the sign-in state (0 not signed, 1 signed) and the gold earned by sharing.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

public class GSignShareInfo extends MBaseBean {
    public int isSignIn; //获取分享信息（签到状态和分享获取到的基业数量） 0、未签到 1、一签到
    public int shareNum; //分享到基业数量



}
