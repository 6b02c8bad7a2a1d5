/*
 * Holds the user's total gold count returned for a sign-in.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * @desc 签到实体
 */

public class GSignGetGoldBean extends MBaseBean {
    public int totalGold; // 用户拥有的基业数量
}
