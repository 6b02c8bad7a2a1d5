package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class GRankListBean extends MBaseBean {

    public List<RankListItem> rankings; // 用户排行信息(前20)
    /**
     * Own entry, sent apart from rankings.
     */
    public RankListItem myself; // 本人排名


    /**
     * rank and starNumber may be null for unrated users; totalWon and winRate show 0 as it is.
     */
    public static class RankListItem extends MBaseBean{
        public String headImg; // 头像
        public int userId; // 用户id
        public String nickName; // 用户昵称
        public String level; // 游戏等级
        public boolean isMe; // 是否是自己的 true表示是
        public long createTime; // 用户上一次游戏的时间 秒级别
        public String rank; // 段位  可能为null表示未定级
        public String starNumber; // 级别等级 当前星级 level为20时 没有当前星级 null表示未定级
        public int totalWon; // 胜场 已通过 0 展示
        public int winRate; // 胜率 已通过 0 展示

    }
}
