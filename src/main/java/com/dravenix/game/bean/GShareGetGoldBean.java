/*
 * Holds share-for-gold state: the share count, the user's total gold, and whether sharing still
 * earns gold.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * @desc 分享拿基业信息
 */

public class GShareGetGoldBean extends MBaseBean {
    public int shareNum; // 分享次数以及下次分享可获得的基业数量
    public int totalGold; // 用户累计拥有的基业数量
    public boolean canShow; // true表示分享可以获取到基业
}
