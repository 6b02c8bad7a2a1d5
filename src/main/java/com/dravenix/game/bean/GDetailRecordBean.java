/*
 * Holds a player's aggregate record: games played and won, rank as text, win rate, and per-answer
 * averages of time and score.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

public class GDetailRecordBean extends MBaseBean {
    public String participateGame;// 参与场次
    public String winGame;// 获胜场次
    public String rank;// 排名
    public int winRate; // 胜率
    public double averageTime; //平均每次答题时间
    public double averageScore; // 平均得分

}
