/*
 * Holds the settled result of one answered question for a user in a room scene: the base score,
 * the total with any streak bonus, and the streak text.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * @desc 题目结算信息
 */

public class GAnswerResultBean extends MBaseBean {

    public long userId;
    public long wechatId;
    public long sceneId;
    public String roomId;
    public long questionId;
    public int score;
    /**
     * 回答题目得分 会存在连胜奖励积分 连胜积分另外显示
     */
    public int totalScore;
    public String successiveVictory; // 连胜信息

}
