package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

public class GPlayInfoBean extends MBaseBean {
    public int userId;
    public int userType;// 用户类型 1： 普通用户 5： 测试用户
    public String nickName;
    public String avatarUrl;
    /**
     * Same codes as GPlayerBean.SEX_GIRL and SEX_BOY.
     */
    public int gender;//1：女，2：男
    public String mobile;
    public int level;//等级id
    public int levelExperience;
    public String levelName;//等级文字
    public int danId;
    public String danName;//段位名称 比如青铜
    public String starNumber;//星数
    public int totalScore;//总积分
    public int totalBattleTime;//总对战积分
    public int winCount;//累计次数
    public int winningTimes;//连胜次数
    public int totalGold;//基业数量
    public int totalExperience;//总经验
    public int totalGameCount;//参加游戏次数总数
    public int bestRanking;//最好排名
    public int weekRank;//本周排名
    /**
     * A string, though its states are written as the numbers 0, 1 and 2.
     */
    public String weekRankNote;//0：无条件显示 1：无排名  2:超出排名显示
    public int playersId;//用户id
    public String schemeUrl;//详情页跳转地址

    public int wechatId;
    public long createTime;
}
